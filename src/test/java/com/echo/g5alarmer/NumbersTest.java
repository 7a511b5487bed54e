/*
 * Checks the alarm number and user password screens, opened for panel 0 with a type extra that
 * picks which rows show. It sends add, check and delete per row and asserts the sent text. Bad
 * input must be rejected with a toast. Screens are reopened to see what was kept, and each row is
 * measured so field digits and button labels fit. Native graphics mode lets the paint measure real
 * glyphs and the layout compute real widths.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Alarm numbers and user passwords, on the default 320 dp wide screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NumbersTest extends AppTest {

	@Before
	public void panel() {
		storePanel("Ann", "5550100", "1234");
	}

	/**
	 * Starts the screen with both extras it reads: index picks the panel, type the kind.
	 */
	private <T extends Activity> T ofKind(Class<T> type, int kind) {
		return open(type, new Intent(app(), type).putExtra("index", 0).putExtra("type", kind));
	}

	private static EditText field(Activity activity, int id) {
		return (EditText) activity.findViewById(id);
	}

	/** On the narrowest screen, each field shows its digits (7, days 3) and each button its whole label. */
	private static void assertRowsFit(View view, int digits) {
		// Recurses down to the leaves; only edit fields and buttons are measured.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertRowsFit(((ViewGroup) view).getChildAt(i), digits);
			}
		} else if (view instanceof EditText || view instanceof Button) {
			TextView text = (TextView) view;
			// A button is measured as drawn, after its transformation method; a field is measured
			// as a run of zeros, three for ids named day… and digits otherwise, so the guest
			// fields with digits 4 must fit 0000.
			String shown = text instanceof Button ? text.getTransformationMethod().getTransformation(text.getText(), text).toString()
					: "0000000".substring(0, view.getResources().getResourceEntryName(view.getId()).startsWith("day") ? 3 : digits);
			// The text must fit in the width left after the total left and right paddings.
			assertTrue(shown, text.getPaint().measureText(shown) <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight());
		}
	}

	@Test
	public void alarmNumbersAreAddedCheckedDeletedAndKept() {
		for (int kind = 1; kind <= 4; kind++) {
			assertRowsFit(ofKind(AlarmNumberActivity.class, kind).getWindow().getDecorView(), 7);
		}
		AlarmNumberActivity call = ofKind(AlarmNumberActivity.class, 2);
		// Add with an empty field toasts enter_number and starts nothing.
		click(call, "OnAdd1Clicked");
		assertEquals(call.getString(R.string.enter_number), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		field(call, R.id.num1edit).setText("5551234");
		click(call, "OnAdd1Clicked");
		// The value after the action depends on kind and row: 07 for kind 2 row 1, 20 for kind 4
		// row 20.
		assertEquals("1234#03#1#07#5551234#", sms("5550100"));
		// A fresh screen shows the number just added, so adding also stores it locally.
		assertEquals("5551234", field(ofKind(AlarmNumberActivity.class, 2), R.id.num1edit).getText().toString());
		storePanel("Bob", "5550101", "4321");
		// Panel index 1 at the same kind shows an empty row, so each panel keeps its own numbers.
		AlarmNumberActivity second = open(AlarmNumberActivity.class, new Intent(app(), AlarmNumberActivity.class).putExtra("index", 1).putExtra("type", 2));
		assertEquals("another panel keeps its own list", "", field(second, R.id.num1edit).getText().toString());
		// Check sends 2 and delete sends 0, both without the number.
		click(call, "OnCheck1Clicked");
		assertEquals("1234#03#2#07#", sms("5550100"));
		click(call, "OnDel1Clicked");
		assertEquals("1234#03#0#07#", sms("5550100"));
		// Deleting also clears the stored number.
		assertEquals("", field(ofKind(AlarmNumberActivity.class, 2), R.id.num1edit).getText().toString());

		// Kind 4 sends code 23 instead of 03.
		AlarmNumberActivity incoming = ofKind(AlarmNumberActivity.class, 4);
		field(incoming, R.id.num20edit).setText("5559999");
		click(incoming, "OnAdd20Clicked");
		assertEquals("1234#23#1#20#5559999#", sms("5550100"));
	}

	@Test
	public void userPasswordsCheckTheirLengthsAndGuestDays() {
		UserPasswordActivity admin = ofKind(UserPasswordActivity.class, 1);
		assertRowsFit(admin.getWindow().getDecorView(), 7);
		// The admin kind starts filled with 123456; five digits give the enter_6_password toast.
		assertEquals("123456", field(admin, R.id.num1edit).getText().toString());
		field(admin, R.id.num1edit).setText("12345");
		click(admin, "OnAdd1Clicked");
		assertEquals(admin.getString(R.string.enter_6_password), ShadowToast.getTextOfLatestToast());
		field(admin, R.id.num1edit).setText("654321");
		click(admin, "OnAdd1Clicked");
		assertEquals("1234#07#1#00#654321#", sms("5550100"));

		UserPasswordActivity user = ofKind(UserPasswordActivity.class, 2);
		assertRowsFit(user.getWindow().getDecorView(), 7);
		// The user kind needs four digits; three give enter_4_password.
		field(user, R.id.num2edit).setText("123");
		click(user, "OnAdd2Clicked");
		assertEquals(user.getString(R.string.enter_4_password), ShadowToast.getTextOfLatestToast());
		click(user, "OnCheck2Clicked");
		assertEquals("1234#07#2#02#", sms("5550100"));

		UserPasswordActivity guest = ofKind(UserPasswordActivity.class, 3);
		assertRowsFit(guest.getWindow().getDecorView(), 4);
		field(guest, R.id.num1edit).setText("5678");
		// Empty and zero days are both rejected with enter_valid_day and start nothing.
		for (String days : new String[] { "", "0" }) {
			field(guest, R.id.day1edit).setText(days);
			click(guest, "OnAdd1Clicked");
			assertEquals(guest.getString(R.string.enter_valid_day), ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(app()).getNextStartedActivity());
		field(guest, R.id.day1edit).setText("30");
		click(guest, "OnAdd1Clicked");
		// With 30 days, the guest add sends the days after the PIN.
		assertEquals("1234#07#1#06#5678#30#", sms("5550100"));
		// The row 1 and row 2 deletes differ only in 06 versus 07.
		click(guest, "OnDel1Clicked");
		assertEquals("1234#07#0#06#", sms("5550100"));
		click(guest, "OnDel2Clicked");
		assertEquals("1234#07#0#07#", sms("5550100"));
	}
}
