/*
 * Lets the user turn the option stored as "sw_delay" off or on for the panel slot from the "index"
 * extra, and sends the matching command. onCreate loads the slot's number and password and
 * preselects the option from the stored flag. OnSendClicked saves the flag, then sends the stored
 * password followed by "#39#0#" or "#39#1#" through PhoneUtil.sendAlarm with the slot's "ble"
 * address.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SwDelayActivity extends Activity {

	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;

	private ImageView mGroup1;
	private ImageView mGroup2;

	/**
	 * Selected option, 1 for off and 2 for on. It starts at 1 to match the images set in onCreate.
	 */
	private int group = 1;

	private int index;
	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sw_delay);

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
		
		// The handlers ignore their View, so passing null works. Because group starts at 1,
		// calling OnGroup1Clicked leaves the images set just above unchanged.
		if (sp.getBoolean("sw_delay", false)) {
			OnGroup2Clicked(null);
		} else {
			OnGroup1Clicked(null);
		}
		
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

	public void OnGroup1Clicked(View view) {
		// A repeated click on the selected option does nothing; otherwise the two images swap.
		if(group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnGroup2Clicked(View view) {
		if(group != 2) {
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}

	public void OnSendClicked(View view) {
		// The flag is committed before sending and there is no confirmation dialog. The screen
		// stays open afterwards, so each tap sends again.
		if (group == 1) {
			sp.edit().putBoolean("sw_delay", false).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#39#0#", sendNumber, sp.getString("ble" + index, ""));
		} else {
			sp.edit().putBoolean("sw_delay", true).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#39#1#", sendNumber, sp.getString("ble" + index, ""));
		}
	}
}
