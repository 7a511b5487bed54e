/*
 * Lets the user turn auto arming on or off and pick a time on three cyclic hour, minute and second
 * wheels. Wheel changes are debounced through mHandler, which mirrors the selection as HH:MM:SS in
 * the text field. onCreate restores the saved switch and wheel positions only when the feature was
 * stored as on. OnSendClicked saves them and passes a "#18#" command to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.echo.g5alarmer.adapter.ArrayWheelAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;
import com.echo.g5alarmer.view.SlipButton;
import com.echo.g5alarmer.view.WheelView;

public class AutoArmingActivity extends Activity {
	private SharedPreferences sp;

	private TextView mTitleView, mBackView, mSendView;
	private EditText mTimeEdit;

	private SlipButton mSwitchBtn;

	/** 时,分,秒 d滚轮 */
	private WheelView hours, mins, seconds;

	/** 时滚轮 */
	private static String[] names1 = { "00H", "01H", "02H", "03H", "04H", "05H",
			"06H", "07H", "08H", "09H", "10H", "11H", "12H", "13H", "14H",
			"15H", "16H", "17H", "18H", "19H", "20H", "21H", "22H", "23H" };
	/** 分滚轮 */
	private static String[] names2 = new String[60];
	/** 秒滚轮 */
	private static String[] names3 = new String[60];

	private String sendNumber;
	private String sendPassword;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_arming);

		mSwitchBtn = (SlipButton) findViewById(R.id.switch_btn);
		mTimeEdit = (EditText) findViewById(R.id.timeEdit);

		// 配置时滚轮
		hours = (WheelView) findViewById(R.id.wheelview_hour);
		hours.setViewAdapter(new ArrayWheelAdapter<String>(this, names1));
		hours.setCyclic(true);

		// 分、秒滚轮
		for (int i = 0; i < 60; i++) {
			// Refills the shared static arrays on every creation with the same zero-padded labels.
			// For example, position 7 reads "07m" and "07s".
			String tmp_min = String.format("%02d", i) + "m";
			String tmp_sec = String.format("%02d", i) + "s";
			names2[i] = tmp_min;
			names3[i] = tmp_sec;
		}
		// 配置分滚轮
		mins = (WheelView) findViewById(R.id.wheelview_min);
		mins.setViewAdapter(new ArrayWheelAdapter<String>(this, names2));
		mins.setCyclic(true);

		seconds = (WheelView) findViewById(R.id.wheelview_second);
		seconds.setViewAdapter(new ArrayWheelAdapter<String>(this, names3));
		seconds.setCyclic(true);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Cancelling the pending message before posting a new one means a burst of wheel
				// changes produces a single text update, 100 ms after the last change.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 100);
			}
		};
		hours.addChangingListener(listener);
		mins.addChangingListener(listener);
		seconds.addChangingListener(listener);

		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie",
				Activity.MODE_PRIVATE);
		// Saved positions are restored only when the switch was stored as on. Otherwise the switch
		// is left unset and the wheels keep their initial positions.
		if(sp.getBoolean("auto_arming", false))
		{
			mSwitchBtn.setChoose(true);
			hours.setCurrentItem(sp.getInt("auto_arming_hour", 0));
			mins.setCurrentItem(sp.getInt("auto_arming_minute", 0));
			seconds.setCurrentItem(sp.getInt("auto_arming_second", 0));
		}
		
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		int mSize = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (mSize) {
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

	/**
	 * Message 1 is the only case handled. It redraws the wheels and writes their positions, so 7,
	 * 5, 30 becomes "07:05:30".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hours.invalidateWheel(false);
				mins.invalidateWheel(false);
				seconds.invalidateWheel(false);
				int h = hours.getCurrentItem();
				int min = mins.getCurrentItem();
				int s = seconds.getCurrentItem();
				mTimeEdit.setText(String.format("%02d:%02d:%02d", h, min, s));
				break;
			}
		};
	};

	public void OnBackClicked(View v) {
		finish();
	}

	public void OnSendClicked(View v) {
		// The switch state is saved even when it is off. The time keys then keep their old values,
		// which onCreate ignores while the flag is false.
		sp.edit().putBoolean("auto_arming", mSwitchBtn.getChoose()).commit();
		if(mSwitchBtn.getChoose())
		{
			sp.edit().putInt("auto_arming_hour", hours.getCurrentItem()).commit();
			sp.edit().putInt("auto_arming_minute", mins.getCurrentItem()).commit();
			sp.edit().putInt("auto_arming_second", seconds.getCurrentItem()).commit();
			
			// Only hours and minutes are sent. Hour 7 and minute 5 with password P gives
			// "P#18#1#0705#", and the saved seconds are never sent. With the switch off, the
			// command is "P#18#0#".
			PhoneUtil
			.sendAlarm(
					this,
					sendPassword
							+ "#18#1#"
							+ String.format("%02d", hours.getCurrentItem())
							+ String.format("%02d", mins.getCurrentItem())
							+ "#", sendNumber, sp.getString("ble"+index,""));
		}
		else
		{
			PhoneUtil.sendAlarm(this, sendPassword + "#18#0#", sendNumber, sp.getString("ble"+index,""));
		}
	}
}
