/*
 * Starts the app's services with an AlarmPanel object on air at ADDR in pair mode and one SMS
 * panel stored, then checks bind, login, command forwarding, IMEI, records and password reading
 * over BLE. panel.received holds each whole frame the panel got, in order, so an index says which
 * frame of the test it was. idle() runs work due now, and idleFor moves the clock past the 200 ms
 * piece spacing and the 300 ms record wait.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.g5alarmer.service.BluetoothRevThread;
import com.echo.g5alarmer.stub.AlarmPanel;
import com.echo.g5alarmer.stub.StartApp;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The panel over Bluetooth LE, with the panel stand-in on air. */
public class BleTest extends AppTest {
	private static final String ADDR = "00:11:22:33:44:55";
	private AlarmPanel panel;
	private HomeActivity home;
	private List<ServiceController<? extends Service>> services;

	@Before
	public void panelOnAirAndHomeOpen() throws Exception {
		storePanel("Ann", "5550100", "1234");
		home = open(HomeActivity.class, new Intent());
		// Destroyed in stopServices, so no service instance is left behind in static state.
		services = StartApp.startServices();
		panel = new AlarmPanel(ADDR, "G5 Panel");
		panel.pairMode = true;
		panel.putOnAir();
		idle();
		// Drops intents started while setting up, so later lookups see only the test's own.
		shadowOf(app()).clearNextStartedActivities();
	}

	@After
	public void stopServices() {
		for (ServiceController<? extends Service> service : services) {
			service.destroy();
		}
	}

	private static void idleFor(int seconds) {
		// Moves the clock forward and runs the delayed tasks that become due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Map<String, Object> entry() {
		// Only one panel is on air, so its entry is the first.
		return BluetoothRevThread.mLeMapList.get(0);
	}

	/** Saves panel 0 with the stand-in picked on the scan screen, which binds it. */
	private void bound() {
		// Writes ble0 as the scan screen does on Done, then gives AddActivity the scan screen's
		// result code 1.
		sp().edit().putString("ble0", ADDR).commit();
		AddActivity add = open(AddActivity.class, 0);
		click(add, "OnScanClicked");
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1, null);
		click(add, "OnDoneClicked");
		// "ZLDBIND=Ann" is one 11-character piece with no delay, so the idle inside click delivers
		// the bind and its answer.
		assertTrue((Boolean) entry().get("login"));
	}

	@Test
	public void scanListsThePanelAndSavingWithItBindsIt() {
		click(home, "OnEditClicked");
		((ListView) home.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent addIntent = shadowOf(home).getNextStartedActivity();
		ActivityController<AddActivity> addScreen = Robolectric.buildActivity(AddActivity.class, addIntent).setup();
		AddActivity add = addScreen.get();
		click(add, "OnScanClicked");
		Intent scanIntent = shadowOf(add).getNextStartedActivity();
		// Paused and stopped as when the scan screen covers it; restarted after the result.
		addScreen.pause().stop();
		SearchActivity search = open(SearchActivity.class, scanIntent);
		ListView list = (ListView) search.findViewById(R.id.listview);
		assertEquals("G5 Panel", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.light_item_name)).getText().toString());
		list.performItemClick(null, 0, 0);
		ImageView check = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.light_item_img);
		// A picked row shows checkbox_pressed.
		assertEquals(R.drawable.checkbox_pressed, shadowOf(check.getDrawable()).getCreatedFromResId());
		click(search, "OnDoneClicked");
		assertEquals(ADDR, sp().getString("ble0", ""));
		shadowOf(add).receiveResult(scanIntent, shadowOf(search).getResultCode(), null);
		addScreen.restart().resume();
		assertEquals(ADDR, ((EditText) add.findViewById(R.id.bleEdit)).getText().toString());

		// over 12 characters, so the bind frame goes out in two writes
		((EditText) add.findViewById(R.id.userName)).setText("Margaret Thompson");
		click(add, "OnDoneClicked");
		// The second piece goes out 200 ms later, so one second of clock covers it.
		idleFor(1);
		assertEquals("ZLDBIND=Margaret Thompson", panel.received.get(0));
		assertEquals(add.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		// The id the panel handed out has 8 characters.
		assertEquals(8, sp().getString("id_" + ADDR, "").length());
		assertTrue((Boolean) entry().get("login"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void aPanelNotInPairModeRefusesTheBindAndAnUnknownIdTheLogin() {
		panel.pairMode = false;
		sp().edit().putString("ble0", ADDR).commit();
		AddActivity add = open(AddActivity.class, 0);
		click(add, "OnScanClicked");
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 1, null);
		click(add, "OnDoneClicked");
		// A refused bind stores no id.
		assertEquals(add.getString(R.string.not_pair_mode), ShadowToast.getTextOfLatestToast());
		assertEquals("", sp().getString("id_" + ADDR, ""));

		sp().edit().putString("id_" + ADDR, "BOGUS").commit();
		BluetoothRevThread.refresh();
		idle();
		// Index 1, because frame 0 was the refused bind; with an id stored, refresh connects and
		// logs in.
		assertEquals("ZLDLOGIN=BOGUS", panel.received.get(1));
		// The refused login drops the link.
		assertFalse((Boolean) entry().get("login"));
		click(open(AccountActivity.class, 0), "OnBtn1Clicked");
		// With no logged-in link, the command goes to the SMS composer.
		assertEquals("1234#1A", sms("5550100"));
	}

	@Test
	public void aBoundPanelLogsInAgainWithItsStoredId() {
		bound();
		// disconnect logs the entry out at once.
		BluetoothRevThread.disconnect(ADDR);
		idle();
		assertFalse((Boolean) entry().get("login"));
		open(QueryImeiActivity.class, 0);
		// Opening a screen that talks to the panel brings the link back with the stored id.
		assertEquals("ZLDLOGIN=" + sp().getString("id_" + ADDR, ""), panel.received.get(1));
		assertTrue((Boolean) entry().get("login"));
	}

	@Test
	public void commandsReachThePanelInsteadOfTheSmsComposer() {
		bound();
		AccountActivity account = open(AccountActivity.class, 0);
		idleFor(2);
		// On opening, the account screen sends a #38# command with twelve digits.
		assertTrue(panel.received.get(1), panel.received.get(1).matches("1234#38#\\d{12}#"));
		click(account, "OnBtn1Clicked");
		assertEquals("1234#1A", panel.received.get(2));
		// The command went over BLE, so no composer was started.
		assertNull(shadowOf(app()).getNextStartedActivity());

		ZoneNameActivity zone = open(ZoneNameActivity.class, 0);
		((EditText) zone.findViewById(R.id.nameEdit)).setText("FrontDoorWindowSensor");
		click(zone, "OnSendClicked");
		idleFor(2);
		// The text is longer than 20 characters and goes out in pieces; two seconds cover them
		// all.
		assertEquals("1234ZONE01:FrontDoorWindowSensor", panel.received.get(3));
	}

	@Test
	public void imeiScreenShowsAndKeepsThePanelsAnswer() {
		bound();
		panel.imei = "864215031234567";
		panel.csq = "23";
		QueryImeiActivity imei = open(QueryImeiActivity.class, 0);
		click(imei, "OnSendClicked");
		assertEquals("1234#36#", panel.received.get(1));
		assertEquals("864215031234567", ((EditText) imei.findViewById(R.id.group1Edit)).getText().toString());
		assertEquals("23", ((EditText) imei.findViewById(R.id.group2Edit)).getText().toString());
		// A screen opened afresh shows the answer it kept.
		assertEquals("864215031234567", ((EditText) open(QueryImeiActivity.class, 0).findViewById(R.id.group1Edit)).getText().toString());
	}

	/** Binds panel 0, puts three records on the panel and opens the records screen, which asks their count. */
	private AlarmRecordActivity recordsScreen() {
		bound();
		panel.addRecord(4, 5, "26-12-15 08:00");
		panel.addRecord(1, 6, "26-12-15 09:00");
		panel.addRecord(0, 7, "26-12-15 10:00");
		return open(AlarmRecordActivity.class, 0);
	}

	/** Asks for count records from start, as a user fills both fields and taps Send. */
	private static void request(AlarmRecordActivity records, int start, int count) {
		((EditText) records.findViewById(R.id.group1Edit)).setText(String.valueOf(start));
		((EditText) records.findViewById(R.id.group2Edit)).setText(String.valueOf(count));
		click(records, "OnSendClicked");
	}

	@Test
	public void alarmRecordsAreCountedListedMergedAndKept() {
		AlarmRecordActivity records = recordsScreen();
		// The count answer fills both the title and the count field.
		assertEquals("Alarm Record(3)", ((TextView) records.findViewById(R.id.title)).getText().toString());
		assertEquals("3", ((EditText) records.findViewById(R.id.group2Edit)).getText().toString());
		request(records, 0, 2);
		// Start and count go out as two digits: 0 and 2 give "00" and "02".
		assertEquals("1234#37#1#00#02#", panel.received.get(2));
		ListView list = (ListView) records.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Alarm", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_type)).getText().toString());
		// Type 4 shows as "Alarm", and numbering starts at the requested start.
		assertEquals("Index:0 Zone:5", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_device_name)).getText().toString());

		request(records, 1, 2);
		// Records 1 and 2 overlap the rows already listed, so the merged list holds 3 rows, not 4.
		assertEquals(3, list.getAdapter().getCount());
		((EditText) records.findViewById(R.id.group1Edit)).setText("99999999999");
		click(records, "OnSendClicked");
		// A start index this large is refused with a toast.
		assertEquals("Please enter correct start index!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, sp().getInt("record_count", 0));
		// The listed records are kept in the preferences by index.
		assertEquals("26-12-15 10:00", sp().getString("record_time2", ""));
	}

	@Test
	public void aShortRecordAnswerIsListedAndTheNextRequestStartsEmpty() {
		AlarmRecordActivity records = recordsScreen();
		ListView list = (ListView) records.findViewById(R.id.listview);
		// Asks for 3 records from 1 but only 2 exist, so the short answer is posted after the 300
		// ms wait.
		request(records, 1, 3);
		idleFor(1);
		request(records, 0, 1);
		idleFor(1);
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_device_name)).getText().toString();
		}
		// The second answer holds only record 0, so nothing carried over from the first, and it is
		// appended after the rows already listed.
		assertEquals("[Index:1 Zone:6, Index:2 Zone:7, Index:0 Zone:5]", Arrays.toString(rows));
	}

	@Test
	public void readAsksThePanelForItsHostPassword() {
		bound();
		AddActivity add = open(AddActivity.class, 0);
		click(add, "OnReadClicked");
		assertEquals("ZLDPWD?", panel.received.get(1));
		// The panel's answer fills passEdit.
		assertEquals("1234", ((EditText) add.findViewById(R.id.passEdit)).getText().toString());
	}

	@Test
	public void deletingThePanelOnHomeDisconnectsIt() {
		bound();
		click(home, "OnEditClicked");
		ListView list = (ListView) home.findViewById(R.id.listview);
		// Tapping the delete control of row 0 in edit mode.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_del).performClick();
		idle();
		assertFalse((Boolean) entry().get("login"));
		// Deleting the only panel leaves the count at 0 and the entry logged out.
		assertEquals(0, sp().getInt("count", -1));
	}
}
