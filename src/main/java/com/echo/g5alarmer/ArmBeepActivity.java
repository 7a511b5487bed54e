/*
 * Lets the user pick one of two options for a panel's arm beep setting and send it. onCreate loads
 * the panel chosen by the "index" intent extra and restores the saved choice. The group handlers
 * keep one checkbox image pressed, and OnSendClicked saves the choice and passes a "#21#" command
 * to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ArmBeepActivity extends Activity {
	private SharedPreferences sp;

	private TextView mTitleView, mBackView, mSendView;

	private ImageView mGroup1, mGroup2;

	private int group = 1;

	private String sendNumber;
	private String sendPassword;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arm_beep);

		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);

		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);

		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);

		sp = getSharedPreferences("cookie",
				Activity.MODE_PRIVATE);
		
		// Per-panel keys append the index, so index 2 reads "panelnum2" and "password2". A missing
		// extra means panel 0, and a missing key gives an empty string.
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		// Defaults to true, which selects group 2. The key has no index suffix, so all panels
		// share it. When it is false, OnGroup1Clicked changes nothing because group already starts
		// at 1.
		if(sp.getBoolean("arm_beep", true))
		{
			OnGroup2Clicked(null);
		}
		else
		{
			OnGroup1Clicked(null);
		}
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

	public void OnGroup1Clicked(View v) {
		if (group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnGroup2Clicked(View v) {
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
		if (group == 1) {
			// The choice is committed before sending. With password P, group 1 sends "P#21#0#" and
			// group 2 sends "P#21#1#".
			sp.edit().putBoolean("arm_beep", false).commit();
			
			PhoneUtil.sendAlarm(this, sendPassword + "#21#0#", sendNumber,
					sp.getString("ble" + index, ""));
		}
		else{
			sp.edit().putBoolean("arm_beep", true).commit();
		
			PhoneUtil.sendAlarm(this, sendPassword + "#21#1#", sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

}
