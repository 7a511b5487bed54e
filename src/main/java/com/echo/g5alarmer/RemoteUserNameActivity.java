/*
 * Edits names for ten user slots, USER01 to USER10, picked on a cyclic wheel, and sends per-slot
 * commands to the panel chosen by the "index" extra. Wheel changes are debounced through mHandler:
 * each change drops any pending message 1 and posts a new one 100 ms later, so the label and name
 * field update once after the wheel stops. Each name is stored in the "cookie" preferences under
 * its slot label, which is also the key read back when the slot is shown again. The five alarm
 * buttons send a numeric command for the current slot; Send stores the typed name and sends it as
 * text through sendAlarmUnicode.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.g5alarmer.adapter.ArrayWheelAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;
import com.echo.g5alarmer.view.WheelView;

public class RemoteUserNameActivity extends Activity {
	private WheelView zones;
	/**
	 * Static, so it is shared by every instance, and each onCreate refills it with the same ten
	 * labels.
	 */
	private static String[] names = new String[10];
	private EditText mNameEdit;
	private TextView mTitleView,mBackView,mSendView,mZoneName;
	private SharedPreferences sp;
	private String sendNumber,sendPassword;
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_user_name);

		for (int i = 1; i <= 10; i++) {
			// %02d pads to two digits, so i = 1 gives "USER01" and i = 10 gives "USER10".
			names[i-1] = String.format("USER%02d", i) ;
		}

		zones = (WheelView) findViewById(R.id.wheelview);
		zones.setViewAdapter(new ArrayWheelAdapter<String>(this, names));
		// Cyclic, so scrolling past USER10 wraps round to USER01.
		zones.setCyclic(true);

		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Removing the pending message first means a fast scroll yields one refresh, 100
				// ms after the last change.
				mHandler.removeMessages(1);
				mHandler.sendEmptyMessageDelayed(1, 100);
			}
		};
		zones.addChangingListener(wheelListener);
		
		mNameEdit = (EditText) findViewById(R.id.nameEdit);
		mZoneName = (TextView) findViewById(R.id.nameText);
		
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);

		sp=this.getSharedPreferences("cookie", MODE_PRIVATE);
		// The wheel's item is zero-based, so +1 gives the slot number; item 0 loads the name saved
		// under "USER01".
		mNameEdit.setText(sp.getString(String.format("USER%02d", zones.getCurrentItem()+1),""));
		index=getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index,"");
		sendPassword=sp.getString("password"+index,"");
		
		//设置字体大小
		int size = sp.getInt("font", Constants.DEFAULT_FONT);
		switch (size) {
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
	}
	
	/**
	 * Initialised when the activity object is built, before onCreate, so the wheel listener can
	 * post to it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				zones.invalidateWheel(false);
				mZoneName.setText(String.format("USER%02d", zones.getCurrentItem()+1));
				mNameEdit.setText(sp.getString(String.format("USER%02d", zones.getCurrentItem()+1),""));
			}
		}
	};
	/**
	 * Hides the soft keyboard that belongs to the name field's window.
	 */
	public void OnNameClicked(View v){
		InputMethodManager imm = (InputMethodManager)getSystemService(  
		        Context.INPUT_METHOD_SERVICE);  
	    imm.hideSoftInputFromWindow(mNameEdit.getWindowToken(), 0);  
	}
	public void OnPoliceClicked(View v){
		// With password "1234" and wheel item 2 this sends "1234#12#03#1#"; the next four buttons
		// differ only in the last number, 2 to 5.
		PhoneUtil.sendAlarm(this, sendPassword+"#12#"+String.format("%02d", zones.getCurrentItem()+1)+"#1#",sendNumber,sp.getString("ble"+index, ""));
	}
	public void OnFireClicked(View v){
		PhoneUtil.sendAlarm(this, sendPassword+"#12#"+String.format("%02d", zones.getCurrentItem()+1)+"#2#",sendNumber,sp.getString("ble"+index, ""));
	}
	public void OnSosClicked(View v){
		PhoneUtil.sendAlarm(this, sendPassword+"#12#"+String.format("%02d", zones.getCurrentItem()+1)+"#3#",sendNumber,sp.getString("ble"+index, ""));
	}
	public void OnBellClicked(View v){
		PhoneUtil.sendAlarm(this, sendPassword+"#12#"+String.format("%02d", zones.getCurrentItem()+1)+"#4#",sendNumber,sp.getString("ble"+index, ""));
	}
	public void OnSilentClicked(View v){
		PhoneUtil.sendAlarm(this, sendPassword+"#12#"+String.format("%02d", zones.getCurrentItem()+1)+"#5#",sendNumber,sp.getString("ble"+index, ""));
	}
	public void OnBackClicked(View v){
		finish();
	}
	public void OnSendClicked(View v){
		String mNameStr = mNameEdit.getText().toString();
		// An empty name shows a toast, sends nothing and leaves the saved name as it is.
		if (mNameStr.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.please_enter_the_name),Toast.LENGTH_SHORT).show();
		}else{
			// Saved before sending so that the wheel handler shows this name when the slot is
			// selected again.
			sp.edit().putString(String.format("USER%02d", zones.getCurrentItem()+1), mNameStr).commit();
			// There is no "#" between password and label, so slot 3 named "Kitchen" with password
			// "1234" sends "1234USER03:Kitchen".
			PhoneUtil.sendAlarmUnicode(this, sendPassword+String.format("USER%02d", zones.getCurrentItem()+1)+":"+mNameStr,sendNumber,sp.getString("ble"+index, ""));
		}
	}
}
