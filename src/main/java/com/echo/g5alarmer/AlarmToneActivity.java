/*
 * Lets the user pick one of 24 zones on a cyclic wheel and send one of five zone commands for the
 * panel chosen by the "index" extra. Each button handler builds the password, "#12#", the
 * two-digit zone number and a code from 1 to 5, then passes it to PhoneUtil.sendAlarm. Wheel
 * changes are debounced through mHandler, which redraws the wheel.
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

public class AlarmToneActivity extends Activity {

	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;

	private TextView mBackView, mTitleView, mSendView;
	private int index;

	private WheelView zones;
	/**
	 * Static, so all instances share it; onCreate refills it each time with Zone01 through Zone24.
	 */
	private static String names[] = new String[24];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_tone);

		for (int i = 1; i <= 24; i++)
			names[i - 1] = String.format("Zone%02d", i);

		zones = (WheelView) findViewById(R.id.wheelview);
		zones.setViewAdapter(new ArrayWheelAdapter<String>(this, names));
		zones.setCyclic(true);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Dropping any pending message before posting a new one means a quick run of
				// changes causes a single redraw, 100 ms after the last change.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 100);
			}
		};

		zones.addChangingListener(listener);

		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");

		// Font 1, 2 or 3 sets size 15, 20 or 25; any other value keeps the layout sizes.
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				zones.invalidateWheel(false);
				break;
			}
		}
	};

	public void OnBackClicked(View v) {
		this.finish();
	}

	public void OnSendClicked(View v) {

	}

	/**
	 * The wheel is 0-based, so item 0 becomes "01" and item 23 becomes "24"; the last field is 1
	 * here, and 2, 3, 4 and 5 in the fire, sos, bell and silent handlers.
	 */
	public void OnPoliceClicked(View v) {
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
}
