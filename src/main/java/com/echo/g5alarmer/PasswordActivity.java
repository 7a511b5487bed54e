/*
 * A PIN-change screen. Its Done handler checks that all three fields are filled and each is
 * exactly 4 characters. It then checks that the first matches the stored "password" (unless none
 * is stored) and that the second equals the third. On success it overwrites the "password" entry
 * in the "cookie" preferences, which LoginActivity compares against, and closes. The stored "font"
 * setting sizes the header and label texts.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordActivity extends Activity {
	private EditText mPanelName, mUserName, mPanelNum;
	private TextView mTitleView, mSendView, mBackView,mPanelNameText,mUserNameText,mPanelNumText;
	private SharedPreferences sp;
	/**
	 * Taken from the launching intent's "index" extra; 0 if the extra is absent.
	 */
	private int alarmIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.password);

		mPanelName = (EditText) findViewById(R.id.panelName);
		mUserName = (EditText) findViewById(R.id.userName);
		mPanelNum = (EditText) findViewById(R.id.panelNum);
		mPanelNameText = (TextView) findViewById(R.id.panelnameText);
		mUserNameText = (TextView) findViewById(R.id.usernameText);
		mPanelNumText = (TextView) findViewById(R.id.panelnumberText);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = this.getSharedPreferences("cookie", MODE_PRIVATE);
		alarmIndex = getIntent().getIntExtra("index", 0);
		sp.getInt("count", 0);
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
	
		// Same mapping as the login screen, 1, 2 or 3 to 15, 20 or 25 sp, applied here to the
		// three field labels as well.
		switch (font) {
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mSendView.setTextSize(15);
			mPanelNameText.setTextSize(15);
			mUserNameText.setTextSize(15);
			mPanelNumText.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mSendView.setTextSize(20);
			mPanelNameText.setTextSize(20);
			mUserNameText.setTextSize(20);
			mPanelNumText.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mSendView.setTextSize(25);
			mPanelNameText.setTextSize(25);
			mUserNameText.setTextSize(25);
			mPanelNumText.setTextSize(25);
			break;

		default:
			break;
		}

	}

	public void OnBackClicked(View view) {
		finish();
	}

	// Fields hold the old password, the new password and its confirmation
	public void OnDoneClicked(View view) {
		String panelName = mPanelName.getText().toString();
		if (panelName.equals("")) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(
							R.string.please_enter_old_password), Toast.LENGTH_SHORT).show();
			return;
		}
		String userName = mUserName.getText().toString();
		if (userName.equals("")) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(
							R.string.please_enter_new_password), Toast.LENGTH_SHORT).show();
			return;
		}

		String panelNum = mPanelNum.getText().toString();
		if (panelNum.equals("")) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(
							R.string.please_confirm_new_password), Toast.LENGTH_SHORT).show();
			return;
		}
        // Length checks come after the emptiness checks, so an empty field gets its own prompt
        // while, say, "123" gets the 4-character message.
        if (panelName.length() != 4) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(R.string.enter_4_password), Toast.LENGTH_SHORT).show();
			return;
		}

		if (userName.length() != 4) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(R.string.enter_4_password), Toast.LENGTH_SHORT).show();
			return;
		}

		if (panelNum.length() != 4) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(R.string.enter_4_password), Toast.LENGTH_SHORT).show();
			return;
		}
		// When the stored value is empty, no PIN is set yet, so any 4-character old value passes
		// this check.
		if (!sp.getString("password", "").equals("") && !sp.getString("password", "").equals(panelName)) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
			return;
		}

		// A mismatch between new and confirmation shows the confirm prompt again instead of a
		// separate error.
		if (!userName.equals(panelNum)) {
			Toast.makeText(
					PasswordActivity.this,
					getResources().getString(
							R.string.please_confirm_new_password), Toast.LENGTH_SHORT).show();
			return;
		}
		// commit() writes synchronously before the success toast and finish().
		sp.edit().putString("password", panelNum).commit();
		Toast.makeText(
				PasswordActivity.this,
				getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();

		finish();

	}

}
