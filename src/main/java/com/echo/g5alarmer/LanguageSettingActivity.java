/*
 * Chooses between two language options, group 1 (En) and group 2 (Fr), shown with checkbox images.
 * The starting choice comes from the "english" preference, which defaults to true. Send stores the
 * choice and sends the password plus "#31#1#" or "#31#2#" to the panel named by the "index" extra,
 * through PhoneUtil.sendAlarm and that panel's Bluetooth address.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LanguageSettingActivity extends Activity {

	private ImageView mGroup1;
	private ImageView mGroup2;
	private TextView mBackView;
	private TextView mSendView;
	private TextView mTitleView;
	private SharedPreferences sp;
	private int index;
	
	private String sendNumber;
	private String sendPassword;
	/**
	 * Starts at 1 to match the images set in onCreate. Because of that, the OnEnClicked call at
	 * start changes nothing, and OnFrClicked flips both images.
	 */
	private int group = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_setting);
		
		mGroup1 = (ImageView)findViewById(R.id.group1);
		mGroup2 = (ImageView)findViewById(R.id.group2);
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		mTitleView = (TextView)findViewById(R.id.title);
		mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		
		sp = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		// The click handlers are called with null here; neither of them reads its view argument.
		if (sp.getBoolean("english", true)) {
			OnEnClicked(null);
		} else {
			OnFrClicked(null);
		}
		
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
	
	public void OnEnClicked(View v) {
		// The guard skips redrawing when the option is already selected.
		if (group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnFrClicked(View v) {
		if (group != 2) {
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnBackClicked(View v) {
		finish();
	}
	
	public void OnSendClicked(View v) {
		// The preference is written before the command is sent, so the choice is kept whatever the
		// send does.
		if (group == 1) {
			sp.edit().putBoolean("english", true).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#31#1#", sendNumber, sp.getString("ble" + index, ""));
		} else {
			sp.edit().putBoolean("english", false).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#31#2#", sendNumber, sp.getString("ble" + index, ""));
		}
	}
	
}
