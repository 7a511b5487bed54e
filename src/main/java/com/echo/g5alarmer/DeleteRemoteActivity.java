/*
 * Shows a single-choice list of eleven options, "all" plus groups 1 to 10, and sends one text
 * command for the chosen option through PhoneUtil.sendAlarm. onCreate loads the target number,
 * password and text size from the "cookie" preferences, using keys suffixed with the "index"
 * extra, and marks "all" as selected. Each group click handler updates the shared group field and
 * redraws all eleven checkbox images. OnSendClicked then reads group to choose the command suffix.
 * The selection lives only in this instance and starts at 0 whenever the activity is created.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DeleteRemoteActivity extends Activity {
	
	/**
	 * Title, back and send labels; they are only touched when applying the stored font size.
	 */
	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;
	
	/**
	 * These eleven images act as radio buttons. After any handler runs, exactly one shows
	 * checkbox_pressed, and it is the one that matches group.
	 */
	private ImageView mGroupAll;
	private ImageView mGroup1;
	private ImageView mGroup2;
	private ImageView mGroup3;
	private ImageView mGroup4;
	private ImageView mGroup5;
	private ImageView mGroup6;
	private ImageView mGroup7;
	private ImageView mGroup8;
	private ImageView mGroup9;
	private ImageView mGroup10;
	
	/**
	 * Selected option: 0 means "all" and 1 to 10 mean that group. It starts at 0 to agree with the
	 * images that onCreate sets, and OnSendClicked maps each value to a command.
	 */
	private int group = 0;
	
	/**
	 * Preferences file "cookie"; it is kept so OnSendClicked can read the "ble" entry at send
	 * time.
	 */
	private SharedPreferences sp;
	/**
	 * Slot number from the launching intent; it selects which stored panel's keys are read, for
	 * example "panelnum2" when index is 2.
	 */
	private int  index;
	/**
	 * Read once in onCreate from "panelnum"+index, and "" if that key is absent. DetailActivity
	 * reads its number from a different key ("number"+index).
	 */
	private String  sendNumber;
	/**
	 * Prefixed to every command sent from this screen; it is "" when no password is stored for
	 * this index.
	 */
	private String  sendPassword;

	/**
	 * The views must be looked up before the preferences are applied, because the font switch
	 * below resizes three of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_remote);	
		mGroupAll = (ImageView) findViewById(R.id.groupAll);
		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		mGroup3 = (ImageView) findViewById(R.id.group3);
		mGroup4 = (ImageView) findViewById(R.id.group4);
		mGroup5 = (ImageView) findViewById(R.id.group5);
		mGroup6 = (ImageView) findViewById(R.id.group6);
		mGroup7 = (ImageView) findViewById(R.id.group7);
		mGroup8 = (ImageView) findViewById(R.id.group8);
		mGroup9 = (ImageView) findViewById(R.id.group9);
		mGroup10 = (ImageView) findViewById(R.id.group10);
		// The initial images must agree with group = 0. Otherwise the screen would show no
		// selection while a send would still use the "all" command.
		mGroupAll.setImageResource(R.drawable.checkbox_pressed);
    	mGroup1.setImageResource(R.drawable.checkbox_normal);
    	mGroup2.setImageResource(R.drawable.checkbox_normal);
    	mGroup3.setImageResource(R.drawable.checkbox_normal);
    	mGroup4.setImageResource(R.drawable.checkbox_normal);
    	mGroup5.setImageResource(R.drawable.checkbox_normal);
    	mGroup6.setImageResource(R.drawable.checkbox_normal);
    	mGroup7.setImageResource(R.drawable.checkbox_normal);
    	mGroup8.setImageResource(R.drawable.checkbox_normal);
    	mGroup9.setImageResource(R.drawable.checkbox_normal);
    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		/*modify font start*/
		mTitleView = (TextView) findViewById(R.id.title); 
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		// With no "index" extra this falls back to 0, so the keys become "panelnum0" and
		// "password0".
		index=getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index, "");
		sendPassword=sp.getString("password"+index, "");
		// Values 1, 2 and 3 set 15, 20 and 25 sp on all three labels. Any other value, including
		// whatever DEFAULT_FONT holds if it is outside 1 to 3, leaves the sizes from the layout.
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
		default:
			break;
		}
		/*modify font end*/
	}
	
	/**
	 * Selects "all". Clicking it while it is already selected does nothing, because the images
	 * already match.
	 */
	public void OnGroupAllClicked(View v) {
		if (group != 0) {
			group = 0;
			mGroupAll.setImageResource(R.drawable.checkbox_pressed);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
		
	/**
	 * Each group handler follows the same pattern: store its number in group, show its own image
	 * as pressed, and reset the other ten, "all" included. Skipping any reset would leave two
	 * options looking selected while only the last one is sent.
	 */
	public void OnGroup1Clicked(View v) {
		if (group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	/**
	 * Same as the group 1 handler with the value 2. Only the order of the resets differs, and that
	 * order does not affect the result.
	 */
	public void OnGroup2Clicked(View v) {
		if (group != 2) {
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
		
	public void OnGroup3Clicked(View v) {
		if (group != 3) {
			group = 3;
			mGroup3.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup4Clicked(View v) {
		if (group != 4) {
			group = 4;
			mGroup4.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup5Clicked(View v) {
		if (group != 5) {
			group = 5;
			mGroup5.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
		
	public void OnGroup6Clicked(View v) {
		if (group != 6) {
			group = 6;
			mGroup6.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup7Clicked(View v) {
		if (group != 7) {
			group = 7;
			mGroup7.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup8Clicked(View v) {
		if (group != 8) {
			group = 8;
			mGroup8.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	public void OnGroup9Clicked(View v) {
		if (group != 9) {
			group = 9;
			mGroup9.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
	    	mGroup10.setImageResource(R.drawable.checkbox_normal);
		}
	}
	
	/**
	 * Last handler in the set, for value 10, the highest group OnSendClicked accepts. Its command
	 * suffix "10" is the only one that needs no leading zero.
	 */
	public void OnGroup10Clicked(View v) {
		if (group != 10) {
			group = 10;
			mGroup10.setImageResource(R.drawable.checkbox_pressed);
			mGroupAll.setImageResource(R.drawable.checkbox_normal);
	    	mGroup2.setImageResource(R.drawable.checkbox_normal);
	    	mGroup3.setImageResource(R.drawable.checkbox_normal);
	    	mGroup4.setImageResource(R.drawable.checkbox_normal);
	    	mGroup5.setImageResource(R.drawable.checkbox_normal);
	    	mGroup6.setImageResource(R.drawable.checkbox_normal);
	    	mGroup7.setImageResource(R.drawable.checkbox_normal);
	    	mGroup8.setImageResource(R.drawable.checkbox_normal);
	    	mGroup9.setImageResource(R.drawable.checkbox_normal);
	    	mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}

	/**
	 * Closes the screen without sending; the selected group is discarded along with the activity.
	 */
	public void OnBackClicked(View v) {
		finish();
	}
	
	/**
	 * Builds the password followed by "#09#", the group as two digits, and "#", then sends it to
	 * the stored number. The "ble"+index entry is read fresh on each send instead of being cached
	 * in onCreate.
	 */
	public void OnSendClicked(View v) {
		switch (group) {
		case 0:
			// Example: with password "1234" and "all" selected (group 0), the text sent is
			// "1234#09#00#".
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#00#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 1:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#01#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 2:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#02#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 3:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#03#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 4:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#04#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 5:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#05#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 6:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#06#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 7:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#07#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 8:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#08#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 9:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#09#", sendNumber, sp.getString("ble"+index, ""));
			break;
		case 10:
			PhoneUtil.sendAlarm(this,
					sendPassword+"#09#10#", sendNumber, sp.getString("ble"+index, ""));
			break;
		// The handlers only ever set 0 to 10, so this branch is not reached from the shown code;
		// if it were, nothing would be sent.
		default:
			break;
		}
	}
}
