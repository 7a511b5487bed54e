/*
 * Drives the single-setting screens for stored panel 0 and checks the exact text each one sends to
 * the panel's number. That text always starts with the panel password 1234, which is set up before
 * every test. Each test opens a screen, fills a field or taps a choice by its handler name, taps
 * send, and reads back what was sent. Bad input must toast and start nothing. The reset screen
 * must ask first and then rewrite the locally stored values.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that send one setting. */
public class CommandScreensTest extends AppTest {

	@Before
	public void panel() {
		// Every test needs panel 0 to exist: its number 5550100 is where sms reads from, and its
		// password 1234 leads each command.
		storePanel("Ann", "5550100", "1234");
	}

	/**
	 * Opens the screen for panel index 0, types the value, fires the named handler and asserts the
	 * whole sent text; sms is reread each call, so only the latest message counts.
	 */
	private void enterAndSend(Class<? extends Activity> type, int field, String value, String handler, String command) {
		Activity screen = open(type, 0);
		((EditText) screen.findViewById(field)).setText(value);
		click(screen, handler);
		assertEquals(command, sms("5550100"));
	}

	@Test
	public void oneValueScreensSendTheirValue() {
		enterAndSend(AreaCodeActivity.class, R.id.num1edit, "0755", "OnAdd1Clicked", "1234#30#1#0755#");
		enterAndSend(AddRemoteActivity.class, R.id.group1Edit, "05", "OnSendClicked", "1234#34#05#");
		enterAndSend(AlarmTimeActivity.class, R.id.group1Edit, "03", "OnSendClicked", "1234#15#03#");
		enterAndSend(CmsIdActivity.class, R.id.group1Edit, "4321", "OnSendClicked", "1234#29#4321#");
		// With no group picked, the delay screen sends the group 1 field under 14; picking group 3
		// switches both the field read and the code, giving 1234#33#12#.
		enterAndSend(DelayTimeActivity.class, R.id.group1Edit, "30", "OnSendClicked", "1234#14#1#30#");
		DelayTimeActivity delay = open(DelayTimeActivity.class, 0);
		click(delay, "OnGroup3Clicked");
		((EditText) delay.findViewById(R.id.group3Edit)).setText("12");
		click(delay, "OnSendClicked");
		assertEquals("1234#33#12#", sms("5550100"));

		// One digit where two are needed gives the enter_2_number toast, and no activity is
		// started.
		AlarmTimeActivity time = open(AlarmTimeActivity.class, 0);
		((EditText) time.findViewById(R.id.group1Edit)).setText("5");
		click(time, "OnSendClicked");
		assertEquals(time.getString(R.string.enter_2_number), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void twoWayChoicesSendTheChoiceAndShowItNextTime() {
		// Each row holds the screen, the option handler to tap, and the text expected after the
		// password; code and value differ per screen, e.g. DialogModeActivity sends 04 with 11.
		Object[][] screens = { { AcAlarmActivity.class, "OnGroup2Clicked", "#16#1#" }, { CutAlarmActivity.class, "OnGroup2Clicked", "#17#1#" },
				{ ArmOutputActivity.class, "OnGroup2Clicked", "#20#1#" }, { ArmBeepActivity.class, "OnGroup1Clicked", "#21#0#" },
				{ ArmSmsActivity.class, "OnGroup2Clicked", "#22#1#" }, { CallerControlActivity.class, "OnGroup2Clicked", "#24#1#" },
				{ ConnectCmsActivity.class, "OnGroup2Clicked", "#28#1#" }, { SwDelayActivity.class, "OnGroup2Clicked", "#39#1#" },
				{ DialogModeActivity.class, "OnPstnClicked", "#04#11#" }, { LanguageSettingActivity.class, "OnFrClicked", "#31#2#" },
				{ PriorityCallActivity.class, "OnGroup2Clicked", "#05#2#" } };
		for (Object[] screen : screens) {
			Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
			Activity activity = open(type, 0);
			click(activity, (String) screen[1]);
			click(activity, "OnSendClicked");
			assertEquals(type.getSimpleName(), "1234" + screen[2], sms("5550100"));
			// A fresh instance proves the choice was stored: the first view bound to the option
			// handler holds an ImageView whose drawable must come from checkbox_pressed.
			Activity again = open(type, 0);
			ImageView chosen = (ImageView) ((ViewGroup) boundTo(again.getWindow().getDecorView(), (String) screen[1]).get(0)).getChildAt(0);
			assertEquals(type.getSimpleName(), R.drawable.checkbox_pressed, shadowOf(chosen.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void deleteRemoteAndSensorSendAllOrOne() {
		// With nothing picked, delete remote sends 00; picking group 3 makes it 03, and sensor
		// group 16 sends 24.
		DeleteRemoteActivity remote = open(DeleteRemoteActivity.class, 0);
		click(remote, "OnSendClicked");
		assertEquals("1234#09#00#", sms("5550100"));
		click(remote, "OnGroup3Clicked");
		click(remote, "OnSendClicked");
		assertEquals("1234#09#03#", sms("5550100"));
		DeleteSensorActivity sensor = open(DeleteSensorActivity.class, 0);
		click(sensor, "OnGroup16Clicked");
		click(sensor, "OnSendClicked");
		assertEquals("1234#10#24#", sms("5550100"));
	}

	@Test
	public void resetAsksThenSendsAndResetsTheLocalValues() {
		// Both panels get a first alarm number, so the reset can be shown to clear only panel 0's.
		sp().edit().putString("sms_num1_0", "5551234").putString("sms_num1_1", "5554321").commit();
		ResetActivity reset = open(ResetActivity.class, 0);
		click(reset, "OnGroup2Clicked");
		click(reset, "OnSendClicked");
		// Send only shows a dialog reading factory_default followed by ?; nothing starts until the
		// positive button is pressed and idle runs the queued work.
		assertNull("nothing before the confirm", shadowOf(app()).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(reset.getString(R.string.factory_default) + "?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1234#27#2#", sms("5550100"));
		// After the reset, panel 0's password key holds 8888 and its number slot is empty, while
		// panel 1's slot keeps 5554321.
		assertEquals("8888", sp().getString("password0", ""));
		assertEquals("", sp().getString("sms_num1_0", "x"));
		assertEquals("5554321", sp().getString("sms_num1_1", ""));
	}
}
