/*
 * Settings menu that opens FontActivity and PasswordActivity and applies the saved "font" level to
 * its own text views. The font screen is started for a result with request code 2, and
 * onActivityResult rereads the preference at that point, so a new size shows here as soon as the
 * user comes back.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingActivity extends Activity {

	private TextView mTitleView;
	private TextView mBackView;

	private TextView mFontText;
	private TextView mPasswdText;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting1);

		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);

		mFontText = (TextView) findViewById(R.id.text1);
		mPasswdText = (TextView) findViewById(R.id.text2);

		// Levels 1, 2 and 3 give 15, 20 and 25 sp; other values keep the layout sizes.
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
			case 1:
				mBackView.setTextSize(15);
				mTitleView.setTextSize(15);
				mFontText.setTextSize(15);
				mPasswdText.setTextSize(15);
				break;
			case 2:
				mBackView.setTextSize(20);
				mTitleView.setTextSize(20);
				mFontText.setTextSize(20);
				mPasswdText.setTextSize(20);
				break;
			case 3:
				mFontText.setTextSize(25);
				mBackView.setTextSize(25);
				mTitleView.setTextSize(25);
				mPasswdText.setTextSize(25);
				break;
		}
	}

	public void OnBackClicked(View veiw) {
		finish();
	}

	public void OnFontSettingClicked(View view) {
		Intent intent = new Intent(this, FontActivity.class);
		// Request code 2 is the value onActivityResult checks.
		startActivityForResult(intent, 2);
	}

	public void OnPasswdSettingClicked(View view) {
		Intent intent = new Intent(this, PasswordActivity.class);
		// Started without a result, so nothing here refreshes when the password screen closes.
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data are ignored, so the stored font is reapplied whenever the font
		// screen returns, even if the user backed out.
		if(requestCode == 2) {
			int font = sp.getInt("font", Constants.DEFAULT_FONT);
			switch (font) {
				case 1:
					mBackView.setTextSize(15);
					mTitleView.setTextSize(15);
					mFontText.setTextSize(15);
					mPasswdText.setTextSize(15);
					break;
				case 2:
					mBackView.setTextSize(20);
					mTitleView.setTextSize(20);
					mFontText.setTextSize(20);
					mPasswdText.setTextSize(20);
					break;
				case 3:
					mFontText.setTextSize(25);
					mBackView.setTextSize(25);
					mTitleView.setTextSize(25);
					mPasswdText.setTextSize(25);
					break;
			}
		}
	}
}
