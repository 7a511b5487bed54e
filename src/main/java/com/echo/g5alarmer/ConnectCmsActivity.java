/*
 * Lets the user pick one of two options for the panel chosen by the "index" extra and send it to
 * that panel as a command. onCreate reads the panel number and password from the "cookie"
 * preferences, restores the last choice from the boolean "connect_cms" and sizes the header text.
 * The group handlers keep the group field and the two check images in step. OnSendClicked saves
 * the choice and passes "password#28#0#" or "password#28#1#" to PhoneUtil.sendAlarm with the
 * stored "ble" value.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ConnectCmsActivity extends Activity {
	private ImageView mGroup1,mGroup2;
	private TextView mBackView,mTitleView,mSendView;
	/**
	 * Starts at 1 to match the initial images, so restoring option 1 changes nothing.
	 */
	private int group = 1;
	private String sendNumber,sendPassword;
	private SharedPreferences sp;
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connect_cms);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		
		mTitleView=(TextView)findViewById(R.id.title);
		mBackView=(TextView)findViewById(R.id.back);
		mSendView=(TextView)findViewById(R.id.send);
		
		index = getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index, "");
		sendPassword=sp.getString("password"+index, "");
		
		// True means option 2; a missing key reads as false, which means option 1.
		if(sp.getBoolean("connect_cms", false)){
			OnGroup2Clicked(null);
		}else{
			OnGroup1Clicked(null);
		}
		// Setting 1, 2 or 3 gives 15, 20 or 25 sp; other values keep the layout sizes.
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
		if(group != 1){
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup2Clicked(View view){
		// The guard skips redrawing when option 2 is already selected.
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
    	// The choice is saved before sending. Example: password "1234" with option 2 stores true
    	// and sends "1234#28#1#".
    	if(group == 1){
    		sp.edit().putBoolean("connect_cms", false).commit();
    		PhoneUtil.sendAlarm(this, sendPassword+"#28#"+"0"+"#", sendNumber,sp.getString("ble"+index, ""));
    	}else{
    		sp.edit().putBoolean("connect_cms", true).commit();
    		PhoneUtil.sendAlarm(this, sendPassword+"#28#"+"1"+"#", sendNumber,sp.getString("ble"+index, ""));
    	}
    }
}
