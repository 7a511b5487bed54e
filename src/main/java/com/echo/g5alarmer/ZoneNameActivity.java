/*
 * Lets the user pick one of 24 zones on a cyclic wheel, edit that zone's display name, and trigger
 * per-zone commands for the panel chosen by the launching intent's "index" extra. onCreate builds
 * the wheel labels, reads the panel number, password and font size from the "cookie" preferences,
 * and fills the name field from the name saved for the current zone. Wheel movements are debounced
 * through mHandler, which then refreshes the zone label and name field. Each button handler builds
 * a command string from the stored password and the selected zone and passes it, with the panel
 * number and the panel's "ble" preference, to PhoneUtil.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Context;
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

public class ZoneNameActivity extends Activity {
	
	private WheelView zones;
	/**
	 * Filled in onCreate so that slot i-1 holds the label for zone i, e.g. slot 0 is ZONE01 and
	 * slot 23 is ZONE24; the wheel item index plus one is therefore the zone number used
	 * everywhere below.
	 */
	private static String[] names = new String[24];
	private EditText mNameEdit;
	private TextView mZoneName;
	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;
	
	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zone_name);
		for(int i = 1; i <= 24; i++) {
			names[i - 1] = String.format("ZONE%02d", i);
		}
		zones = (WheelView)findViewById(R.id.wheelview);
		zones.setViewAdapter(new ArrayWheelAdapter<String>(ZoneNameActivity.this, names));
		zones.setCyclic(true);  //列表在ZONE24后会再次回到ZONE01
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {	
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Debounce: each change drops any pending refresh and schedules a new one 100 ms
				// later, so a fast spin refreshes the label and name field once, after the wheel
				// stops.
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
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		// Names are stored under keys equal to the zone label, e.g. "ZONE05"; a zone with no saved
		// name shows an empty field.
		mNameEdit.setText(sp.getString(String.format("ZONE%02d", zones.getCurrentItem() + 1), ""));
		// Panel selector from the caller, 0 when absent; it picks the matching keys, e.g. index 2
		// reads "panelnum2", "password2" and later "ble2".
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		// Values other than 1, 2 or 3 leave the text sizes set by the layout.
		switch(font) {
			case 1:
				mBackView.setTextSize(15.0f);
				mTitleView.setTextSize(15.0f);
				mSendView.setTextSize(15.0f);
				break;
			case 2:
				mBackView.setTextSize(20.0f);
				mTitleView.setTextSize(20.0f);
				mSendView.setTextSize(20.0f);
				break;
			case 3:
				mBackView.setTextSize(25.0f);
				mTitleView.setTextSize(25.0f);
				mSendView.setTextSize(25.0f);
				break;
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so messages run on the thread that builds
	 * the activity; message 1 is the debounced refresh posted by the wheel listener.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				zones.invalidateWheel(false);
				mZoneName.setText(String.format("ZONE%02d", zones.getCurrentItem() + 1));
				mNameEdit.setText(sp.getString(String.format("ZONE%02d", zones.getCurrentItem() + 1), ""));
			}
		}
	};
	
	public void OnNameClicked(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
		// Closes the soft keyboard opened for the name field.
		imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);
	}
	
	/**
	 * Command format is password, "#12#", the two-digit zone, then an action digit; wheel item 4
	 * with this button gives the password followed by "#12#05#1#". The four handlers below differ
	 * only in the final digit, 2 to 5.
	 */
	public void OnPoliceClicked(View view) {
		PhoneUtil.sendAlarm(
				ZoneNameActivity.this, 
				sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#1#", 
				sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnFireClicked(View view) {
		PhoneUtil.sendAlarm(
				ZoneNameActivity.this, 
				sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#2#", 
				sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnSosClicked(View view) {
		PhoneUtil.sendAlarm(
				ZoneNameActivity.this, 
				sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#3#", 
				sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnBellClicked(View view) {
		PhoneUtil.sendAlarm(
				ZoneNameActivity.this, 
				sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#4#", 
				sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnSilentClicked(View view) {
		PhoneUtil.sendAlarm(
				ZoneNameActivity.this, 
				sendPassword + "#12#" + String.format("%02d", zones.getCurrentItem() + 1) + "#5#", 
				sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnBackClicked(View view) {
		finish();
	}
	
	public void OnSendClicked(View view) {
		String mNameStr = mNameEdit.getText().toString();
		// An empty name only shows a prompt; nothing is saved or sent.
		if(mNameStr.equals("")) {
			Toast.makeText(ZoneNameActivity.this, getResources().getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
		} else {
			// Saved first so that the debounced refresh reloads this name when the user returns to
			// this zone; commit writes synchronously.
			sp.edit().putString(String.format("ZONE%02d", zones.getCurrentItem() + 1), mNameStr).commit();
			// The text is the password followed directly by the zone label, a colon and the name,
			// e.g. password then "ZONE05:Garage", and is passed to the Unicode variant of the
			// sender.
			PhoneUtil.sendAlarmUnicode(ZoneNameActivity.this, sendPassword + String.format("ZONE%02d", zones.getCurrentItem() + 1) + ":" + mNameStr, sendNumber,
					sp.getString("ble" + index, ""));
		}
	}
}
