/*
 * Lists the stored alarm panels and is the app's entry screen. Each panel i lives in the "cookie"
 * preferences under keys such as "panelname"+i, "panelnum"+i and "ble"+i, and "count" holds how
 * many there are. A row tap opens AccountActivity, or AddActivity while edit mode is on. Child
 * screens started with request code 1 make onActivityResult rebuild the list from preferences, and
 * request code 2 reapplies the font size. A row's delete button reaches mDelHandler through
 * InfoItemAdapter, which compacts the stored slots. onCreate also tries to switch Bluetooth on,
 * asks for location permissions on API 23 and up, and starts BluetoothRevThread as a service.
 */
package com.echo.g5alarmer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.echo.g5alarmer.service.BluetoothRevThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends Activity {

	private TextView mBackView;
	private TextView mSendView;
	private TextView mTitleView;
	private ListView mListView;
	private Button mAdvanceBtn;
	
	private SharedPreferences sp;
	private InfoItemAdapter mAdapter;
	private boolean mShowDel = false;
	/**
	 * Set from the adapter's state in onCreate; it stays true when the device has no Bluetooth
	 * adapter.
	 */
	private boolean isBleOff = true;
	private ArrayList<Map<String, Object>> mAlarmList = new ArrayList<Map<String,Object>>();
	
	private BluetoothAdapter mBluetoothAdapter;	
	
	// The number lists of AlarmNumberActivity, stored per panel as "sms_num1_" + index and so on
	private static final String[] NUMBER_LISTS = {"sms_num", "call_num", "cms_num", "sms_inc"};

	// Removes the alarm at msg.what by shifting the following entries down one slot
	private Handler mDelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// msg.what is the row position posted by InfoItemAdapter. An index at or past count
			// does nothing.
			int count = sp.getInt("count", 0);
			int index = msg.what;
			if (index < count) {
				// Read before the shift, because the loop overwrites slot index; the address is
				// still needed at the end to clear its "id_" entry and disconnect.
				String addr = sp.getString("ble" + index, "");
				
				// Example: with count=3, deleting index 0 copies slot 1 into 0 and slot 2 into 1,
				// then blanks slot 2 and stores count 2. Deleting the last slot skips the loop.
				if (index < count -1) {
					for (int i = index; i < count-1; i ++) {
						sp.edit().putString("panelname" + i, sp.getString("panelname" + (i + 1), "")).commit();
						sp.edit().putString("username" + i, sp.getString("username" + (i + 1), "")).commit();
						sp.edit().putString("panelnum" + i, sp.getString("panelnum" + (i + 1), "")).commit();
						sp.edit().putString("password" + i, sp.getString("password" + (i + 1), "")).commit();
						sp.edit().putString("ble" + i, sp.getString("ble" + (i + 1), "")).commit();
						sp.edit().putString("usd" + i, sp.getString("usd" + (i + 1), "")).commit();
						// The number lists, in one write.
						SharedPreferences.Editor lists = sp.edit();
						for (String list : NUMBER_LISTS) {
							// Slots run 1 to 20 inclusive, so 80 list keys move per panel. They
							// are gathered in one editor and committed once.
							for (int slot = 1; slot <= 20; slot ++) {
								lists.putString(list + slot + "_" + i, sp.getString(list + slot + "_" + (i + 1), ""));
							}
						}
						lists.commit();
					}
				}
				
				// After the shift the last slot duplicates the one before it, or is the deleted
				// one itself, so every key of it is blanked.
				sp.edit().putString("ble" + (count-1), "").commit();
				sp.edit().putString("panelname" + (count-1), "").commit();
				sp.edit().putString("username" + (count-1), "").commit();
				sp.edit().putString("panelnum" + (count-1), "").commit();
				sp.edit().putString("password" + (count-1), "").commit();
				sp.edit().putString("usd" + (count-1), "").commit();
				SharedPreferences.Editor lists = sp.edit();
				for (String list : NUMBER_LISTS) {
					for (int slot = 1; slot <= 20; slot ++) {
						lists.putString(list + slot + "_" + (count-1), "");
					}
				}
				lists.commit();
				sp.edit().putInt("count", count - 1).commit();
				
				// The whole list is rebuilt from preferences so rows match the stored order. The
				// adapter holds this same list object, so notifyDataSetChanged is enough to
				// redraw.
				int alarmCount = sp.getInt("count", 0);	
				mAlarmList.clear();
				if (alarmCount > 0) {
					for (int i = 0; i < alarmCount; i ++) {
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("panelname", sp.getString("panelname" + i, ""));
						item.put("panelnum", sp.getString("panelnum" + i, ""));
						item.put("username", sp.getString("username" + i, ""));
						item.put("password", sp.getString("password" + i, ""));
						item.put("ble", sp.getString("ble" + i, ""));
						mAlarmList.add(item);
					}
				}
				mAdapter.notifyDataSetChanged();
				
				// Only a panel that had a Bluetooth address gets its "id_" entry blanked and its
				// connection closed through BluetoothRevThread.
				if (!addr.equals("")) {
					sp.edit().putString("id_" + addr, "").commit();
					BluetoothRevThread.disconnect(addr);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
				
		mListView = (ListView)findViewById(R.id.listview);
		mTitleView = (TextView)findViewById(R.id.title);
		mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		mAdvanceBtn = (Button)findViewById(R.id.setting_btn);
		
		sp = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		// Font setting 1, 2 or 3 maps to text size 15, 20 or 25. Any other value leaves the
		// layout's sizes.
		int size = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (size) {
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mSendView.setTextSize(15);
			mAdvanceBtn.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mSendView.setTextSize(20);
			mAdvanceBtn.setTextSize(20);
			break;
		case 3:
			mAdvanceBtn.setTextSize(25);
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mSendView.setTextSize(25);
			break;
		}
				
		int alarmCount = sp.getInt("count", 0);	
		// With count 0 the list stays empty.
		if (alarmCount > 0) {
			mAlarmList.clear();
			for (int i = 0; i < alarmCount; i ++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("panelname", sp.getString("panelname" + i, ""));
				item.put("panelnum", sp.getString("panelnum" + i, ""));
				item.put("username", sp.getString("username" + i, ""));
				item.put("password", sp.getString("password" + i, ""));
				item.put("ble", sp.getString("ble" + i, ""));
				mAlarmList.add(item);
			}
		}
		
		// The adapter wraps mAlarmList itself, so later clear() and add() calls on it, followed by
		// notifyDataSetChanged, refresh the rows. The handler is what lets a delete button reach
		// mDelHandler.
		mAdapter = new InfoItemAdapter(this, mAlarmList);
		mAdapter.setHandler(mDelHandler);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Both branches use request code 1, so the list is reloaded when the opened screen
				// returns.
				if (mShowDel) {
					Intent intent = new Intent(HomeActivity.this, AddActivity.class);
					intent.putExtra("index", position);
					startActivityForResult(intent, 1);	
				} else {
					Intent intent = new Intent(HomeActivity.this, AccountActivity.class);
					intent.putExtra("index", position);
					startActivityForResult(intent, 1);	
				}
			}
		});
		
		BluetoothManager bluetoothManager = (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter can return null on devices without Bluetooth; then nothing is enabled.
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				isBleOff = false;
			} else {
				isBleOff = true;
				mBluetoothAdapter.enable();
			}
		}
		
		// Location permissions are requested at runtime from API 23 on, with request code 138.
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 138);
		}
		
		Intent intent = new Intent(this, BluetoothRevThread.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void OnAddClicked(View v) {
		Intent intent = new Intent(this, AddActivity.class);
		// Passing count as the index points one past the last stored slot.
		intent.putExtra("index", sp.getInt("count", 0));
		startActivityForResult(intent, 1);	
	}
	
	public void OnSettingClicked(View v) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivityForResult(intent, 1);	
	}
	
	public void OnEditClicked(View v) {
		// Edit mode shows "Done" on the send view and makes the adapter show a delete button on
		// every row.
		mShowDel = !mShowDel;
		
		if (mShowDel) {
			mSendView.setText("Done");
		} else {
			mSendView.setText("Edit");
		}
		
		mAdapter.setShow(mShowDel);
		mAdapter.notifyDataSetChanged();
	}
	
	public void OnFontClicked(View v) {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivityForResult(intent, 2);
	}
	
	public void OnBackClicked(View v) {
		askCloseApplication();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		
		// Back opens the exit dialog and returns false instead of letting the default handling
		// finish the activity; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			askCloseApplication();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	
	public void askCloseApplication() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getResources().getString(R.string.sure_to_exit));
		builder.setPositiveButton(this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		});
		builder.setNegativeButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 1 comes from the add, row and settings screens.
		if (requestCode == 1) {
			int alarmCount = sp.getInt("count", 0);		
			mAlarmList.clear();
			if (alarmCount > 0) {
				for (int i = 0; i < alarmCount; i ++) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("panelname", sp.getString("panelname" + i, ""));
					item.put("panelnum", sp.getString("panelnum" + i, ""));
					item.put("username", sp.getString("username" + i, ""));
					item.put("password", sp.getString("password" + i, ""));
					mAlarmList.add(item);
				}				
			}
			mAdapter.notifyDataSetChanged();
		} else if (requestCode == 2) {
			int size = sp.getInt("font", Constants.DEFAULT_FONT);
			switch (size) {
			case 1:
				mBackView.setTextSize(15);
				mTitleView.setTextSize(15);
				mSendView.setTextSize(15);
				mAdvanceBtn.setTextSize(15);
				break;
			case 2:
				mBackView.setTextSize(20);
				mTitleView.setTextSize(20);
				mSendView.setTextSize(20);
				mAdvanceBtn.setTextSize(20);
				break;
			case 3:		
				mAdvanceBtn.setTextSize(25);
				mBackView.setTextSize(25);
				mTitleView.setTextSize(25);
				mSendView.setTextSize(25);
				break;
			}
		}
	}
}
