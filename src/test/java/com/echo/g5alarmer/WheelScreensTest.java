/*
 * Drives the wheel screens with real touch events. touch sends a down, a move and an up. drag
 * turns a number of items into a vertical distance, then runs the main looper for 100 ms so the
 * scroll can settle. The panel stored before each test gives the number every SMS goes to and the
 * PIN that starts it. Each screen test drags, presses a button and compares the latest SMS, and
 * the last test checks a bare wheel over three strings.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.echo.g5alarmer.adapter.ArrayWheelAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;
import com.echo.g5alarmer.view.SlipButton;
import com.echo.g5alarmer.view.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The wheel screens, and the wheel's own rules. */
public class WheelScreensTest extends AppTest {

	@Before
	public void panel() {
		// Number 5550100 and PIN 1234 come back in every expected SMS below.
		storePanel("Ann", "5550100", "1234");
	}

	private static void touch(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
		// All three events share one down time, and the up ends the gesture so the wheel can
		// settle on an item.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Drags the wheel by a number of items: up for positive, down for negative. */
	private static void drag(WheelView wheel, int items) {
		// One step is the middle row's height, at least 24 dp.
		int step = Math.max(wheel.getChildAt(2).getMeasuredHeight(), Math.round(24 * wheel.getResources().getDisplayMetrics().density));
		// The finger moves from y 0 to -items * step, so with a 48 px step, 4 items ends at y
		// -192. That is above the view, so positive counts move the content up and go forward
		// through the items.
		touch(wheel, 10, 0, 10, -items * step);
		// idleFor moves the looper clock ahead and runs the posts delayed within 100 ms. Without
		// it, scrolling posted for later would not have run before the next assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static WheelView wheel(Activity activity, int id) {
		return (WheelView) activity.findViewById(id);
	}

	@Test
	public void alarmToneAndZoneSettingSendTheDraggedZone() {
		AlarmToneActivity tone = open(AlarmToneActivity.class, 0);
		drag(wheel(tone, R.id.wheelview), 4);
		click(tone, "OnFireClicked");
		assertEquals("1234#12#05#2#", sms("5550100"));
		ZoneSettingActivity zone = open(ZoneSettingActivity.class, 0);
		// A negative count drags downward.
		drag(wheel(zone, R.id.wheelview), -1);
		click(zone, "OnAwayClicked");
		assertEquals("1234#11#24#3#", sms("5550100"));
	}

	@Test
	public void namesAreSentAndKeptUnderTheDraggedSlot() {
		// Each row pairs a screen with the slot label it shows after a drag of two items.
		Object[][] screens = { { ZoneNameActivity.class, "ZONE03" }, { RemoteUserNameActivity.class, "USER03" }, { HostNameActivity.class, "HOST03" } };
		for (Object[] screen : screens) {
			// asSubclass turns the Object entry back into a typed activity class and throws
			// ClassCastException if it is not one.
			Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
			Activity activity = open(type, 0);
			drag(wheel(activity, R.id.wheelview), 2);
			assertEquals(screen[1], ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
			((EditText) activity.findViewById(R.id.nameEdit)).setText("Door");
			click(activity, "OnSendClicked");
			// The slot label read from the screen becomes the SMS prefix after the PIN.
			assertEquals("1234" + screen[1] + ":Door", sms("5550100"));
			Activity again = open(type, 0);
			drag(wheel(again, R.id.wheelview), 2);
			// A fresh screen dragged to the same slot shows the name just sent, so names are kept
			// per slot between openings.
			assertEquals("Door", ((EditText) again.findViewById(R.id.nameEdit)).getText().toString());
		}
	}

	@Test
	public void autoArmingAndDisarmingSendTheSwitchedOnTime() {
		Object[][] screens = { { AutoArmingActivity.class, "#18#" }, { AutoDisarmingActivity.class, "#19#" } };
		for (Object[] screen : screens) {
			Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
			Activity activity = open(type, 0);
			SlipButton slip = (SlipButton) activity.findViewById(R.id.switch_btn);
			// Sliding from near the left edge to near the right edge turns the switch on.
			touch(slip, 5, 5, slip.getWidth() - 5, 5);
			assertTrue(slip.getChoose());
			drag(wheel(activity, R.id.wheelview_hour), 7);
			drag(wheel(activity, R.id.wheelview_min), 30);
			// From 00:00, seven hour items and thirty minute items give 07:30, one unit per item,
			// with seconds shown as 00.
			assertEquals("07:30:00", ((EditText) activity.findViewById(R.id.timeEdit)).getText().toString());
			click(activity, "OnSendClicked");
			// When the switch is on, the message carries 1 followed by the time as 0730.
			assertEquals("1234" + screen[1] + "1#0730#", sms("5550100"));
			Activity again = open(type, 0);
			// A new screen opens on minute 30, so the chosen time is kept between openings.
			assertEquals(30, wheel(again, R.id.wheelview_min).getCurrentItem());
			SlipButton off = (SlipButton) again.findViewById(R.id.switch_btn);
			// Sliding right to left turns it off, and the off message ends after the 0 with no
			// time field.
			touch(off, off.getWidth() - 5, 5, 5, 5);
			click(again, "OnSendClicked");
			assertEquals("1234" + screen[1] + "0#", sms("5550100"));
		}
	}

	@Test
	public void wheelStopsAtItsEndsUnlessCyclicAndTellsEachChange() {
		Activity activity = open(AlarmToneActivity.class, 0);
		WheelView wheel = new WheelView(activity, null);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "a", "b", "c" }));
		// Records each change as old>new, in the order the events arrive.
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		drag(wheel, -1);
		// On a wheel that is not cyclic, dragging down from item 0 stays at 0 and reports no
		// change.
		assertEquals(0, wheel.getCurrentItem());
		drag(wheel, 5);
		assertEquals(2, wheel.getCurrentItem());
		// Five items up stops at the last index, 2. The listener saw one event per single step and
		// none for the part of the drag past the end.
		assertEquals("[0>1, 1>2]", changes.toString());
		wheel.setCyclic(true);
		drag(wheel, 1);
		// Once cyclic, one item past the last index wraps from 2 to 0.
		assertEquals(0, wheel.getCurrentItem());
		wheel.setCurrentItem(-1);
		// On a cyclic wheel, -1 wraps to the last index, 2.
		assertEquals(2, wheel.getCurrentItem());
	}
}
