/*
 * Lets the user choose one of two groups and send that choice as a command to the panel selected
 * by the "index" intent extra. onCreate loads that panel's number and password from the "cookie"
 * preferences, restores the last group sent and scales the header text. The group field and the
 * two checkbox images are kept in step only through the two click handlers. Send saves the group
 * first and then passes the command, number and the panel's "ble" value to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PriorityCallActivity extends Activity {
	private SharedPreferences sp;
	private ImageView mGroup1,mGroup2;
	private TextView mTitleView,mBackView,mSendView;
	private String sendNumber,sendPassword;
	/**
	 * Starts at 1 to match the images set in onCreate, because OnGroup1Clicked does nothing when
	 * group is already 1.
	 */
	private int group=1;
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.priority_call);
		
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		sp=this.getSharedPreferences("cookie", MODE_PRIVATE);
		// Picks the saved panel, so index 2 reads "panelnum2" and "password2"; a missing extra
		// gives 0.
		index=getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index,"");
		sendPassword=sp.getString("password"+index,"");
		// Nothing saved yet counts as group 1, which is already set, so only a stored value other
		// than 1 changes state here, to group 2.
		if(sp.getInt("priority_call",1)==1)
			OnGroup1Clicked(null);
		else
			OnGroup2Clicked(null);
		
		//设置字体大小
		int size = sp.getInt("font", Constants.DEFAULT_FONT);
		// Font levels 1, 2 and 3 give 15, 20 and 25; any other value leaves the layout's sizes.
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
	public void OnGroup1Clicked(View v){
		if(group!=1){
			group=1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	public void OnGroup2Clicked(View v){
		if(group!=2){
			group=2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}
	public void OnBackClicked(View v){
		finish();
	}
	public void OnSendClicked(View v){
		// Saved before sending, so the next visit restores this choice.
		sp.edit().putInt("priority_call", group).commit();
		if(group==1){
			// With password "1234" this sends "1234#05#1#"; group 2 differs only in the last
			// digit.
			PhoneUtil.sendAlarm(this, sendPassword+"#05#1#",sendNumber,sp.getString("ble"+index, ""));
		}else{
			PhoneUtil.sendAlarm(this, sendPassword+"#05#2#",sendNumber,sp.getString("ble"+index, ""));
		}
	}
}
