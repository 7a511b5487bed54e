/*
 * Shows two values cached under "imei" and "csq", sends a query command, and refreshes both when a
 * reply message reaches mLightHandler through BluetoothRevThread. onResume registers the handler
 * and then calls refresh; the handler updates the fields and writes them back to the "cookie"
 * preferences, so the next onCreate shows the latest reply. The number, password and "ble" value
 * used for sending are looked up by the "index" extra.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.echo.g5alarmer.service.BluetoothRevThread;

public class QueryImeiActivity extends Activity {
	private TextView mBackView,mSendView,mTitleView;
	private SharedPreferences sp;
	private EditText mGroup1Edit,mGroup2Edit;
	private String sendNumber,sendPassword;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_imei);
		mGroup1Edit = (EditText) findViewById(R.id.group1Edit);
		mGroup2Edit = (EditText) findViewById(R.id.group2Edit);

		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		sp=this.getSharedPreferences("cookie", MODE_PRIVATE);
		index=getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index,"");
		sendPassword=sp.getString("password"+index,"");
		// Shows the last stored reply so the fields are filled before any new reply; both are
		// empty if none was ever stored.
		mGroup1Edit.setText(sp.getString("imei","")); 
		mGroup2Edit.setText(sp.getString("csq",""));
		
		//设置字体大小
		int size = sp.getInt("font", Constants.DEFAULT_FONT);
		// Levels 1, 2 and 3 set 15, 20 and 25 on the back and send views; other values leave them
		// unchanged.
		switch (size) {
			case 1: 
				mBackView.setTextSize(15);
				mSendView.setTextSize(15);
				break;
			case 2: 
				mBackView.setTextSize(20);
				mSendView.setTextSize(20);
				break;
			case 3: 
				mBackView.setTextSize(25);
				mSendView.setTextSize(25);
				break;
		}
	}
	
	/**
	 * Created without a Looper argument, so it uses the looper of the thread that builds the
	 * activity, and the field updates run on that thread.
	 */
	Handler mLightHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 36: IMEI/CSQ reply from the panel
			if(msg.what==36){
				mGroup1Edit.setText(msg.getData().getString("imei"));
				mGroup2Edit.setText(msg.getData().getString("csq"));
				// Stores the text as shown in the fields rather than the raw bundle values, so
				// what is saved matches what the user sees.
				sp.edit().putString("imei",mGroup1Edit.getText().toString()).commit();
				sp.edit().putString("csq",mGroup2Edit.getText().toString()).commit();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Done on every resume so that the handler points back at this activity after another
		// screen has been shown, and it is set before refresh is called.
		BluetoothRevThread.setLightHandler(mLightHandler);
		BluetoothRevThread.refresh();
	}
	
	public void OnBackClicked(View v) {
		finish();
	}

	public void OnSendClicked(View v) {
		// The command is the password followed by "#36#", the same 36 that the handler checks for
		// on replies.
		PhoneUtil.sendAlarm(this, sendPassword+"#36#",sendNumber,sp.getString("ble"+index, ""));
	}
}
