/*
 * Edits an existing panel entry or adds a new one, storing its name, user, number, password and
 * extra field in the "cookie" preferences under keys ending in an entry index. A Bluetooth device
 * is picked through SearchActivity; after that, saving first binds the panel through
 * BluetoothRevThread. The bind result arrives on mLightHandler, which on success saves the entry
 * by calling OnDoneClicked again. onResume registers that handler with BluetoothRevThread, and the
 * same handler puts the reply to the ZLDPWD? read into the host password box.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.g5alarmer.service.BluetoothRevThread;

public class AddActivity extends Activity {
	private EditText mPanelName, mUserName, mPanelNum, mPasswdEdit, mUsdEdit, mBleEdit, mHostPassEdit;
	private TextView mTitleView, mBackView, mSendView, mPanelNameText, mUserNameText, mPanelNumText, 
		mPasswdText, mUsdText, mBleText, mHostPassText;
	/**
	 * Index passed by the caller. Values below the stored "count" select an existing entry; any
	 * other value means a new one.
	 */
	private int alarmIndex = 0;
	private SharedPreferences sp;
	private Button mReadBtn, mBleBtn;
	private ProgressDialog progressDialog;
	/**
	 * Set once a device is chosen in SearchActivity. While it is set, Done binds instead of
	 * saving, and only a successful bind clears it.
	 */
	private boolean bindFlag = false;
	/**
	 * Bluetooth address of the panel, empty when none is known; OnReadClicked sends nothing while
	 * it is empty.
	 */
	private String mAddr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		mPanelName = (EditText) findViewById(R.id.panelName);
		mUserName = (EditText) findViewById(R.id.userName);
		mPanelNum = (EditText) findViewById(R.id.panelNum);
		mPasswdEdit = (EditText) findViewById(R.id.passwdEdit);
		mPanelNameText = (TextView) findViewById(R.id.panelnameText);
		mUserNameText = (TextView) findViewById(R.id.usernameText);
		mPanelNumText = (TextView) findViewById(R.id.panelnumberText);
		mPasswdText = (TextView) findViewById(R.id.passwordText);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		mUsdEdit = (EditText) findViewById(R.id.usdEdit);
		mUsdText = (TextView) findViewById(R.id.usdText);
		mBleEdit = (EditText) findViewById(R.id.bleEdit);
		mBleText = (TextView) findViewById(R.id.bleText);
		mBleBtn = (Button) findViewById(R.id.bleBtn);
		
		mHostPassEdit = (EditText) findViewById(R.id.passEdit);
		mHostPassText = (TextView) findViewById(R.id.passText);
		mReadBtn = (Button) findViewById(R.id.readBtn);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		alarmIndex = getIntent().getIntExtra("index", 0);
		int count = sp.getInt("count", 0);
		if(alarmIndex < count) {
			mPanelName.setText(sp.getString("panelname" + alarmIndex, ""));
			mUserName.setText(sp.getString("username" + alarmIndex, ""));
			mPanelNum.setText(sp.getString("panelnum" + alarmIndex, ""));
			mPasswdEdit.setText(sp.getString("password" + alarmIndex, ""));
			mUsdEdit.setText(sp.getString("usd" + alarmIndex, ""));
			mAddr = sp.getString("ble" + alarmIndex, "");
			mBleEdit.setText(mAddr);
		}
		// Same font mapping as elsewhere: 1, 2 or 3 gives 15, 20 or 25 sp for every label.
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
		case 1:
			mBackView.setTextSize(15f);
			mTitleView.setTextSize(15f);
			mSendView.setTextSize(15f);
			mPanelNameText.setTextSize(15f);
			mUserNameText.setTextSize(15f);
			mPanelNumText.setTextSize(15f);
			mPasswdText.setTextSize(15f);
			mUsdText.setTextSize(15f);
			mBleText.setTextSize(15f);
			mHostPassText.setTextSize(15f);
			break;
		case 2:
			mBackView.setTextSize(20f);
			mTitleView.setTextSize(20f);
			mSendView.setTextSize(20f);
			mPanelNameText.setTextSize(20f);
			mUserNameText.setTextSize(20f);
			mPanelNumText.setTextSize(20f);
			mPasswdText.setTextSize(20f);
			mUsdText.setTextSize(20f);
			mBleText.setTextSize(20f);
			mHostPassText.setTextSize(20f);
			break;
		case 3:
			mBackView.setTextSize(25f);
			mTitleView.setTextSize(25f);
			mSendView.setTextSize(25f);
			mPanelNameText.setTextSize(25f);
			mUserNameText.setTextSize(25f);
			mPanelNumText.setTextSize(25f);
			mPasswdText.setTextSize(25f);
			mUsdText.setTextSize(25f);
			mBleText.setTextSize(25f);
			mHostPassText.setTextSize(25f);
			break;
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registering here lets messages 20 and 39 reach this screen each time it returns to the
		// foreground, including after SearchActivity closes.
		BluetoothRevThread.setLightHandler(mLightHandler);
		BluetoothRevThread.refresh();
	}
	
	public void OnScanClicked(View view) {
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("index", alarmIndex);
		// onActivityResult checks for request code 1.
		startActivityForResult(intent, 1);
	}
	
	public void OnReadClicked(View view) {
		if(!mAddr.equals("")) {
			PhoneUtil.sendAlarmBle(this, "ZLDPWD?", "", mAddr);
		}
	}
	
	/**
	 * The four required fields are checked in screen order. The first empty one is reported and
	 * nothing is stored. The extra field may be empty.
	 */
	public void OnDoneClicked(View view) {
		String panelName;
		panelName = mPanelName.getText().toString();
		if (panelName.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.enter_panel_name), Toast.LENGTH_SHORT).show();
			return;
		}
		String userName = mUserName.getText().toString();
		if (userName.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.enter_user_name), Toast.LENGTH_SHORT).show();
			return;
		}
		String panelNum = mPanelNum.getText().toString();
		if (panelNum.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.enter_panel_number), Toast.LENGTH_SHORT).show();
			return;
		}
		String passwd = mPasswdEdit.getText().toString();
		if (passwd.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.please_enter_the_password), Toast.LENGTH_SHORT).show();
			return;
		}
		String usdStr = mUsdEdit.getText().toString();
		if(bindFlag) {
			progressDialog = ProgressDialog.show(this,  getResources().getString(R.string.binding), getResources().getString(R.string.please_wait), true, true);
			BluetoothRevThread.bindManager(mAddr, userName);
		} else {
			// An existing entry is overwritten in place. A new entry always goes to slot count,
			// not to alarmIndex, and count grows by one. Example: count 3 with alarmIndex 5 writes
			// panelname3 and sets count to 4.
			int count = sp.getInt("count", 0);
			if(alarmIndex < count) {
				sp.edit().putString("panelname" + alarmIndex, panelName).commit();
				sp.edit().putString("username" + alarmIndex, userName).commit();
				sp.edit().putString("panelnum" + alarmIndex, panelNum).commit();
				sp.edit().putString("password" + alarmIndex, passwd).commit();
				sp.edit().putString("usd" + alarmIndex, usdStr).commit();
			} else {
				sp.edit().putString("panelname" + count, panelName).commit();
				sp.edit().putString("username" + count, userName).commit();
				sp.edit().putString("panelnum" + count, panelNum).commit();
				sp.edit().putString("password" + count, passwd).commit();
				sp.edit().putString("usd" + count, usdStr).commit();
				sp.edit().putInt("count", count + 1).commit();
			}
			Toast.makeText(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == 1) {
			// The address is read again from preferences under this entry's index, not taken from
			// the returned Intent.
			mAddr = sp.getString("ble" + alarmIndex, "");
			mBleEdit.setText(mAddr);
			bindFlag = true;
		}
	}

	Handler mLightHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 20 is the bind result: 0 is success, 1 means the panel is not in pairing
			// mode, 2 is failure. Any other value only closes the dialog.
			case 20:
				progressDialog.dismiss();
				int result = msg.getData().getInt("result");
				switch(result) {
				case 0:
					Toast.makeText(AddActivity.this, getResources().getString(R.string.successfully_binded), Toast.LENGTH_SHORT).show();
					// The panel id is stored by Bluetooth address, not by entry index. bindFlag
					// must be cleared before OnDoneClicked runs, otherwise that call would start
					// another bind instead of saving.
					sp.edit().putString("id_" + mAddr,  msg.getData().getString("id")).commit();
					bindFlag = false;
					OnDoneClicked(null);
					break;
				case 1:
					Toast.makeText(AddActivity.this, getResources().getString(R.string.not_pair_mode), Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(AddActivity.this, getResources().getString(R.string.bind_fail), Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			// Message 39 carries the password read back after OnReadClicked.
			case 39:
				mHostPassEdit.setText(msg.getData().getString("pass"));
				break;
			}
		}
	};
}
