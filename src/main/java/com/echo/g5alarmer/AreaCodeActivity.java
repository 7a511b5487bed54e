/*
 * Lets the user set or clear one area code for the panel chosen by the "index" extra. onCreate
 * loads the panel's number and password and the last saved code. OnAdd1Clicked stores the entered
 * code and sends it. OnDel1Clicked clears both the stored value and the field and sends a delete
 * command, also through PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AreaCodeActivity extends Activity {

	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;

	private EditText mDayEdit1, mDayEdit2, mDayEdit3, mDayEdit4, mDayEdit5, mNumEdit1, mNumEdit2, mNumEdit3, mNumEdit4, mNumEdit5;

	private TextView mBackView, mTitleView, mSendView;

	private int index, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		index = getIntent().getIntExtra("index", 0);
		setContentView(R.layout.area_code);
		mNumEdit1 = (EditText) findViewById(R.id.num1edit);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		mNumEdit1.setText(sp.getString("area_code", ""));
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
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
	 * 发送区号
	 * 
	 * @param v
	 */

	public void OnAdd1Clicked(View v) {
		String mNumberStr = mNumEdit1.getText().toString();
		// Any non-empty text is accepted with no length or digit check; e.g. "021" sends the
		// password followed by "#30#1#021#".
		if (mNumberStr.equals(""))
			Toast.makeText(this, getResources().getString(R.string.enter_area_code), Toast.LENGTH_SHORT).show();
		else {
			sp.edit().putString("area_code", mNumberStr).commit();
			PhoneUtil.sendAlarm(this, sendPassword + "#30#1#" + mNumberStr + "#", sendNumber, sp.getString("ble" + index, ""));
		}
	}

	public void OnDel1Clicked(View v) {
		// The saved code and the field are cleared before the send, so both stay empty whatever
		// the send result.
		sp.edit().putString("area_code", "").commit();
		mNumEdit1.setText("");
		PhoneUtil.sendAlarm(this, sendPassword + "#30#0#", sendNumber, sp.getString("ble" + index, ""));
	}
}
