/*
 * Checks two settings flows through Robolectric: picking a font size stores a level under the
 * "font" preference and a screen opened later uses it, and the PIN change screen turns down each
 * bad input with its own toast before it stores a new "password". Each screen is reached as the
 * app reaches it, by opening the next activity with the intent the settings screen started.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Font size and the app PIN change. */
public class SettingsTest extends AppTest {

	@Test
	public void fontSizeIsSavedAndAppliedToTheScreens() {
		SettingActivity setting = open(SettingActivity.class, new Intent());
		click(setting, "OnFontSettingClicked");
		Intent intent = shadowOf(setting).getNextStartedActivity();
		FontActivity font = open(FontActivity.class, intent);
		click(font, "OnLargeClicked");
		// Large is stored as 3 and small as 1, and the check drawable marks the chosen row.
		assertEquals(3, sp().getInt("font", 0));
		assertEquals(R.drawable.check, shadowOf(((ImageView) font.findViewById(R.id.largeImg)).getDrawable()).getCreatedFromResId());
		click(font, "OnSmallClicked");
		assertEquals(1, sp().getInt("font", 0));
		HomeActivity home = open(HomeActivity.class, new Intent());
		// A home screen opened after small (1) was saved shows its title at size 15, so the stored
		// level also takes effect on screens outside the font screen.
		assertEquals(15f, ((TextView) home.findViewById(R.id.title)).getTextSize(), 0.01f);
	}

	/**
	 * Fills the old PIN, the new PIN and the confirmation in that order, presses done, then checks
	 * the toast.
	 */
	private void change(PasswordActivity screen, String old, String pin, String confirm, int toast) {
		((EditText) screen.findViewById(R.id.panelName)).setText(old);
		((EditText) screen.findViewById(R.id.userName)).setText(pin);
		((EditText) screen.findViewById(R.id.panelNum)).setText(confirm);
		click(screen, "OnDoneClicked");
		// Only the latest toast is compared, so each call checks the message of its own attempt.
		assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pinChangeNeedsTheOldPinFourCharactersAndAMatchingConfirmation() {
		// The screen must match this seeded value as the old PIN.
		sp().edit().putString("password", "1234").commit();
		SettingActivity setting = open(SettingActivity.class, new Intent());
		click(setting, "OnPasswdSettingClicked");
		PasswordActivity screen = open(PasswordActivity.class, shadowOf(setting).getNextStartedActivity());
		// Each of the next four attempts breaks exactly one rule: a wrong old PIN, a PIN of three
		// characters, a confirmation that differs, then an empty old PIN.
		change(screen, "9999", "5678", "5678", R.string.password_incorrect);
		change(screen, "1234", "567", "567", R.string.enter_4_password);
		change(screen, "1234", "5678", "5679", R.string.please_confirm_new_password);
		change(screen, "", "5678", "5678", R.string.please_enter_old_password);
		// None of the refused attempts changed the stored PIN.
		assertEquals("1234", sp().getString("password", ""));
		change(screen, "1234", "5678", "5678", R.string.save_success);
		assertEquals("5678", sp().getString("password", ""));
	}
}
