/*
 * Lets the user choose between two options for one panel and send the matching command. onCreate
 * loads that panel's number and password from the "cookie" preferences by the "index" extra,
 * restores the last choice from "cut_line_alarm" and applies the font setting. The two click
 * handlers keep group and the checkbox images in step, and OnSendClicked saves the chosen option
 * to "cut_line_alarm" before passing the command on.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CutAlarmActivity extends Activity{
	
	private SharedPreferences sp;
	private int index;
	private String sendNumber;
	private String sendPassword;
	/**
	 * 1 or 2, matching which checkbox image is shown as pressed.
	 */
	private int group = 1;
	
	private ImageView mGroup1;
	private ImageView mGroup2;
	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cut_alarm);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		// Set the images directly because OnGroup1Clicked changes nothing while group is still 1.
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		
		// Keys carry the index, so an index of 2 reads "panelnum2" and "password2"; a missing
		// extra gives index 0.
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		boolean isCutLine = sp.getBoolean("cut_line_alarm", false);
		if(isCutLine){
			OnGroup2Clicked(null);
		}else {
			OnGroup1Clicked(null);
		}
		
		int fontSize = sp.getInt("font", Constants.DEFAULT_FONT);
		// Settings other than 1 to 3 leave the layout's own sizes.
		switch (fontSize) {
		case 1:
			mBackView.setTextSize(Constants.SMALL);
			mTitleView.setTextSize(Constants.SMALL);
			mSendView.setTextSize(Constants.SMALL);
			break;
		case 2:
			mBackView.setTextSize(Constants.MEDIUM);
			mTitleView.setTextSize(Constants.MEDIUM);
			mSendView.setTextSize(Constants.MEDIUM);
			break;
		case 3:
			mBackView.setTextSize(Constants.LARGE);
			mTitleView.setTextSize(Constants.LARGE);
			mSendView.setTextSize(Constants.LARGE);
			break;
		default:
			break;
		}
	}
	
	public void OnGroup1Clicked(View v){
		if(group != 1 ){
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup2Clicked(View v){
		if(group != 2 ){
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnBackClicked(View v){
		this.finish();
	}
	
	public void OnSendClicked(View v){
		if (group == 1) {
			//不开启断线报警
			sp.edit().putBoolean("cut_line_alarm", false).commit();
			// Payload is the password followed by "#17#0#", e.g. password 1234 gives "1234#17#0#";
			// the "ble"+index value is passed along too.
			PhoneUtil.sendAlarm(this, sendPassword + "#17#0#", sendNumber, sp.getString("ble" + index, ""));
		} else{
			//开启断线报警
			sp.edit().putBoolean("cut_line_alarm", true).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#17#1#", sendNumber, sp.getString("ble" + index, ""));
		}
	}
	
}
