/*
 * Shows a command grid for one stored panel and sends each chosen command through
 * PhoneUtil.sendAlarm, or opens the dialer with the panel's number. The panel's number, password
 * and "ble" entry come from the "cookie" preferences, keyed by the "index" extra that is also
 * passed on to AdvanceActivity. A progress dialog, progressHandler and progressValue form a timed
 * sequence: showDialog creates or reuses the dialog, resets the counter and starts the handler,
 * which ticks ten times before dismissing the dialog and showing a success toast.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends Activity  {
	private GridView mLayout;
	ArrayList<String> messages = null;
	SmsManager smsManager = SmsManager.getDefault();
	/**
	 * The "ble"+index entry, passed as the last argument of every PhoneUtil.sendAlarm call from
	 * this screen.
	 */
	private String mAddr = "";
	private SharedPreferences sp;
	private int  index;
	private String  sendNumber;
	private String  sendPassword;
	private AlertDialog.Builder builder;
	ProgressDialog mProgressDialog;
	/**
	 * Id for onCreateDialog; showDialog must pass this same value, or no progress dialog is built.
	 */
	private static final int PROGRESS_DIALOG = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// i runs from 1 to 12, giving twelve grid cells. Only i 1 to 6 fill in an image and a
		// label, which become positions 0 to 5 in the click listener.
		for(int i=1;i<13;i++)
        {
                HashMap<String, Object> map = new HashMap<String, Object>();
                if(i==1)
                {
                    map.put("ItemImage", R.drawable.icon1);
                    map.put("ItemText", getResources().getString(R.string.arm));
                }
                if(i==2)
                {
                    map.put("ItemImage", R.drawable.icon2);
                    map.put("ItemText", getResources().getString(R.string.disarm));
                }
                if(i==3)
                {
                    map.put("ItemImage", R.drawable.icon3);
                    map.put("ItemText", getResources().getString(R.string.balance));
                }
                if(i==4)
                {
                    map.put("ItemImage", R.drawable.icon4);
                    map.put("ItemText", getResources().getString(R.string.stop_dialer));
                }
                if(i==5)
                {
                    map.put("ItemImage", R.drawable.icon5);
                    map.put("ItemText", getResources().getString(R.string.out4));
                }
                if(i==6)
                {
                    map.put("ItemImage", R.drawable.icon5);
                    map.put("ItemText", getResources().getString(R.string.out1));
                }
                lstImageItem.add(map);
        }
		// Read before the listener below can fire, so every click uses the values stored for this
		// index, with "" as the default for missing keys.
		sp = getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		index=getIntent().getIntExtra("index", 0);
		mAddr=sp.getString("ble"+index, "");
		sendNumber=sp.getString("number"+index, "");
		sendPassword=sp.getString("password"+index, "");
		SimpleAdapter saImageItems = new SimpleAdapter(this, 
				lstImageItem,
                R.layout.detail_item,
                new String[] { "ItemImage","ItemText" },
                new int[] { R.id.ItemImage, R.id.ItemText });
		gridview.setAdapter(saImageItems);
		// The position is the zero-based cell index. For example, with password "1234", position 0
		// sends "*1234*31"; any position above 5 does nothing.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				switch (position) {
				case 0:
					sendAlarm("*" + sendPassword + "*31"); /*开启*/
					break;
				case 1:
					sendAlarm("*" + sendPassword + "*21"); /*关闭*/
					break;
				case 2:
					sendAlarm("*" + sendPassword + "*80");  /*查询*/
					break;
				case 3:
					sendAlarm("*" + sendPassword + "*00");  /*stop*/
					break;
				case 4:
					// The DIAL action only opens the dialer with the number filled in, so the user
					// still has to place the call.
					Intent chat = new Intent("android.intent.action.DIAL", Uri  
					.parse("tel:"+sendNumber));		
					startActivity(chat);
					break;
				case 5:
					sendAlarm("*" + sendPassword + "*11");
					break;
				default:
					break;
				}

			}
		});
	}
	
	/**
	 * Keeps one builder for the whole activity. The first call creates it with a dismiss button;
	 * later calls only replace the message, and each call shows a new dialog.
	 */
	private void ShowToast(String str) {

		if (null == builder) {
			builder = new AlertDialog.Builder(DetailActivity.this);
			builder.setMessage(str);
			builder.setPositiveButton(getResources().getString(R.string.yes),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							dialoginterface.dismiss();
						}
					});
			builder.create();
		} else {
			builder.setMessage(str);
		}
		builder.show();

	}
	
	/**
	 * Routes every grid command to the stored number together with mAddr.
	 */
	private void sendAlarm(String text) {
		PhoneUtil.sendAlarm(this, text, sendNumber, mAddr);
	}
			
	public void OnBackClicked(View v) {
		finish();
	}
	
	/**
	 * Passes the same index on, so the next screen reads the same panel's keys.
	 */
	public void OnAdvanceClicked(View v) {
		Intent intent = new Intent(this,
				AdvanceActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
	}
	
	/**
	 * Tick count for the progress dialog; it must be reset to 0 before each run, or the handler
	 * would stop at once.
	 */
	int progressValue = 0;
	
	/**
	 * Each message raises the bar by one and schedules the next in 300 ms. When progressValue
	 * reaches 10, which is the dialog's max, it dismisses the dialog and shows the toast instead.
	 * A run started at 0 therefore ends after about 3000 ms.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (progressValue == 10) {
				mProgressDialog.dismiss();
				Toast.makeText(DetailActivity.this, getResources()
						.getString(R.string.send_success), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			progressValue++;
			mProgressDialog.incrementProgressBy(1);
			progressHandler.sendEmptyMessageDelayed(0, 300);
		}
	};
	
	/**
	 * Called by the framework only the first time an id is shown. For PROGRESS_DIALOG it also
	 * stores the dialog in the field, which the local variable of the same name shadows, so the
	 * handler and showDialog can reach it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mProgressDialog;
		switch (id) {
		case PROGRESS_DIALOG:
			this.mProgressDialog = new ProgressDialog(this);
			this.mProgressDialog.setTitle("Sending");
			this.mProgressDialog.setMessage("please wait...");
			this.mProgressDialog.setMax(10);
			this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog = this.mProgressDialog;
			break;
		default:
			mProgressDialog = super.onCreateDialog(id);

		}
		return mProgressDialog;
	}

	/**
	 * The order matters: showDialog(PROGRESS_DIALOG) must run first so that the field is set by
	 * onCreateDialog. The counter and bar are then reset, because a reused dialog keeps its old
	 * progress, and only then does the first tick start.
	 */
	public void showDialog() {
		showDialog(PROGRESS_DIALOG);
		progressValue = 0;
		mProgressDialog.setProgress(0);
		progressHandler.sendEmptyMessage(0);
	}
	
}
