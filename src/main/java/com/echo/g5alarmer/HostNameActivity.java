/*
 * Lets the user pick one of ten zones on a cyclic wheel, labelled HOST01 to HOST05 and GUEST06 to
 * GUEST10, edit its name, and send commands for that zone. The commands go to the panel chosen by
 * the "index" extra. That panel's number, password and Bluetooth address come from the "cookie"
 * preferences. Names are saved locally and sent with PhoneUtil.sendAlarmUnicode, while the five
 * alarm buttons use PhoneUtil.sendAlarm. Wheel changes are debounced through mHandler, which
 * refreshes the label and the name field.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.g5alarmer.adapter.ArrayWheelAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;
import com.echo.g5alarmer.view.WheelView;

public class HostNameActivity extends Activity {

	/**
	 * Static, so it is shared by every instance; onCreate fills positions 0-4 with HOST01-HOST05
	 * and positions 5-9 with GUEST06-GUEST10.
	 */
	private static String[] names = new String[10];
	private EditText mNameEdit;
	private TextView mZoneName;
	private TextView mBackView;
	private TextView mSendView;
	private TextView mTitleView;
	private SharedPreferences sp;
	private int index;
	
	private String sendNumber;
	private String sendPassword;
	private WheelView zones;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Example: for wheel item 6 the label becomes "GUEST07", but the name is still read
			// from key "HOST07". Every zone's name key uses the HOST prefix.
			if (msg.what == 1) {
				zones.invalidateWheel(false);
				if (zones.getCurrentItem() < 5) {
					mZoneName.setText(String.format("HOST%02d", zones.getCurrentItem() + 1));
				} else {
					mZoneName.setText(String.format("GUEST%02d", zones.getCurrentItem() + 1));
				}
				mNameEdit.setText(sp.getString(String.format("HOST%02d", zones.getCurrentItem() + 1), ""));
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_name);
		
		for (int i = 1; i <= 5; i ++) {
			names[i-1] = String.format("HOST%02d", i);
		}
		
		for (int i = 6; i <= 10; i ++) {
			names[i-1] = String.format("GUEST%02d", i);
		}
		zones = (WheelView)findViewById(R.id.wheelview);
		zones.setViewAdapter(new ArrayWheelAdapter<String>(this, names));
		zones.setCyclic(true);
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
				// Removing any pending refresh before posting means fast scrolling triggers a
				// single refresh, 100 ms after the last change.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 100);
			}
		};
		zones.addChangingListener(wheelListener);
		
		mNameEdit = (EditText)findViewById(R.id.nameEdit);
		mZoneName = (TextView)findViewById(R.id.nameText);
		mTitleView = (TextView)findViewById(R.id.title);
		mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		
		sp = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		
		// Loads the stored name for the wheel's starting item. The zone label itself is only set
		// later, by mHandler.
		mNameEdit.setText(sp.getString(String.format("HOST%02d", zones.getCurrentItem() + 1), ""));
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		int size = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (size) {
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mSendView.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mSendView.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mSendView.setTextSize(25);
			break;
		}
	}
	
	public void OnNameClicked(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);
	}
	
	public void OnPoliceClicked(View v) {
		// The command is the password, "#12#", the two-digit zone number (item + 1) and a
		// per-button code from 1 to 5. Example: item 0 with this button gives password +
		// "#12#01#1#".
		PhoneUtil.sendAlarm(this, sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#1#", sendNumber, sp.getString("ble" + index, ""));
	}
	
	public void OnFireClicked(View v) {
		PhoneUtil.sendAlarm(this, sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#2#", sendNumber, sp.getString("ble" + index, ""));
	}
	
	public void OnSosClicked(View v) {
		PhoneUtil.sendAlarm(this, sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#3#", sendNumber, sp.getString("ble" + index, ""));
	}
	
	public void OnBellClicked(View v) {
		PhoneUtil.sendAlarm(this, sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#4#", sendNumber, sp.getString("ble" + index, ""));
	}
	
	public void OnSilentClicked(View v) {
		PhoneUtil.sendAlarm(this, sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#5#", sendNumber, sp.getString("ble" + index, ""));
	}
	
	public void OnBackClicked(View v) {
		finish();
	}
	
	public void OnSendClicked(View v) {
		String mNameStr = mNameEdit.getText().toString();
		// An empty name only shows a toast; nothing is saved or sent.
		if (mNameStr.equals("")) {
			Toast.makeText(this, this.getResources().getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
		} else {
			// Saved under the HOST key even for guest zones. The sent text, however, uses the
			// GUEST prefix for items 5-9; for example item 7 sends password + "GUEST08:" + name.
			sp.edit().putString(String.format("HOST%02d", zones.getCurrentItem() + 1), mNameStr).commit();
		if (zones.getCurrentItem() < 5) {
			PhoneUtil.sendAlarmUnicode(this, sendPassword + String.format("HOST%02d", zones.getCurrentItem() + 1) + ":" + mNameStr, sendNumber, sp.getString("ble" + index, ""));
		} else {
			PhoneUtil.sendAlarmUnicode(this, sendPassword + String.format("GUEST%02d", zones.getCurrentItem() + 1) + ":" + mNameStr, sendNumber, sp.getString("ble" + index, ""));
		}
		}
	}
}
