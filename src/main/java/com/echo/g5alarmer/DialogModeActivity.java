/*
 * Lets the user choose between two dialing modes, GSM and PSTN, for the panel entry whose position
 * arrives in the "index" extra, and sends the matching command to that panel. The choice is held
 * in group and shown by two checkbox images. onCreate loads the last saved mode from the "cookie"
 * preferences, and OnSendClicked saves the current choice back under "dialing_mode" before
 * sending. Text sizes follow the shared "font" preference.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class DialogModeActivity extends Activity {
    private TextView mTitleView;
    private TextView mBackView;
	private TextView mSendView;
    private ImageView mGroup1;
    private ImageView mGroup2;
    private SharedPreferences sp;
    private String sendNumber;
    private String sendPassword;
    private int group = 1;
    private int index;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode);
		
		mGroup1 = (ImageView)findViewById(R.id.group1);
		mGroup2 = (ImageView)findViewById(R.id.group2);  
		// group already starts at 1, so the OnGsmClicked call below changes nothing when GSM was
		// saved; these two lines set the images for that case.
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);

        mTitleView = (TextView)findViewById(R.id.title);
        mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);

        index = this.getIntent().getIntExtra("index", 0);
        sendNumber = sp.getString("panelnum" + index, "");
        sendPassword = sp.getString("password" + index, "");

        // Any stored value other than 1, not only 2, selects PSTN.
        int mode = sp.getInt("dialing_mode", 1);
        if (mode == 1) {
            OnGsmClicked(null);
        } else {
            OnPstnClicked(null);
        }
		
        // Font levels 1, 2 and 3 map to text sizes 15, 20 and 25; any other value keeps the
        // layout's sizes.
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
    }

    public void OnGsmClicked(View v) {
        if (group != 1) {
            group = 1;

            mGroup1.setImageResource(R.drawable.checkbox_pressed);
            mGroup2.setImageResource(R.drawable.checkbox_normal);
        }
    }

    public void OnPstnClicked(View v) {
        if (group != 2) {
            group = 2;

            mGroup2.setImageResource(R.drawable.checkbox_pressed);
            mGroup1.setImageResource(R.drawable.checkbox_normal);
        }
    }

    public void OnBackClicked(View v) {
        finish();
    }

    /**
     * The mode is stored before sending, so the next visit opens with it. The two commands differ
     * only in their last field, and both start with the entry's stored password and go to its
     * stored panel number along with its "ble" value.
     */
    public void OnSendClicked(View v) {
        sp.edit().putInt("dialing_mode", group).commit();
        if (group == 1) {
            PhoneUtil.sendAlarm(this, sendPassword + "#04#10#", sendNumber, sp.getString("ble" + index, ""));
        } else {
            PhoneUtil.sendAlarm(this, sendPassword + "#04#11#", sendNumber, sp.getString("ble" + index, ""));
        }
    }
}
