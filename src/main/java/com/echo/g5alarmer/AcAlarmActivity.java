/*
 * Lets the user choose whether the panel given by the "index" extra reports AC power failures, and
 * sends that choice as a coded text command. The panel number, password and Bluetooth address are
 * read from the "cookie" preferences under keys ending in that index. The last choice sent is kept
 * under "ac_failure_alarm", so the screen reopens with it selected. The two image checkboxes act
 * as a pair of radio buttons, and their state is held in group.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AcAlarmActivity extends Activity {
	private ImageView mGroup1, mGroup2;
	/**
	 * 1 means off (sends #16#0#) and 2 means on (sends #16#1#). It starts at 1 to match the images
	 * set in onCreate, so the OnGroup1Clicked call there changes nothing.
	 */
	private int group = 1;
	private TextView mTitleView, mBackView, mSendView;
	private SharedPreferences sp;
	private int index;
	private String sendPassword, sendNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_alarm);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		if(sp.getBoolean("ac_failure_alarm", false)) {
			OnGroup2Clicked(null);
		} else {
			OnGroup1Clicked(null);
		}
		// Font setting 1, 2 or 3 gives 15, 20 or 25 sp; any other value keeps the layout's own
		// sizes.
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
		case 1:
			mBackView.setTextSize(15f);
			mTitleView.setTextSize(15f);
			mSendView.setTextSize(15f);
			break;
		case 2:
			mBackView.setTextSize(20f);
			mTitleView.setTextSize(20f);
			mSendView.setTextSize(20f);
			break;
		case 3:
			mBackView.setTextSize(25f);
			mTitleView.setTextSize(25f);
			mSendView.setTextSize(25f);
			break;
		}
	}

	public void OnGroup1Clicked(View view) {
		if (group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnGroup2Clicked(View view) {
		if (group != 2) {
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}

	public void OnSendClicked(View view) {
		if(group == 1) {
			// The choice is committed before sending, so reopening the screen shows what was last
			// sent.
			sp.edit().putBoolean("ac_failure_alarm", false).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#16#0#", sendNumber, sp.getString("ble" + index, ""));
		} else {
			sp.edit().putBoolean("ac_failure_alarm", true).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#16#1#", sendNumber, sp.getString("ble" + index, ""));
		}
	}
}
