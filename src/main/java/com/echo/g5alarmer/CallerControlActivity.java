/*
 * Lets the user pick one of two options for the panel chosen by the "index" extra and send it to
 * that panel as a command. onCreate loads the panel's number and password from the "cookie"
 * preferences, restores the last choice saved under "caller_control" and sizes the header text.
 * The two group handlers keep the group field and the two check images in step. OnSendClicked
 * saves the choice and passes "password#24#0#" or "password#24#1#" to PhoneUtil.sendAlarm with the
 * panel number and its stored "ble" value.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CallerControlActivity extends Activity {
	private ImageView mGroup1,mGroup2;
	private TextView mBackView,mTitleView,mSendView;
	/**
	 * Starts at 1 so it matches the images set in onCreate; restoring option 1 then changes
	 * nothing.
	 */
	private int group = 1;
	private String sendNumber,sendPassword;
	private SharedPreferences sp;
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caller_control);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		
		mTitleView=(TextView)findViewById(R.id.title);
		mBackView=(TextView)findViewById(R.id.back);
		mSendView=(TextView)findViewById(R.id.send);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index, "");
		sendPassword=sp.getString("password"+index, "");
		// A missing key counts as option 1.
		if(sp.getInt("caller_control", 1) == 1){
			OnGroup1Clicked(null);
		}else{
			OnGroup2Clicked(null);
		}
		
		// Font setting 1, 2 or 3 gives 15, 20 or 25 sp; any other value keeps the layout's sizes.
		int fontSize=sp.getInt("font", Constants.DEFAULT_FONT);
		switch (fontSize) {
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
		default:
			break;
		}
	}
	
	public void OnGroup1Clicked(View view){
		// The guard skips redrawing when this option is already selected.
		if(group != 1){
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup2Clicked(View view){
		if(group != 2){
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnBackClicked(View view){
		finish();
	}
	
    public void OnSendClicked(View view){
    	// The choice is saved before sending, so the screen reopens with it. Example: password
    	// "1234" with option 1 sends "1234#24#0#".
    	if(group == 1){
    		sp.edit().putInt("caller_control", 1).commit();
    		PhoneUtil.sendAlarm(this, sendPassword+"#24#"+"0"+"#", sendNumber,sp.getString("ble"+index, ""));
    	
    	}else{
    		sp.edit().putInt("caller_control", 2).commit();
    		PhoneUtil.sendAlarm(this, sendPassword+"#24#"+"1"+"#", sendNumber,sp.getString("ble"+index, ""));
    	}
    }
}
