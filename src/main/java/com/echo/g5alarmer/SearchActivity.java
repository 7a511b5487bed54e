/*
 * Lets the user pick a Bluetooth LE device for the panel slot given by the "index" extra, and
 * stores its address under "ble" plus that index. Devices come from BluetoothRevThread.mLeMapList,
 * and the thread's light handler posts messages that make the list adapter refresh. Tapping a row
 * records mBindAddr, and OnDoneClicked saves it and reports a change to the caller with result
 * code 1.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.g5alarmer.adapter.LightListItemAdapter;
import com.echo.g5alarmer.service.BluetoothRevThread;

public class SearchActivity extends Activity {
	
	private int alarmIndex = 0;
	private SharedPreferences sp;
	
	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;

	private EditText mPanelName;
	private EditText mUserName;
	private EditText mPanelNum;
	private EditText mPasswdEdit;
	
	private TextView mPanelNameText;
	private TextView mUserNameText;
	private TextView mPanelNumText;
	private TextView mPasswdText;
	
	private EditText mBleEdit;
	private Button mBleBtn;
	private TextView mBleText;
	
	private ListView mListView;
	private LightListItemAdapter mItemAdapter;
	/**
	 * mAddr is the address already stored for the slot and mBindAddr the one tapped in this
	 * session; both start empty.
	 */
	private String mAddr = "";
	private String mBindAddr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan);
		
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		mBleBtn = (Button) findViewById(R.id.bleBtn);
		mListView = (ListView) findViewById(R.id.listview);
		mItemAdapter = new LightListItemAdapter(this);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		alarmIndex = getIntent().getIntExtra("index", 0);
		int count = sp.getInt("count", 0);
		// Only slots below the stored "count" read an address, so a new slot shows no current
		// device.
		if(alarmIndex < count) {
			mAddr = sp.getString("ble" + alarmIndex, "");
		}
		mListView.setAdapter(mItemAdapter);
		mItemAdapter.refresh(mAddr);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes mLeMapList directly, so the list rows must be in the same order
				// as that shared list.
				mBindAddr = (String) BluetoothRevThread.mLeMapList.get(position).get("addr");
				mItemAdapter.refresh(mBindAddr);
			}
		});
		// Registers this activity's handler so the receiving thread can trigger refreshes.
		BluetoothRevThread.setLightHandler(mLightHandler);
		
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mSendView.setTextSize(15);
			mBleBtn.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mSendView.setTextSize(20);
			mBleBtn.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mSendView.setTextSize(25);
			mBleBtn.setTextSize(25);
			break;
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}
	
	public void OnScanClicked(View view) {
		
	}
	
	/**
	 * Nothing is saved when no row was tapped. Result 1 is set only when the tapped address
	 * differs from the stored one, for example when the stored address is empty and a device is
	 * tapped.
	 */
	public void OnDoneClicked(View view) {
		if(!mBindAddr.equals("")) {
			sp.edit().putString("ble" + alarmIndex, mBindAddr).commit();
			if(!mAddr.equals(mBindAddr)) {
				setResult(1);
			}
		}
		
		finish();
	}
	
	Handler mLightHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Messages 1 and 17 both refresh the list, passing the tapped address if there is
				// one, otherwise the stored one.
				mItemAdapter.refresh(mBindAddr.equals("") ? mAddr : mBindAddr);
				break;
			case 17:
				mItemAdapter.refresh(mBindAddr.equals("") ? mAddr : mBindAddr);
				break;
			}
		}
	};
}
