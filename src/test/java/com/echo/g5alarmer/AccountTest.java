/*
 * Opens AccountActivity on a stored panel (user Ann, number 5550100, password 1234) and drives it
 * through AppTest's click helper. Checks the SMS text each button sends, tab paging by swipes fed
 * straight to the activity, group rows that show and hide, and the screens they start.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;

/** The panel account screen over SMS. */
public class AccountTest extends AppTest {
	private AccountActivity account;

	@Before
	public void openAccount() {
		// storePanel names the panel "Panel " plus the user.
		storePanel("Ann", "5550100", "1234");
		account = open(AccountActivity.class, 0);
	}

	private void fling(float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// A swipe is a down, a move halfway and an up, 20 ms apart at a fixed y of 300.
		account.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		account.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		account.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private int dotColor(int id) {
		// The dots' backgrounds must be ColorDrawables for this cast.
		return ((ColorDrawable) account.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void showsThePanelAndButtonsSendTheirCommands() {
		assertEquals("Panel Ann", ((TextView) account.findViewById(R.id.panelname)).getText().toString());
		assertEquals("Ann", ((TextView) account.findViewById(R.id.title)).getText().toString());
		click(account, "OnBtn1Clicked");
		// Each command is the password followed by the button's code.
		assertEquals("1234#1A", sms("5550100"));
		click(account, "OnBtn6Clicked");
		assertEquals("1234#6A", sms("5550100"));
		click(account, "OnBtn7Clicked");
		// With no "usd0" stored, button 7 starts nothing.
		assertNull("no USSD code stored", shadowOf(app()).getNextStartedActivity());
		sp().edit().putString("usd0", "*100#").commit();
		click(account, "OnBtn7Clicked");
		// The stored code goes between "#32#" and a trailing space.
		assertEquals("1234#32#*100# ", sms("5550100"));
	}

	@Test
	public void flingsPageThroughTheFourTabsWithTheDotsFollowing() {
		ViewFlipper flipper = (ViewFlipper) account.findViewById(R.id.view_flipper);
		for (int i = 0; i < 4; i++) {
			// Four left swipes from the first tab stop at the last of four instead of wrapping
			// round.
			fling(600, 100);
		}
		assertEquals(3, flipper.getDisplayedChild());
		// The current tab's dot is 0xff50c8c8; the others are 0x50000000.
		assertEquals(0xff50c8c8, dotColor(R.id.dot4));
		// The setting button shows only on the first tab.
		assertEquals(View.GONE, account.findViewById(R.id.setting_btn).getVisibility());
		fling(100, 600);
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals(0xff50c8c8, dotColor(R.id.dot3));
		assertEquals(0x50000000, dotColor(R.id.dot4));
		fling(100, 600);
		fling(100, 600);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, account.findViewById(R.id.setting_btn).getVisibility());
	}

	@Test
	public void groupRowsShowAndHideTheirSubRowsWhichOpenTheirScreens() {
		View numbers = account.findViewById(R.id.number_layout4);
		View users = account.findViewById(R.id.user_layout3);
		assertEquals(View.GONE, numbers.getVisibility());
		click(account, "OnAlarmNumberClicked");
		assertEquals(View.VISIBLE, numbers.getVisibility());
		click(account, "OnUserPasswordClicked");
		assertEquals(View.VISIBLE, users.getVisibility());
		click(account, "OnAlarmNumberClicked");
		assertEquals(View.GONE, numbers.getVisibility());
		// Each group toggles on its own: closing numbers leaves users open.
		assertEquals(View.VISIBLE, users.getVisibility());

		click(account, "OnAlarmNumber1Clicked");
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(AlarmNumberActivity.class.getName(), intent.getComponent().getClassName());
		// The "type" extra tells AlarmNumberActivity which list it edits: 2 here, 3 for user
		// passwords row 3.
		assertEquals(2, intent.getIntExtra("type", 0));
		click(account, "OnUserPassword3Clicked");
		assertEquals(3, shadowOf(account).getNextStartedActivity().getIntExtra("type", 0));
	}

	@Test
	public void settingEditsThePanelAndAdvanceOpensWithTheUserName() {
		click(account, "OnSettingClicked");
		Intent edit = shadowOf(account).getNextStartedActivity();
		assertEquals(AddActivity.class.getName(), edit.getComponent().getClassName());
		sp().edit().putString("username0", "Bea").commit();
		// Even a cancelled edit reloads the title from the preferences.
		shadowOf(account).receiveResult(edit, android.app.Activity.RESULT_CANCELED, null);
		assertEquals("Bea", ((TextView) account.findViewById(R.id.title)).getText().toString());

		click(account, "OnAdvanceClicked");
		// AdvanceActivity is built from the intent the account screen started.
		AdvanceActivity advance = open(AdvanceActivity.class, shadowOf(account).getNextStartedActivity());
		assertEquals("Bea", ((TextView) advance.findViewById(R.id.title)).getText().toString());
	}
}
