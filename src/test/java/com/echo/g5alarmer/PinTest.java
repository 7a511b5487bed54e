/*
 * Drives the launcher's PIN keypad through StartApp, which returns the launched LoginActivity.
 * Digits fill the boxes one at a time through the shared keys helper. With no app PIN stored, the
 * first four digits become it. A wrong PIN toasts once and empties the boxes. A correct one starts
 * home once and finishes the launcher.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.GridView;

import com.echo.g5alarmer.stub.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher's PIN keypad. */
public class PinTest extends AppTest {
	/**
	 * A fresh launcher is set before each test.
	 */
	private LoginActivity login;

	@Before
	public void openLauncher() throws Exception {
		login = (LoginActivity) StartApp.launch();
	}

	/**
	 * -1 stands for the keypad's delete key.
	 */
	private void keys(int... digits) {
		keys(login, digits);
	}

	private String box(int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsKeypadAndFirstPinBecomesAppPin() {
		// The keypad grid has 12 cells.
		assertEquals(12, ((GridView) login.findViewById(R.id.gridview)).getAdapter().getCount());
		keys(1, 2, 3, 4);
		assertEquals("1234", sp().getString("password", ""));
		assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// A second poll returning null proves home was started exactly once.
		assertNull("Home opens once", shadowOf(app()).getNextStartedActivity());
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPinToastsOnceAndClearsSoTheNextTryWorks() {
		sp().edit().putString("password", "1234").commit();
		keys(5, 5, 5, 5);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(login.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
		// The first and last boxes are both empty after a wrong PIN, so the next four keys start
		// again at box 1.
		assertEquals("", box(R.id.passwdEdit1) + box(R.id.passwdEdit4));
		assertNull(shadowOf(app()).getNextStartedActivity());
		keys(1, 2, 3, 4);
		assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteClearsTheLastDigitAndTheCheckboxShowsTheDigits() {
		// 1, 2 then delete leaves 1 in box 1 and box 2 empty; the next digit, 7, refills box 2.
		keys(1, 2, -1);
		assertEquals("1", box(R.id.passwdEdit1));
		assertEquals("", box(R.id.passwdEdit2));
		keys(7);
		assertEquals("7", box(R.id.passwdEdit2));
		EditText first = (EditText) login.findViewById(R.id.passwdEdit1);
		assertTrue(first.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Each click on the checkbox switches the first box between shown and masked.
		login.findViewById(R.id.checkbox).performClick();
		assertNull(first.getTransformationMethod());
		login.findViewById(R.id.checkbox).performClick();
		assertTrue(first.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
