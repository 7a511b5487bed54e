/*
 * Covers screens that no other screen starts, so each is opened from an explicit intent. These
 * screens keep entries under name, number and password keys indexed by a count, which storeEntry
 * writes directly. The tests type PINs through the keypad helper and check the stored results.
 * They also check that no keypad log message holds a digit and that the PIN boxes start masked.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app opens, started by explicit Intent. */
public class OldScreensTest extends AppTest {

	/**
	 * Appends one entry at the current count and raises count in the same commit, so entries stay
	 * at indices 0 to count-1.
	 */
	private void storeEntry(String name, String number, String password) {
		int count = sp().getInt("count", 0);
		sp().edit().putString("name" + count, name).putString("number" + count, number)
				.putString("password" + count, password).putInt("count", count + 1).commit();
	}

	@Test
	public void editListShowsNamesAndItsEntriesAreEditedAndDeleted() {
		storeEntry("Ann", "5550100", "1111");
		storeEntry("Bob", "5550101", "2222");
		EditActivity list = open(EditActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals("Bob", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_name)).getText().toString());
		// An item click starts the edit screen; that started intent is taken from the list and
		// opened as the next screen.
		rows.performItemClick(null, 0, 0);
		EditInfoActivity edit = open(EditInfoActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Ann", ((EditText) edit.findViewById(R.id.info_name_edit)).getText().toString());
		// Keypad -1 deletes the last digit: 1111 loses two digits to give 11, then 4 and 2 make
		// 1142, and the 7 is dropped once all four boxes are full.
		keys(edit, -1, -1, 4, 2, 7);
		click(edit, "OnDoneClicked");
		assertEquals("1142", sp().getString("password0", ""));
		assertKeysNotLogged();
		assertPinMaskedUntilTicked(edit);
		// Deleting entry 0 toasts delete_success, drops count to 1 and moves Bob to index 0.
		click(edit, "OnDeleteClicked");
		assertEquals(edit.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, sp().getInt("count", 0));
		assertEquals("Bob", sp().getString("name0", ""));

		// The old list hides the font and send buttons that home uses.
		assertEquals(View.GONE, list.findViewById(R.id.fontBtn).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.send).getVisibility());
		click(list, "OnAddClicked");
		Intent addIntent = shadowOf(list).getNextStartedActivity();
		EditInfoActivity add = open(EditInfoActivity.class, addIntent);
		((EditText) add.findViewById(R.id.info_name_edit)).setText("Cid");
		((EditText) add.findViewById(R.id.info_number_edit)).setText("5550102");
		keys(add, 5, 6, 7, 8);
		click(add, "OnDoneClicked");
		// Even a cancelled result reloads the list, so Cid shows as row 1 with its PIN stored at
		// index 1.
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Cid", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_name)).getText().toString());
		assertEquals("5678", sp().getString("password1", ""));
	}

	/** No keypad log line names a key, so the PIN cannot be read back from the log. */
	private static void assertKeysNotLogged() {
		for (String tag : new String[] { "agui", "keypad" }) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				// Any digit at all in a message under either tag fails.
				assertFalse(item.msg, item.msg.matches(".*\\d.*"));
			}
		}
	}

	/** The PIN boxes stay masked while the checkbox is unchecked; ticking it shows the digits. */
	private static void assertPinMaskedUntilTicked(Activity screen) {
		TextView box = (TextView) screen.findViewById(R.id.passwdEdit1);
		CheckBox show = (CheckBox) screen.findViewById(R.id.checkbox);
		// The checkbox starts unticked; one click removes the password transformation entirely.
		assertFalse(show.isChecked());
		assertTrue(box.getTransformationMethod() instanceof PasswordTransformationMethod);
		show.performClick();
		assertNull(box.getTransformationMethod());
	}

	@Test
	public void addNumberSavesNameNumberAndKeypadPassword() {
		AddNumberActivity add = open(AddNumberActivity.class, 0);
		((EditText) add.findViewById(R.id.info_name_edit)).setText("Ann");
		((EditText) add.findViewById(R.id.info_number_edit)).setText("5550100");
		// Three digits are not a full PIN, so done toasts please_enter_the_password; after the
		// fourth, done saves the entry and sets count to 1.
		keys(add, 1, 2, 3);
		click(add, "OnDoneClicked");
		assertEquals(add.getString(R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
		keys(add, 4);
		click(add, "OnDoneClicked");
		assertEquals("Ann|5550100|1234|1", sp().getString("name0", "") + "|" + sp().getString("number0", "") + "|"
				+ sp().getString("password0", "") + "|" + sp().getInt("count", 0));
		assertKeysNotLogged();
		assertPinMaskedUntilTicked(add);
	}

	@Test
	public void changePasswordTakesTheOldPinThenTheNewOne() {
		// This screen checks against the single app-wide password key, not a panel's.
		sp().edit().putString("password", "1234").commit();
		ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent());
		// Four wrong digits give exactly one password_incorrect toast.
		keys(change, 9, 9, 9, 9);
		assertEquals(change.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// The first four digits are the correct old PIN; the next four fill the new boxes, giving
		// 5678.
		keys(change, 1, 2, 3, 4, 5, 6, 7, 8);
		assertEquals("5678", ((EditText) change.findViewById(R.id.passwdEdit1_new)).getText().toString()
				+ ((EditText) change.findViewById(R.id.passwdEdit2_new)).getText() + ((EditText) change.findViewById(R.id.passwdEdit3_new)).getText()
				+ ((EditText) change.findViewById(R.id.passwdEdit4_new)).getText());
		click(change, "OnDoneClicked");
		assertEquals("5678", sp().getString("password", ""));
		// Done saves the new PIN and finishes the screen.
		assertTrue(change.isFinishing());
	}

	@Test
	public void detailGridSendsItsCommandsAndDials() {
		storeEntry("Ann", "5550100", "1234");
		DetailActivity detail = open(DetailActivity.class, 0);
		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		// Grid items 0 to 5 in order; each command wraps the entry password 1234 in stars, and the
		// null at position 4 marks the item that dials instead.
		String[] commands = { "*1234*31", "*1234*21", "*1234*80", "*1234*00", null, "*1234*11" };
		for (int i = 0; i < commands.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			if (commands[i] != null) {
				assertEquals(commands[i], sms("5550100"));
			} else {
				// Dialling starts an activity with a tel: URI for the entry's number.
				assertEquals("tel:5550100", shadowOf(app()).getNextStartedActivity().getDataString());
			}
		}
		click(detail, "OnAdvanceClicked");
		assertEquals(AdvanceActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
