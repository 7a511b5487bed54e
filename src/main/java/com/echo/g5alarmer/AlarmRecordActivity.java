/*
 * Shows the alarm records of the panel chosen by the "index" extra and lets the user request a
 * range of them. onCreate fills the list from records cached in preferences, then sends a "#37#0#"
 * request through PhoneUtil.sendAlarmBle. onResume registers mLightHandler with
 * BluetoothRevThread; its messages 37 and 38 update the total and merge new records, which are
 * written back to preferences. OnSendClicked validates a start index and count, stores them in
 * BluetoothRevThread's static fields and sends the range request.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.g5alarmer.adapter.RecordListAdapter;
import com.echo.g5alarmer.service.BluetoothRevThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmRecordActivity extends Activity {

	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;
	private EditText mGroup1Edit, mGroup2Edit;
	private ListView mList;
	

	private TextView mBackView, mTitleView, mSendView;
	
	private int index;
   
    private RecordListAdapter mAdapter;
    /**
     * Each row is a map with Integer "index", "type", "zone" and String "time"; the adapter holds
     * this same list, so changes appear after notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> mRecordList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_record);
		mGroup1Edit = (EditText) findViewById(R.id.group1Edit);
		mGroup2Edit = (EditText) findViewById(R.id.group2Edit);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		mList = (ListView)findViewById(R.id.listview);
		// The adapter must exist before loadRecord runs, since loadRecord notifies it.
		mAdapter = new RecordListAdapter(this, mRecordList);
    	mList.setAdapter(mAdapter);
		loadRecord();
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (font) {
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mSendView.setTextSize(15);		
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mSendView.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mSendView.setTextSize(25);
			break;
		}
		
		PhoneUtil.sendAlarmBle(this, sendPassword + "#37#0#" , sendNumber, sp.getString("ble" + index, ""));
    }
	
	/**
	 * Reads record_count, then the four per-record keys with suffixes 0 to count-1; e.g. count 2
	 * reads record_index0 and record_index1. Missing entries default to 0 or an empty string.
	 */
	private void loadRecord() {
		int count = sp.getInt("record_count", 0);
		
		if(count > 0){
			for(int i = 0; i < count; i++){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("index", sp.getInt("record_index" + i, 0));
				map.put("type", sp.getInt("record_type" + i, 0));
				map.put("zone", sp.getInt("record_zone" + i, 0));
				map.put("time", sp.getString("record_time" + i, ""));
				
				mRecordList.add(map);
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Writes the count and every row under the same keys loadRecord reads, each value in its own
	 * commit; an empty list writes nothing, so an older cached count stays.
	 */
	private void saveRecord() {
		if(mRecordList.size() > 0){
			sp.edit().putInt("record_count", mRecordList.size()).commit();
			
			for(int i = 0; i < mRecordList.size(); i++){
				sp.edit().putInt("record_index" + i, (Integer)mRecordList.get(i).get("index")).commit();
				sp.edit().putInt("record_type" + i, (Integer)mRecordList.get(i).get("type")).commit();
				sp.edit().putInt("record_zone" + i, (Integer)mRecordList.get(i).get("zone")).commit();
				sp.edit().putString("record_time" + i, (String)mRecordList.get(i).get("time")).commit();
			}
		}
	}

	@Override
    protected void onResume()
    {
    	super.onResume();

    	// Done in onResume rather than onCreate, so the handler is set again each time this screen
    	// returns to the front, before refresh is called.
    	BluetoothRevThread.setLightHandler(mLightHandler);
    	BluetoothRevThread.refresh();		    	
    }
	
    Handler mLightHandler = new Handler()
    {
    	@Override
        public void handleMessage(Message msg)
        {
             super.handleMessage(msg);
             
             switch(msg.what)
             {
	             // total number of alarm records
	             case 37: 
	            	 	// Message 37 carries the total in "count", which goes into the title and
	            	 	// also pre-fills the read-count field.
	            	 	mTitleView.setText("Alarm Record(" + String.valueOf(msg.getData().getInt("count")) + ")");
	            	 	mGroup2Edit.setText(String.valueOf(msg.getData().getInt("count")));
	            	 	break;
	             // list of alarm records
	             case 38:
	            	 // Message 38 carries count records under keys with suffixes 0 to count-1.
	            	 int count = msg.getData().getInt("count");
	            	 Log.d("agui", "MsgGetRecordList");
	            	 Log.d("agui", "count:" + count);
	            	 if(count > 0){
	            		 for(int i = 0; i < count; i++) {
	            			 int record_index = msg.getData().getInt("index" + i);
	            			 Log.d("agui", "record_index:" + record_index);
	            			 // Negative indexes are skipped, and a record whose index is already
	            			 // listed is not added again; e.g. listed indexes {3, 5} plus reply
	            			 // {5, 6} adds only 6.
	            			 if(record_index >= 0) {
	            				 int exist_index = -1;
	            				 int list_count = mRecordList.size();
	            				 if(list_count > 0) {
	            					 for(int n = 0; n < list_count; n++) {
	            						 if((Integer)mRecordList.get(n).get("index") == record_index) {
	            							 exist_index = n;
	            							 break;
	            						 }
	            					 }
	            				 }
	            				 
	            				 if(exist_index < 0) {
	            					 Log.d("agui", "add:" + msg.getData().getInt("index" + i));
	            					 
	            					 Map<String, Object> map = new HashMap<String, Object>();
	            					 map.put("index", msg.getData().getInt("index" + i));
	            					 map.put("type", msg.getData().getInt("type" + i));
	            					 map.put("zone", msg.getData().getInt("zone" + i));
	            					 map.put("time", msg.getData().getString("time" + i));
	            					 
	            					 mRecordList.add(map);	 
	            				 }
	            			}
	            		 }
	            		 
	            		 // Saved and redrawn once per message, and only when count is positive.
	            		 saveRecord();
	            		 
	            		 mAdapter.notifyDataSetChanged();
	            	 }
	            	 
	            	 break;
             }
        }
    };
    
    public void OnBackClicked(View v) {
		this.finish();
	}

	/**
	 * 
	 * 发送命令
	 * 
	 * @param v
	 */
	public void OnSendClicked(View v) {
		// Both fields are required; the start index must parse to 0 or more and the count to more
		// than 0, and non-integer text counts as invalid.
		String timeStr = mGroup1Edit.getText().toString();

		if (timeStr.equals(""))
			Toast.makeText(this, "Please enter start index!", Toast.LENGTH_LONG).show();
		else{
			String countStr = mGroup2Edit.getText().toString();
			if(countStr.equals(""))
				Toast.makeText(this, "Please enter read count!", Toast.LENGTH_LONG).show();
			else{
				// This local index shadows the field, so the preference lookup below uses
				// this.index for the panel.
				int index;
				try {
					index = Integer.parseInt(timeStr);
				} catch (NumberFormatException e) {
					index = -1;
				}
				if(index < 0)
					Toast.makeText(this, "Please enter correct start index!", Toast.LENGTH_LONG).show();
				else {
					int count;
					try {
						count = Integer.parseInt(countStr);
					} catch (NumberFormatException e) {
						count = 0;
					}
					if(count <= 0)
						Toast.makeText(this, "Please enter correct count!", Toast.LENGTH_LONG).show();
					else{
						BluetoothRevThread.mRecordStartIndex = index;
						BluetoothRevThread.mRecordCount = count;
						// %02X pads to at least two hex digits: start 10 and count 5 give
						// "#37#1#0A#05#", while 300 would give three digits, "12C".
						PhoneUtil.sendAlarm(this, sendPassword + String.format("#37#1#%02X#%02X#", index, count), sendNumber, sp.getString("ble" + this.index, ""));
					}
				}
			}
		}
	}
}
