/*
 * Scan results add one entry per panel, and for addresses with a stored id they open a GATT link.
 * Service discovery switches on notifications for the text characteristic, and the
 * descriptor-write callback then sends either a pending bind or the login. Notifications are
 * buffered per address up to each newline and handed to answer(), which updates the entry's flags
 * and posts messages to the light handler. The static entry points reach the live instance through
 * mService, so before onCreate or after onDestroy they do nothing, or report bind result 2. Record
 * answers collect in mRecords and are flushed when mRecordCount have arrived, or 300 ms after the
 * last one.
 */
package com.echo.g5alarmer.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.echo.g5alarmer.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * BLE link to the alarm panels, started by HomeActivity. It scans, keeps one entry per panel in
 * mLeMapList, logs in to the panels it holds an id for ("id_<addr>" in "cookie") and passes the
 * panels' answers to the handler set by setLightHandler. Everything runs on the main looper.
 *
 * Text goes both ways on characteristic FFE1 of service FFE0, at most 20 characters a write.
 * App to panel: the SMS commands as they are (PhoneUtil cuts them into 20-character pieces), and
 *   ZLDBIND=<user>    bind this user; the panel must be in pair mode
 *   ZLDLOGIN=<id>     log in with the id a bind handed out
 *   ZLDPWD?           ask the host password
 * A command is whole after a piece shorter than 20 characters, or 300 ms after a 20-character
 * piece with no next piece.
 * Panel to app, each answer ends with '\n' (cut into 20-character notifications):
 *   ZLDBIND=<result>,<id>         0 bound (id handed out), 1 not in pair mode      -> 20
 *   ZLDLOGIN=<result>             0 logged in, 1 unknown id                        -> 17
 *   ZLDPWD=<pass>                 answer to ZLDPWD?                                -> 39
 *   ZLDIMEI=<imei>,<csq>          answer to pw#36#                                 -> 36
 *   ZLDREC=<count>                answer to pw#37#0#                               -> 37
 *   ZLDLOG=<type>,<zone>,<time>   one per record, answer to pw#37#1#<start>#<count># -> 38
 * Only a logged-in link gets answers other than bind and login.
 */
public class BluetoothRevThread extends Service {
	public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHAR_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/**
	 * The standard client characteristic configuration descriptor, written to switch notifications
	 * on.
	 */
	public static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	// One map per panel found: "addr", "name", "login", "connecting"
	public static List<Map<String, Object>> mLeMapList = new ArrayList<Map<String, Object>>();
	// Set by AlarmRecordActivity before it asks for records: numbering and how many to wait for
	public static int mRecordStartIndex = 0;
	/**
	 * With 0, the first record already reaches the count, so each record is posted on its own.
	 */
	public static int mRecordCount = 0;

	/**
	 * Set in onCreate and cleared in onDestroy; every static method checks it before touching
	 * instance state.
	 */
	private static BluetoothRevThread mService;
	private static Handler mLightHandler;

	private SharedPreferences sp;
	private Handler mHandler;
	private BluetoothLeScanner mScanner;
	/**
	 * Every device seen by the scan, because connect needs the device object to open a link.
	 */
	private Map<String, BluetoothDevice> mDevices = new HashMap<String, BluetoothDevice>();
	/**
	 * Holds an address from connect until linkDown. Its presence blocks a second connect, and
	 * bindManager treats presence with "connecting" false as a ready link.
	 */
	private Map<String, BluetoothGatt> mGatts = new HashMap<String, BluetoothGatt>();
	/**
	 * Partial incoming line per address, replaced with an empty builder on every connect.
	 */
	private Map<String, StringBuilder> mRxBufs = new HashMap<String, StringBuilder>();
	// user names waiting for a bind answer, by address
	private Map<String, String> mBindUsers = new HashMap<String, String>();
	private List<String[]> mRecords = new ArrayList<String[]>();

	@Override
	public void onCreate() {
		super.onCreate();
		mService = this;
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		mHandler = new Handler(Looper.getMainLooper());
		// The list is static and outlives an instance, so a new service starts with no entries.
		mLeMapList.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		scan();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if(mScanner != null) {
			mScanner.stopScan(mScanCallback);
		}
		// A copy of the keys, because disconnect removes from mGatts through linkDown while the
		// loop runs.
		for(String addr : new ArrayList<String>(mGatts.keySet())) {
			disconnect(addr);
		}
		mService = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void setLightHandler(Handler handler) {
		mLightHandler = handler;
	}

	/** Scans again and reconnects the bound panels that are not logged in. */
	public static void refresh() {
		if(mService == null) {
			return;
		}
		// connect skips addresses that already have a link, so only idle bound panels get a new
		// one.
		mService.scan();
		for(int i = 0; i < mLeMapList.size(); i++) {
			mService.connectIfBound((String) mLeMapList.get(i).get("addr"));
		}
	}

	/** Writes one piece of text to a connected panel. */
	public static void sendSms(String addr, String text) {
		// With no service or no link, getChar returns null and the write is skipped without
		// notice.
		BluetoothGatt gatt = mService == null ? null : mService.mGatts.get(addr);
		BluetoothGattCharacteristic c = getChar(gatt);
		if(c != null) {
			// Nothing here cuts the text; callers keep each piece within 20 characters.
			c.setValue(text);
			gatt.writeCharacteristic(c);
		}
	}

	public static void disconnect(String addr) {
		if(mService == null) {
			return;
		}
		BluetoothGatt gatt = mService.mGatts.get(addr);
		if(gatt != null) {
			gatt.disconnect();
		}
		// linkDown runs at once, without waiting for a state callback. A second run for the same
		// address only posts 17 again.
		mService.linkDown(addr);
	}

	/** Asks the panel to bind userName; the answer comes as message 20. */
	public static void bindManager(String addr, String userName) {
		if(mService == null || getEntry(addr) == null) {
			// Result 2 is this service's own failure code; 0 and 1 come from the panel.
			postBind(2, "");
			return;
		}
		// Stored first: answer() accepts a ZLDBIND reply only for an address with a pending user,
		// and linkReady sends the bind instead of the login.
		mService.mBindUsers.put(addr, userName);
		// A link still connecting gets its bind from linkReady, since connect returns early for an
		// address already in mGatts.
		if(mService.mGatts.containsKey(addr) && !(Boolean) getEntry(addr).get("connecting")) {
			mService.sendFrame(addr, "ZLDBIND=" + userName);
		} else {
			mService.connect(addr);
		}
	}

	private void scan() {
		BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		mScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
		if(mScanner != null) {
			// Stopping first lets repeated scan() calls restart the scan instead of registering
			// the same callback twice.
			mScanner.stopScan(mScanCallback);
			mScanner.startScan(mScanCallback);
		}
	}

	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			String addr = device.getAddress();
			mDevices.put(addr, device);
			// Only the first sighting of an address adds an entry, posts 1 and tries a connect;
			// later results only refresh mDevices.
			if(getEntry(addr) == null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("addr", addr);
				map.put("name", device.getName() == null ? "" : device.getName());
				map.put("login", false);
				map.put("connecting", false);
				mLeMapList.add(map);
				post(1, null);
				connectIfBound(addr);
			}
		}
	};

	private void connectIfBound(String addr) {
		// An absent or empty "id_<addr>" means the panel was never bound, so it gets no link.
		if(!sp.getString("id_" + addr, "").equals("")) {
			connect(addr);
		}
	}

	private void connect(String addr) {
		// Refuses addresses with no entry and duplicate links.
		if(getEntry(addr) == null || mGatts.containsKey(addr)) {
			return;
		}
		setFlag(addr, "connecting", true);
		mRxBufs.put(addr, new StringBuilder());
		// callbacks come on the main looper
		mGatts.put(addr, mDevices.get(addr).connectGatt(this, false, mGattCallback,
				BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, mHandler));
	}

	// Closes the link to addr and logs it out; a bind still waiting fails.
	private void linkDown(String addr) {
		BluetoothGatt gatt = mGatts.remove(addr);
		if(gatt != null) {
			gatt.close();
		}
		// A bind still pending is answered with 2 here, so the waiting screen still gets a message
		// 20.
		if(mBindUsers.remove(addr) != null) {
			postBind(2, "");
		}
		if(getEntry(addr) != null) {
			// Plain put for "connecting", so only the login change posts a 17.
			getEntry(addr).put("connecting", false);
			setFlag(addr, "login", false);
		}
	}

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String addr = gatt.getDevice().getAddress();
			if(newState == BluetoothProfile.STATE_CONNECTED) {
				mGatts.put(addr, gatt);
				gatt.discoverServices();
			} else {
				linkDown(addr);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattCharacteristic c = getChar(gatt);
			// A device without FFE1 or its descriptor is not handled as a panel and is dropped.
			if(c == null || c.getDescriptor(CCCD_UUID) == null) {
				disconnect(gatt.getDevice().getAddress());
				return;
			}
			// notifications on; the descriptor write answer makes the link ready
			gatt.setCharacteristicNotification(c, true);
			c.getDescriptor(CCCD_UUID).setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(c.getDescriptor(CCCD_UUID));
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			linkReady(gatt.getDevice().getAddress());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
			String addr = gatt.getDevice().getAddress();
			StringBuilder buf = mRxBufs.get(addr);
			// getStringValue(0) takes the whole value as text. Chunks "ZLDPWD=12" then "34\nZLD"
			// give answer("ZLDPWD=1234"), and "ZLD" waits in the buffer.
			buf.append(c.getStringValue(0));
			int end;
			while((end = buf.indexOf("\n")) >= 0) {
				String line = buf.substring(0, end);
				buf.delete(0, end + 1);
				answer(addr, line);
			}
		}
	};

	// A waiting bind goes out, else the login with the stored id
	private void linkReady(String addr) {
		// Clearing "connecting" posts a 17.
		setFlag(addr, "connecting", false);
		String user = mBindUsers.get(addr);
		// A pending user takes precedence over the stored id.
		sendFrame(addr, user != null ? "ZLDBIND=" + user : "ZLDLOGIN=" + sp.getString("id_" + addr, ""));
	}

	// The service's own frames go out in 20-character pieces, 200 ms apart, as PhoneUtil sends
	// its pieces. The three-argument getStrList cuts them without touching PhoneUtil's send count.
	private void sendFrame(final String addr, String text) {
		// Piece count is the length divided by 20, rounded up. "ZLDBIND=Margaret Thompson" has 25
		// characters, so (25+19)/20 gives 2 pieces, sent at 0 and 200 ms. A frame of exactly 20
		// characters goes as one full piece, which the panel completes only after its 300 ms wait.
		List<String> pieces = PhoneUtil.getStrList(text, 20, (text.length() + 19) / 20);
		for(int i = 0; i < pieces.size(); i++) {
			final String piece = pieces.get(i);
			// Each piece looks up the link when it runs, so after a drop the remaining pieces are
			// skipped.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendSms(addr, piece);
				}
			}, i * 200);
		}
	}

	private void answer(String addr, String line) {
		int eq = line.indexOf('=');
		if(eq < 0) {
			return;
		}
		String key = line.substring(0, eq);
		// The limit of 3 keeps commas inside the time field: "ZLDLOG=4,5,26-12-15 08:00" gives
		// ["4","5","26-12-15 08:00"].
		String[] f = line.substring(eq + 1).split(",", 3);
		Bundle b = new Bundle();
		// A ZLDBIND with no pending user is ignored. Removing the user before any disconnect keeps
		// linkDown from posting a second 20.
		if(key.equals("ZLDBIND") && mBindUsers.remove(addr) != null) {
			int result = Integer.parseInt(f[0]);
			if(result == 0) {
				setFlag(addr, "login", true);
			}
			postBind(result, f.length > 1 ? f[1] : "");
			// A refused bind leaves a logged-in link up and drops any other link.
			if(result != 0 && !(Boolean) getEntry(addr).get("login")) {
				disconnect(addr);
			}
		} else if(key.equals("ZLDLOGIN")) {
			if(f[0].equals("0")) {
				setFlag(addr, "login", true);
			} else {
				// Any login result other than "0" drops the link.
				disconnect(addr);
			}
		} else if(key.equals("ZLDPWD")) {
			b.putString("pass", f[0]);
			post(39, b);
		} else if(key.equals("ZLDIMEI")) {
			b.putString("imei", f[0]);
			b.putString("csq", f.length > 1 ? f[1] : "");
			post(36, b);
		} else if(key.equals("ZLDREC")) {
			b.putInt("count", Integer.parseInt(f[0]));
			post(37, b);
		} else if(key.equals("ZLDLOG") && f.length == 3) {
			mRecords.add(f);
			// Each record cancels the pending flush and then either flushes at once or re-arms the
			// 300 ms wait.
			mHandler.removeCallbacks(mPostRecords);
			// With mRecordCount 2, the first record arms the timer and the second flushes at once.
			// If only 1 of 3 asked for arrives, it is posted after 300 ms.
			if(mRecords.size() >= mRecordCount) {
				mPostRecords.run();
			} else {
				// a short answer is posted once no further record comes within 300 ms
				mHandler.postDelayed(mPostRecords, 300);
			}
		}
	}

	private Runnable mPostRecords = new Runnable() {
		@Override
		public void run() {
			Bundle b = new Bundle();
			b.putInt("count", mRecords.size());
			for(int i = 0; i < mRecords.size(); i++) {
				// Numbering starts at mRecordStartIndex: with start 1, "index0" is 1 and "index1"
				// is 2.
				b.putInt("index" + i, mRecordStartIndex + i);
				b.putInt("type" + i, Integer.parseInt(mRecords.get(i)[0]));
				b.putInt("zone" + i, Integer.parseInt(mRecords.get(i)[1]));
				b.putString("time" + i, mRecords.get(i)[2]);
			}
			// Cleared after the bundle is filled, so the next request starts empty.
			mRecords.clear();
			post(38, b);
		}
	};

	private static BluetoothGattCharacteristic getChar(BluetoothGatt gatt) {
		BluetoothGattService s = gatt == null ? null : gatt.getService(SERVICE_UUID);
		return s == null ? null : s.getCharacteristic(CHAR_UUID);
	}

	private static Map<String, Object> getEntry(String addr) {
		for(int i = 0; i < mLeMapList.size(); i++) {
			if(mLeMapList.get(i).get("addr").equals(addr)) {
				return mLeMapList.get(i);
			}
		}
		return null;
	}

	// "login" and "connecting" changes are posted as 17
	private static void setFlag(String addr, String key, boolean value) {
		// The address must already have an entry.
		getEntry(addr).put(key, value);
		post(17, null);
	}

	private static void postBind(int result, String id) {
		Bundle b = new Bundle();
		b.putInt("result", result);
		b.putString("id", id);
		post(20, b);
	}

	private static void post(int what, Bundle data) {
		// With no handler set, messages are dropped.
		if(mLightHandler != null) {
			Message msg = mLightHandler.obtainMessage(what);
			if(data != null) {
				msg.setData(data);
			}
			msg.sendToTarget();
		}
	}
}
