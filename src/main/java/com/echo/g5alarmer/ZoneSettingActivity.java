/*
 * Lets the user pick one of 24 zones on a cyclic wheel and send a zone-type command for it to the
 * panel chosen by the launching intent's "index" extra. onCreate builds the wheel labels and reads
 * the panel number, password and font size from the "cookie" preferences. Each type button records
 * its group number and passes a "#11#" command for the selected zone, with the panel number and
 * the panel's "ble" preference, to PhoneUtil.sendAlarm. Wheel movements are debounced through
 * mHandler, which only redraws the wheel.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.echo.g5alarmer.adapter.ArrayWheelAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;
import com.echo.g5alarmer.view.WheelView;

public class ZoneSettingActivity extends Activity {

	private WheelView zones;
	private int group = 0; // 0：off   1:p   2:d   3:A   4:24 hr    5:Mute   6:Exit   7:Bell	8:SOS
	/**
	 * Labels for the wheel only; slot i-1 holds zone i, so the current item plus one is the zone
	 * number sent in commands.
	 */
	private static String[] names = new String[24];
	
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
		setContentView(R.layout.zone_setting);
		for(int i = 1; i <= 24; i++) {
			names[i - 1] = String.format("Zone%02d", i);
		}
		zones = (WheelView)findViewById(R.id.wheelview);
		zones.setViewAdapter(new ArrayWheelAdapter<String>(ZoneSettingActivity.this, names));
		zones.setCyclic(true);  //列表在Zone24后会再次回到Zone01
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {	
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each change cancels any pending redraw and schedules a new one 100 ms later, so
				// a fast spin redraws once after the wheel stops.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 100);
			}
		};
		zones.addChangingListener(wheelListener);
		mTitleView = (TextView)findViewById(R.id.title);
		mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		// Panel selector from the caller, 0 when absent, used to build the "panelnum", "password"
		// and "ble" keys.
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		// Font setting 1, 2 or 3 picks 15, 20 or 25 for the header texts; any other value keeps
		// the layout's sizes.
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
	 * Handles only message 1, the debounced redraw posted by the wheel listener.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				zones.invalidateWheel(false);
			}
		}
	};
	
	public void OnBackClicked(View view) {
		finish();
	}
	
	/**
	 * Command format is password, "#11#", two-digit zone, then the group number; wheel item 4 with
	 * this button gives the password followed by "#11#05#0#". Each handler below sends its own
	 * group digit, 1 to 8, in the same position.
	 */
	public void OnOffClicked(View view) {
		group = 0;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#0#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnPeriClicked(View view) {
		group = 1;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#1#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnDelayClicked(View view) {
		group = 2;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#2#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnAwayClicked(View view) {
		group = 3;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#3#", sendNumber,
				sp.getString("ble" + index, ""));
	}

	public void On24HrClicked(View view) {
		group = 4;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#4#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnMuteClicked(View view) {
		group = 5;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#5#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnExitClicked(View view) {
		group = 6;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#6#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnBellClicked(View view) {
		group = 7;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#7#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	public void OnSosClicked(View view) {
		group = 8;
		PhoneUtil.sendAlarm(ZoneSettingActivity.this, sendPassword + "#11#" + String.format("%02d", zones.getCurrentItem() + 1) + "#8#", sendNumber,
				sp.getString("ble" + index, ""));
	}
	
	/**
	 * Has no body, so this control sends nothing from this screen.
	 */
	public void OnSendClicked(View view) {
	}
}
