/*
 * Lets the user pick one of two options for a panel's arm output setting and send it. On creation
 * the saved choice is restored, the group handlers keep one checkbox image pressed, and sending
 * stores the choice as an int and passes a "#20#" command to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ArmOutputActivity extends Activity {
	private SharedPreferences sp;

	private TextView mTitleView, mBackView, mSendView;

	private ImageView mGroup1, mGroup2;

	/**
	 * Starts at 1 to match the images set in onCreate. The group handlers redraw only when this
	 * value changes.
	 */
	private int group = 1;

	private String sendNumber;
	private String sendPassword;
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arm_output);

		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);

		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);

		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie",
				Activity.MODE_PRIVATE);
		
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		// The stored value is 1 or 2 and equals the group number. A missing key counts as 1, which
		// leaves the initial selection untouched.
		if(sp.getInt("arm_output", 1)==1)
		{
			OnGroup1Clicked(null);
		}
		else
		{
			OnGroup2Clicked(null);
		}
		
		int mSize = sp.getInt("font", Constants.DEFAULT_FONT);
		// Font setting 1, 2 or 3 maps to sizes 15, 20 or 25. Any other value keeps the layout's
		// own sizes.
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
			// With password P, group 1 stores 1 and sends "P#20#0#", while group 2 stores 2 and
			// sends "P#20#1#".
			sp.edit().putInt("arm_output", 1).commit();
			
			PhoneUtil.sendAlarm(this, sendPassword + "#20#0#", sendNumber, sp.getString("ble"+index,""));
		}
		else{
			sp.edit().putInt("arm_output", 2).commit();
			
			PhoneUtil.sendAlarm(this, sendPassword + "#20#1#", sendNumber, sp.getString("ble"+index,""));
		}
	}
}
