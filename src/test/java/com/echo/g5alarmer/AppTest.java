/*
 * Base for the Robolectric tests. It shares the "cookie" preferences with the app, stores panels
 * in numbered slots, builds activities, reads the SMS composer intent the app started last, and
 * clicks views by the android:onClick handler name read through reflection. Every click and key
 * tap runs the main looper's due tasks, so posted work has finished before a test asserts.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.echo.g5alarmer.service.BluetoothRevThread;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps: stored panels, opening screens, clicking the view a handler is bound to. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void noPanelOnAir() {
		// The service's panel list is static and outlives a test.
		BluetoothRevThread.mLeMapList.clear();
	}

	protected Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected SharedPreferences sp() {
		return app().getSharedPreferences("cookie", 0);
	}

	/** Stores a panel in the next slot, as AddActivity does. */
	protected void storePanel(String user, String number, String password) {
		// The new panel takes slot "count", and its keys carry that number, as in "panelname0".
		int count = sp().getInt("count", 0);
		sp().edit().putString("panelname" + count, "Panel " + user).putString("username" + count, user)
				.putString("panelnum" + count, number).putString("password" + count, password)
				.putInt("count", count + 1).commit();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start, post-create, resume and makes the activity visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> type, int index) {
		// The "index" extra picks the panel slot.
		return open(type, new Intent(app(), type).putExtra("index", index));
	}

	/** The SMS composer the app opened last: checks its number and returns its text. */
	protected String sms(String number) {
		// Each call takes the next started intent off the queue, so two calls see two different
		// intents.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("smsto:" + number, intent.getDataString());
		return intent.getStringExtra("sms_body");
	}

	/** Taps keypad keys (R.id.gridview: 1-9, blank, 0, delete): digits, or -1 for delete. */
	protected static void keys(Activity activity, int... digits) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		for (int digit : digits) {
			// Digits 1-9 are at positions 0-8, 0 at 10 and delete at 11; position 9, the blank
			// key, is never tapped.
			int position = digit < 0 ? 11 : digit == 0 ? 10 : digit - 1;
			grid.performItemClick(grid.getChildAt(position), position, position);
			idle();
		}
	}

	protected static void idle() {
		// Runs only tasks already due; delayed ones need the clock moved, as BleTest's idleFor
		// does.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The views whose android:onClick names the handler. */
	protected static List<View> boundTo(View root, String handler) {
		List<View> found = new ArrayList<View>();
		// Searches depth first through the whole tree.
		if (handler.equals(handlerOf(root))) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(boundTo(((ViewGroup) root).getChildAt(i), handler));
			}
		}
		return found;
	}

	static String handlerOf(View view) {
		// Reads the View's private listener fields. Only listeners of the DeclaredOnClickListener
		// class, which layout inflation creates for android:onClick, give a name; listeners set in
		// code give null.
		Object info = ReflectionHelpers.getField(view, "mListenerInfo");
		Object listener = info == null ? null : ReflectionHelpers.getField(info, "mOnClickListener");
		return listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
				? (String) ReflectionHelpers.getField(listener, "mMethodName") : null;
	}

	/** Clicks the one view bound to the handler, as a user's tap does. */
	protected static void click(Activity activity, String handler) {
		List<View> views = boundTo(activity.getWindow().getDecorView(), handler);
		// Exactly one view must match; the handler name is the failure message.
		assertEquals(handler, 1, views.size());
		views.get(0).performClick();
		idle();
	}
}
