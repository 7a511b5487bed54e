/*
 * Drives AddActivity both from Home's add button and on an existing slot, then checks the
 * preference keys it writes, the toast for each empty required field and that Home lists the new
 * panel.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The add/edit panel screen. */
public class AddPanelTest extends AppTest {

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void doneSavesANewPanelAndHomeShowsIt() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		click(home, "OnAddClicked");
		Intent intent = shadowOf(home).getNextStartedActivity();
		AddActivity add = open(AddActivity.class, intent);
		type(add, R.id.panelName, "House");
		type(add, R.id.userName, "Ann");
		type(add, R.id.panelNum, "5550100");
		type(add, R.id.passwdEdit, "1234");
		type(add, R.id.usdEdit, "*100#");
		click(add, "OnDoneClicked");

		assertEquals(add.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		assertEquals(1, sp().getInt("count", 0));
		// The five keys of slot 0 are joined with "|" so that one assertion covers them all.
		assertEquals("House|Ann|5550100|1234|*100#", sp().getString("panelname0", "") + "|" + sp().getString("username0", "") + "|"
				+ sp().getString("panelnum0", "") + "|" + sp().getString("password0", "") + "|" + sp().getString("usd0", ""));
		// Home refreshes its list on a cancelled result as well.
		shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void eachEmptyRequiredFieldToastsItsPromptAndEditingKeepsTheSlot() {
		storePanel("Ann", "5550100", "1234");
		AddActivity add = open(AddActivity.class, 0);
		assertEquals("Ann", ((EditText) add.findViewById(R.id.userName)).getText().toString());
		// Each pair is a field and the prompt shown when it is empty.
		int[][] steps = { { R.id.panelName, R.string.enter_panel_name }, { R.id.userName, R.string.enter_user_name },
				{ R.id.panelNum, R.string.enter_panel_number }, { R.id.passwdEdit, R.string.please_enter_the_password } };
		for (int[] step : steps) {
			String kept = ((EditText) add.findViewById(step[0])).getText().toString();
			// Only this field is blank, so the toast can only be its own prompt.
			type(add, step[0], "");
			click(add, "OnDoneClicked");
			assertEquals(add.getString(step[1]), ShadowToast.getTextOfLatestToast());
			// The old text goes back so later steps test only their own field.
			type(add, step[0], kept);
		}
		type(add, R.id.userName, "Bea");
		click(add, "OnDoneClicked");
		// Saving an existing slot keeps the count at 1 instead of adding a panel.
		assertEquals(1, sp().getInt("count", 0));
		assertEquals("Bea", sp().getString("username0", ""));
	}
}
