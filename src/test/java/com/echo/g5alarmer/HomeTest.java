/*
 * Exercises the home list of panels, whose rows come from the stored panels. Each button or row
 * click is checked by the next activity the home screen starts and the index extra it carries.
 * Deleting in edit mode rewrites the indexed preference keys so later panels move down one place.
 * Back shows an exit dialog.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home lists, adds, edits and deletes panels; the add/edit screen returns to it. */
public class HomeTest extends AppTest {

	/**
	 * Pops the next intent started from this activity and asserts its target class, so each check
	 * consumes exactly one start.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds the adapter's row view at that position without a recycled view, so a row's views can
	 * be read without scrolling.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsPanelsByUserNameAndOpensTheirScreens() {
		storePanel("Ann", "5550100", "1234");
		storePanel("Bob", "5550101", "4321");
		HomeActivity home = open(HomeActivity.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.listview);
		assertEquals("Bob", ((TextView) row(list, 1).findViewById(R.id.item_name)).getText().toString());

		click(home, "OnAddClicked");
		// Adding passes the current panel count, 2, as the new panel's index.
		assertEquals(2, next(home, AddActivity.class).getIntExtra("index", -1));
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals(1, next(home, AccountActivity.class).getIntExtra("index", -1));
		click(home, "OnSettingClicked");
		next(home, SettingActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.fontBtn).getVisibility());
		click(home, "OnFontClicked");
		next(home, SettingActivity.class);
		// In edit mode a row click opens the add/edit screen for that index instead of the account
		// screen.
		click(home, "OnEditClicked");
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(0, next(home, AddActivity.class).getIntExtra("index", -1));
	}

	@Test
	public void deletingShiftsLaterPanelsDownAndDropsTheBinding() {
		for (String user : new String[] { "Ann", "Bob", "Cid" }) {
			storePanel(user, "555" + user, "1234");
		}
		// Per-panel keys end in the panel index; id_AA:00 is keyed by the value of panel 0's ble
		// key, so it must go when panel 0 does.
		sp().edit().putString("usd0", "*100#").putString("usd1", "*101#").putString("usd2", "*102#")
				.putString("ble0", "AA:00").putString("id_AA:00", "7").putString("ble1", "BB:00")
				.putString("sms_num1_1", "5550001").putString("sms_inc20_2", "5550002").commit();
		HomeActivity home = open(HomeActivity.class, new Intent());
		click(home, "OnEditClicked");
		assertEquals(home.getString(R.string.done), ((TextView) home.findViewById(R.id.send)).getText().toString());
		ListView list = (ListView) home.findViewById(R.id.listview);
		View del = row(list, 0).findViewById(R.id.item_del);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		idle();

		// Row 0 of three is gone, so each key shifts down one index: usd1 to usd0, ble1 to ble0,
		// sms_num1_1 to sms_num1_0, sms_inc20_2 to sms_inc20_1; the index-2 keys are left empty.
		assertEquals(2, sp().getInt("count", 0));
		assertEquals("Bob", sp().getString("username0", ""));
		assertEquals("*101#", sp().getString("usd0", ""));
		assertEquals("BB:00", sp().getString("ble0", ""));
		assertEquals("*102#", sp().getString("usd1", ""));
		assertEquals("5550001|5550002|", sp().getString("sms_num1_0", "") + "|" + sp().getString("sms_inc20_1", "") + "|" + sp().getString("sms_inc20_2", ""));
		assertEquals("", sp().getString("usd2", "") + sp().getString("username2", ""));
		assertEquals("", sp().getString("id_AA:00", ""));
		// The shown list is refreshed too, not only the stored data.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void backAsksBeforeExiting() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		click(home, "OnBackClicked");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.sure_to_exit), shadowOf(dialog).getMessage().toString());
	}
}
