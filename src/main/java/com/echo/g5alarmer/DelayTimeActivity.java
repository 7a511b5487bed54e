/*
 * Lets the user pick one of three two-digit timing settings for one panel and send it as a
 * command. onCreate loads the panel's number and password by the "index" extra, pre-fills each
 * edit box from its saved value and applies the font setting. Three click handlers keep group and
 * the three checkbox images in step; OnSendClicked reads only the box for the selected group,
 * checks it, saves it and passes the command to PhoneUtil.sendAlarm. The selection starts at group
 * 1 each time, since it is not read back from preferences.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class DelayTimeActivity extends Activity{
	
	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;
	/**
	 * 1, 2 or 3; OnSendClicked treats any value other than 1 and 3 like 2.
	 */
	private int group = 1;
	
	private ImageView mGroup1;
	private ImageView mGroup2;
	private ImageView mGroup3;
	private EditText mGroup1Edit;
	private EditText mGroup2Edit;
	private EditText mGroup3Edit;
	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;
	private int index;
	
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delay_time);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup3 = (ImageView) findViewById(R.id.group3);
		// group starts at 1, so only the first checkbox is shown pressed.
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		mGroup3.setImageResource(R.drawable.checkbox_normal);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		mGroup1Edit = (EditText) findViewById(R.id.group1Edit);
		mGroup2Edit = (EditText) findViewById(R.id.group2Edit);
		mGroup3Edit = (EditText) findViewById(R.id.group3Edit);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		// These keys have no index suffix, so each panel sees the same saved values; the empty
		// default leaves a box blank.
		mGroup1Edit.setText(sp.getString("delay_enter", ""));
		mGroup2Edit.setText(sp.getString("delay_exit", ""));
		mGroup3Edit.setText(sp.getString("delay_relay", ""));
		
		// Settings other than 1 to 3 leave the layout's own sizes.
		int fontSize = sp.getInt("font", Constants.DEFAULT_FONT);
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
			mGroup3.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup2Clicked(View v){
		if(group != 2 ){
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
			mGroup3.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup3Clicked(View v){
		if(group != 3 ){
			group = 3;
			mGroup3.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnBackClicked(View v){
		this.finish();
	}
	
	/**
	 * Each branch checks in the same order: empty text shows enter_time, then text not exactly two
	 * characters long or not parsed by Integer.parseInt shows enter_2_number; only a value passing
	 * all three checks is saved and sent.
	 */
	public void OnSendClicked(View v){
		if (group == 1) {
			String delayTime = mGroup1Edit.getText().toString();
			if(delayTime.equals("")){
				Toast.makeText(this, getResources().getString(R.string.enter_time), Toast.LENGTH_SHORT).show();
				return;
			}
			if(delayTime.length() != 2){
				Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The result is discarded; the call only rejects two-character text such as "a5"
				// that is not an integer.
				Integer.parseInt(delayTime);
			} catch (Exception e) {
				Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
				return;
			}
			// Saved before sending, so the box is pre-filled with this value next time; e.g. "07"
			// is sent as the password followed by "#14#1#07#".
			sp.edit().putString("delay_enter", delayTime).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#14#1#" + delayTime + "#", sendNumber, sp.getString("ble" + index, ""));
		} else if(group == 3){
			String delayTime = mGroup3Edit.getText().toString();
			if(delayTime.equals("")){
				Toast.makeText(this, getResources().getString(R.string.enter_time), Toast.LENGTH_SHORT).show();
			} else if(delayTime.length() != 2){
				Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
			}else{
				try {
					Integer.parseInt(delayTime);
				} catch (Exception e) {
					Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
					return;
				}
				sp.edit().putString("delay_relay", delayTime).commit();
				// The relay setting uses "#33#" with no sub-number, e.g. "30" gives the password
				// followed by "#33#30#".
				PhoneUtil.sendAlarm(this, sendPassword + "#33#" + delayTime + "#", sendNumber, sp.getString("ble" + index, ""));
			}
		} else {	
			String delayTime = mGroup2Edit.getText().toString();
			if(delayTime.equals("")){
				Toast.makeText(this, getResources().getString(R.string.enter_time), Toast.LENGTH_SHORT).show();
			}else if(delayTime.length() != 2){
				Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
			}else{
				try {
					Integer.parseInt(delayTime);
				} catch (Exception e) {
					Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
					return;
				}
				sp.edit().putString("delay_exit", delayTime).commit();
				// Same "#14#" prefix as the entry branch, but with "2#" in place of "1#".
				PhoneUtil.sendAlarm(this, sendPassword + "#14#2#" + delayTime + "#", sendNumber, sp.getString("ble" + index, ""));
			}
		}
	}
	
}
