/*
 * Lets the user edit a two-digit alarm time for the panel chosen by the "index" extra and send it.
 * onCreate loads the panel's number and password and the last saved value. OnSendClicked checks
 * the value, saves it, then passes the command to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AlarmTimeActivity extends Activity {

	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;
	private EditText mGroup1Edit;

	private TextView mBackView, mTitleView, mSendView;
	
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_time);
		mGroup1Edit = (EditText) findViewById(R.id.group1Edit);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		mGroup1Edit.setText(sp.getString("alarm_time", ""));
		// Font 1, 2 or 3 sets size 15, 20 or 25; any other value keeps the layout sizes.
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
		}
	}

	public void OnBackClicked(View v) {
		this.finish();
	}

	/**
	 * 
	 * 发送闹钟时间
	 * 
	 * @param v
	 */
	public void OnSendClicked(View v) {
		String timeStr = mGroup1Edit.getText().toString();

		if (timeStr.equals(""))
			Toast.makeText(this, getResources().getString(R.string.enter_time), Toast.LENGTH_SHORT).show();
		else if (timeStr.length() != 2)
			Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
		else {
			// Length alone is not enough: parseInt rejects input such as "ab", which gets the same
			// toast, while "-5" passes both checks.
			try{
				Integer.parseInt(timeStr);
			}
			catch(Exception e) {
				Toast.makeText(this, getResources().getString(R.string.enter_2_number), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Saved before sending so the field shows it next time; e.g. "07" sends the password
			// followed by "#15#07#".
			sp.edit().putString("alarm_time", timeStr).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#15#" + timeStr + "#", sendNumber, sp.getString("ble" + index, ""));
		}
	}
}
