/*
 * Plays an alarm panel over Robolectric's shadow Bluetooth. putOnAir adds the device to the shadow
 * scanner and catches GATT connections to it. accept wraps the app's callback so that writes of up
 * to 20 bytes go to piece, which joins them into commands. command answers from the panel's own
 * fields. answer posts each reply to the main looper as 20-byte notifications, so replies arrive
 * only when a test idles the looper.
 */
package com.echo.g5alarmer.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.echo.g5alarmer.service.BluetoothRevThread;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN for a device: the alarm panel, a plain stand-in on Robolectric's shadow Bluetooth, not
 * the real panel. It turns up in the app's BLE scan, takes the app's GATT connection (service
 * FFE0, characteristic FFE1) and answers the frames described in BluetoothRevThread from its own
 * state: ids it handed out, pair mode, password, IMEI/CSQ and a record log. Everything runs on the
 * main looper; answers are posted, so a test idles the looper to get them.
 */
public class AlarmPanel {
	public final String address, name;
	public boolean pairMode;
	/** Host password: answered to ZLDPWD? and expected at the start of pw#36# / pw#37#. */
	public String password = "1234";
	public String imei = "", csq = "";
	/** Every whole command received, in order. */
	public final List<String> received = new ArrayList<>();

	private final List<String> log = new ArrayList<>();
	private final Map<String, String> users = new HashMap<>();
	private final Random random;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final StringBuilder rx = new StringBuilder();
	private final Runnable flush = this::flush;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic chr;
	private boolean loggedIn;

	public AlarmPanel(String address, String name) {
		this.address = address;
		this.name = name;
		random = new Random(address.hashCode());
	}

	public void addRecord(int type, int zone, String time) {
		log.add(type + "," + zone + "," + time);
	}

	/** Advertises: running and later scans find it, and connections to it reach this panel. */
	public void putOnAir() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
		ScanResult result = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
		ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
		scanner.addScanResult(result);
		for (ScanCallback cb : scanner.getScanCallbacks()) {
			cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
		}
	}

	// A new connection from the app: offer the service and watch what the app writes
	private void accept(BluetoothGatt g) {
		ShadowBluetoothGatt sg = shadowOf(g);
		chr = new BluetoothGattCharacteristic(BluetoothRevThread.CHAR_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE
				| BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
		chr.addDescriptor(new BluetoothGattDescriptor(BluetoothRevThread.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattService service = new BluetoothGattService(BluetoothRevThread.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(chr);
		sg.addDiscoverableService(service);
		sg.allowCharacteristicNotification(chr);
		gatt = g;
		app = sg.getGattCallback();
		loggedIn = false;
		rx.setLength(0);
		BluetoothGattCallback appCallback = app;
		// The shadow reports the app's writes through the callback: read them before passing on
		sg.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
				if (state == BluetoothProfile.STATE_DISCONNECTED && gatt == g) {
					gatt = null;
				}
				appCallback.onConnectionStateChange(g, status, state);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				appCallback.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				appCallback.onDescriptorWrite(g, d, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				// a write over 20 bytes fails on a real link: the panel never sees it
				if (gatt == g && c.getValue().length <= 20) {
					piece(new String(c.getValue(), StandardCharsets.UTF_8));
				}
				appCallback.onCharacteristicWrite(g, c, status);
			}
		});
		handler.post(() -> sg.notifyConnection(address));
	}

	// Rejoins pieces: a piece under 20 characters ends a command, a 20-character one waits 300 ms
	private void piece(String text) {
		handler.removeCallbacks(flush);
		rx.append(text);
		if (text.length() == 20) {
			handler.postDelayed(flush, 300);
		} else {
			flush();
		}
	}

	private void flush() {
		if (rx.length() > 0) {
			String cmd = rx.toString();
			rx.setLength(0);
			received.add(cmd);
			command(cmd);
		}
	}

	private void command(String cmd) {
		if (cmd.startsWith("ZLDBIND=")) {
			if (!pairMode) {
				answer("ZLDBIND=1,");
				return;
			}
			String id = String.format("%08X", random.nextInt());
			users.put(id, cmd.substring(8));
			loggedIn = true;
			answer("ZLDBIND=0," + id);
		} else if (cmd.startsWith("ZLDLOGIN=")) {
			loggedIn = users.containsKey(cmd.substring(9));
			answer("ZLDLOGIN=" + (loggedIn ? 0 : 1));
		} else if (!loggedIn) {
			return;
		} else if (cmd.equals("ZLDPWD?")) {
			answer("ZLDPWD=" + password);
		} else if (cmd.startsWith(password + "#")) {
			String[] f = cmd.substring(password.length() + 1).split("#");
			if (f[0].equals("36")) {
				answer("ZLDIMEI=" + imei + "," + csq);
			} else if (f[0].equals("37") && f.length == 2 && f[1].equals("0")) {
				answer("ZLDREC=" + log.size());
			} else if (f[0].equals("37") && f.length == 4 && f[1].equals("1")) {
				int start = Integer.parseInt(f[2], 16);
				int end = Math.min(log.size(), start + Integer.parseInt(f[3], 16));
				for (int i = start; i < end; i++) {
					answer("ZLDLOG=" + log.get(i));
				}
			}
		}
	}

	// Notifies the answer in 20-character pieces, after the current work on the looper
	private void answer(String text) {
		BluetoothGatt g = gatt;
		handler.post(() -> {
			if (gatt != g || g == null) {
				return;
			}
			byte[] all = (text + "\n").getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < all.length; i += 20) {
				byte[] part = Arrays.copyOfRange(all, i, Math.min(all.length, i + 20));
				chr.setValue(part);
				app.onCharacteristicChanged(g, chr, part);
			}
		});
	}
}
