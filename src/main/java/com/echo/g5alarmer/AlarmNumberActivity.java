/*
 * Lets the user keep a list of up to twenty phone numbers for one panel and send each change to
 * that panel. The "type" extra picks one of four lists and the "index" extra picks the panel.
 * onCreate chooses a layout by type and fills the fields from the private "cookie" preferences. It
 * also caches the panel's target number and password. The Add, Check and Del handlers then build
 * '#'-separated commands of the form password#group#action#code#[number#] and pass them to
 * PhoneUtil.sendAlarm. Add and Del also update the same preference keys that onCreate reads, so a
 * reopened screen shows the last stored list.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One instance serves a single type and panel for its whole life; both are fixed in onCreate, and
 * every handler branches on them. The layout chosen there must contain the views each handler
 * touches.
 */
public class AlarmNumberActivity extends Activity {

	/**
	 * Header views; they are only resized here, from the "font" preference.
	 */
	private TextView mTitleView, mBackView, mSendView;
	/**
	 * Slot fields, one per list position. Types 1 and 2 read and write slots 1 to 6, type 3 slots
	 * 1 and 2, and type 4 all twenty. Each handler uses only its own fixed field.
	 */
	private EditText mNumEdit1, mNumEdit2, mNumEdit3, mNumEdit4, mNumEdit5,
			mNumEdit6, mNumEdit7, mNumEdit8, mNumEdit9, mNumEdit10, mNumEdit11,
			mNumEdit12, mNumEdit13, mNumEdit14, mNumEdit15, mNumEdit16,
			mNumEdit17, mNumEdit18, mNumEdit19, mNumEdit20;
	/**
	 * Target number and password of the panel, cached once in onCreate. The password starts every
	 * command and the number is where it is sent. A change to the stored values while this screen
	 * is open is not seen until the activity is created again.
	 */
	private String sendNumber, sendPassword;
	/**
	 * Opened once in onCreate and shared by all handlers for reads and writes.
	 */
	private SharedPreferences sp;
	/**
	 * index selects the panel's keys; type selects the layout, the key prefix and the command
	 * codes.
	 */
	private int index, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Missing extras fall back to panel 0 and type 1.
		index = getIntent().getIntExtra("index", 0);
		type = getIntent().getIntExtra("type", 1);

		// Must run before the findViewById calls below, which search the view set here. A type
		// outside 1 to 4 sets no content view.
		switch (type) {
		case 1:
			setContentView(R.layout.sms_number);
			break;
		case 2:
			setContentView(R.layout.alarm_number);
			break;
		case 3:
			setContentView(R.layout.cms_number);
			break;
		case 4:
			setContentView(R.layout.incomming_number);
			break;
		default:
			break;
		}

		// All twenty fields are looked up for every type. findViewById returns null for an id the
		// chosen layout does not contain.
		mNumEdit1 = (EditText) findViewById(R.id.num1edit);
		mNumEdit2 = (EditText) findViewById(R.id.num2edit);
		mNumEdit3 = (EditText) findViewById(R.id.num3edit);
		mNumEdit4 = (EditText) findViewById(R.id.num4edit);
		mNumEdit5 = (EditText) findViewById(R.id.num5edit);
		mNumEdit6 = (EditText) findViewById(R.id.num6edit);
		mNumEdit7 = (EditText) findViewById(R.id.num7edit);
		mNumEdit8 = (EditText) findViewById(R.id.num8edit);
		mNumEdit9 = (EditText) findViewById(R.id.num9edit);
		mNumEdit10 = (EditText) findViewById(R.id.num10edit);
		mNumEdit11 = (EditText) findViewById(R.id.num11edit);
		mNumEdit12 = (EditText) findViewById(R.id.num12edit);
		mNumEdit13 = (EditText) findViewById(R.id.num13edit);
		mNumEdit14 = (EditText) findViewById(R.id.num14edit);
		mNumEdit15 = (EditText) findViewById(R.id.num15edit);
		mNumEdit16 = (EditText) findViewById(R.id.num16edit);
		mNumEdit17 = (EditText) findViewById(R.id.num17edit);
		mNumEdit18 = (EditText) findViewById(R.id.num18edit);
		mNumEdit19 = (EditText) findViewById(R.id.num19edit);
		mNumEdit20 = (EditText) findViewById(R.id.num20edit);

		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);

		// Same file and mode as the handlers write to, so keys read here must match the keys built
		// there exactly.
		sp = getSharedPreferences("cookie", Context.MODE_PRIVATE);

		// Keys are prefix + slot + "_" + index. For example, type 2, slot 3, panel 1 reads
		// "call_num3_1". An unset key shows as an empty field.
		switch (type) {
		case 1:
			// Like "panelnum", "password" and "ble", these keys end in the panel index, after "_"
			// so that "sms_inc1_10" and "sms_inc11_0" differ. Each panel keeps its own numbers.
			mNumEdit1.setText(sp.getString("sms_num1_" + index, ""));
			mNumEdit2.setText(sp.getString("sms_num2_" + index, ""));
			mNumEdit3.setText(sp.getString("sms_num3_" + index, ""));
			mNumEdit4.setText(sp.getString("sms_num4_" + index, ""));
			mNumEdit5.setText(sp.getString("sms_num5_" + index, ""));
			mNumEdit6.setText(sp.getString("sms_num6_" + index, ""));
			break;
		case 2:
			// Tel list keys use their own "call_num" prefix, so they never collide with the SMS
			// list of the same panel.
			mNumEdit1.setText(sp.getString("call_num1_" + index, ""));
			mNumEdit2.setText(sp.getString("call_num2_" + index, ""));
			mNumEdit3.setText(sp.getString("call_num3_" + index, ""));
			mNumEdit4.setText(sp.getString("call_num4_" + index, ""));
			mNumEdit5.setText(sp.getString("call_num5_" + index, ""));
			mNumEdit6.setText(sp.getString("call_num6_" + index, ""));
			break;
		case 3:
			// Only two slots exist for type 3.
			mNumEdit1.setText(sp.getString("cms_num1_" + index, ""));
			mNumEdit2.setText(sp.getString("cms_num2_" + index, ""));
			break;
		case 4:
			// Type 4 keys start with "sms_inc", so they stay apart from type 1's "sms_num" keys.
			// For example, slot 1 of panel 0 is "sms_inc1_0" against "sms_num1_0".
			mNumEdit1.setText(sp.getString("sms_inc1_" + index, ""));
			mNumEdit2.setText(sp.getString("sms_inc2_" + index, ""));
			mNumEdit3.setText(sp.getString("sms_inc3_" + index, ""));
			mNumEdit4.setText(sp.getString("sms_inc4_" + index, ""));
			mNumEdit5.setText(sp.getString("sms_inc5_" + index, ""));
			mNumEdit6.setText(sp.getString("sms_inc6_" + index, ""));
			mNumEdit7.setText(sp.getString("sms_inc7_" + index, ""));
			mNumEdit8.setText(sp.getString("sms_inc8_" + index, ""));
			mNumEdit9.setText(sp.getString("sms_inc9_" + index, ""));
			mNumEdit10.setText(sp.getString("sms_inc10_" + index, ""));
			mNumEdit11.setText(sp.getString("sms_inc11_" + index, ""));
			mNumEdit12.setText(sp.getString("sms_inc12_" + index, ""));
			mNumEdit13.setText(sp.getString("sms_inc13_" + index, ""));
			mNumEdit14.setText(sp.getString("sms_inc14_" + index, ""));
			mNumEdit15.setText(sp.getString("sms_inc15_" + index, ""));
			mNumEdit16.setText(sp.getString("sms_inc16_" + index, ""));
			mNumEdit17.setText(sp.getString("sms_inc17_" + index, ""));
			mNumEdit18.setText(sp.getString("sms_inc18_" + index, ""));
			mNumEdit19.setText(sp.getString("sms_inc19_" + index, ""));
			mNumEdit20.setText(sp.getString("sms_inc20_" + index, ""));
			break;
		default:
			break;
		}

		// These keys have no "_" before the index: panel 2 reads "panelnum2" and "password2". If
		// the password is unset, every command starts directly with "#03#" or "#23#".
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");

		// Only the three header views are resized. Values 1, 2 and 3 give 15, 20 and 25 sp, since
		// TextView.setTextSize(float) uses sp units. Any other value keeps the size from the
		// layout.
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
		default:
			break;
		}
	}

	/**
	 * Leaves without saving; text typed but not added is not stored.
	 */
	public void OnBackClicked(View view) {
		finish();
	}

	/**
	 * Has the signature a layout's android:onClick needs. An empty field only shows a toast.
	 * Otherwise the text is committed under the type's key and password#group#1#code#number# is
	 * sent. The code for slot 1 is 01 for SMS, 07 for Tel and 13 for CMS in group 03, and 01 in
	 * group 23 for type 4. Example: password "123", type 2 and number "5550100" send
	 * "123#03#1#07#5550100#".
	 */
	public void OnAdd1Clicked(View view) {
		String mNumberStr = mNumEdit1.getText().toString();
		// Only the exact empty string is rejected. Spaces or other characters pass and are stored
		// and sent as typed.
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			// commit() writes synchronously and runs before the send, so the number is stored even
			// if sending then fails.
			sp.edit().putString("sms_num1_" + index, mNumberStr).commit();
			// The "ble" + index value is read from preferences at each click, unlike the number
			// and password cached in onCreate.
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#01#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num1_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#07#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			// CMS codes continue after the six Tel codes, so slot 1 gives 13.
			sp.edit().putString("cms_num1_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#13#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			// Type 4 uses group 23, and the code equals the slot number, written with two digits.
			sp.edit().putString("sms_inc1_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#01#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Same steps as slot 1. For slot n, SMS sends code n, Tel sends n+6 and CMS sends n+12, so
	 * slot 2 gives 02, 08 and 14. Type 4 sends 02 in group 23.
	 */
	public void OnAdd2Clicked(View view) {
		String mNumberStr = mNumEdit2.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			// Overwrites any number already kept for this slot; there is one key per slot.
			sp.edit().putString("sms_num2_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#02#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num2_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#08#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			sp.edit().putString("cms_num2_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#14#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc2_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#02#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * There is no CMS branch for slot 3, so for type 3 a non-empty entry is neither stored nor
	 * sent. The codes are 03 for SMS, 09 for Tel, and 03 in group 23.
	 */
	public void OnAdd3Clicked(View view) {
		String mNumberStr = mNumEdit3.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			sp.edit().putString("sms_num3_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#03#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			// Tel code 09 is slot 3 plus 6.
			sp.edit().putString("call_num3_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#09#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc3_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#03#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 4 sends codes 04 for SMS, 10 for Tel, and 04 in group 23; type 3 does nothing.
	 */
	public void OnAdd4Clicked(View view) {
		String mNumberStr = mNumEdit4.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			sp.edit().putString("sms_num4_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#04#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			// Tel code 10 keeps two digits with no padding needed, as in "123#03#1#10#number#".
			sp.edit().putString("call_num4_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#10#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc4_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#04#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 5 sends codes 05 for SMS, 11 for Tel, and 05 in group 23.
	 */
	public void OnAdd5Clicked(View view) {
		String mNumberStr = mNumEdit5.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			sp.edit().putString("sms_num5_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#05#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num5_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#11#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc5_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#05#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 6 is the last SMS and Tel slot, with codes 06 and 12. Group 23 uses 06.
	 */
	public void OnAdd6Clicked(View view) {
		String mNumberStr = mNumEdit6.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 1)// SMS
		{
			sp.edit().putString("sms_num6_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#06#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			// Code 12 is the highest Tel code, slot 6 plus 6.
			sp.edit().putString("call_num6_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#1#12#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc6_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#06#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * From slot 7 on, only type 4 acts. For other types an empty field still shows the toast, and
	 * a non-empty one does nothing.
	 */
	public void OnAdd7Clicked(View view) {
		String mNumberStr = mNumEdit7.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			// Key "sms_inc7_" + index and code 07 in group 23, e.g. "123#23#1#07#number#".
			sp.edit().putString("sms_inc7_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#07#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 8 of type 4 sends code 08; the two-digit form is kept.
	 */
	public void OnAdd8Clicked(View view) {
		String mNumberStr = mNumEdit8.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc8_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#08#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 9 of type 4 sends code 09.
	 */
	public void OnAdd9Clicked(View view) {
		String mNumberStr = mNumEdit9.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc9_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#09#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * First two-digit slot: the code "10" uses the same digits as the slot, giving
	 * "...#23#1#10#number#".
	 */
	public void OnAdd10Clicked(View view) {
		String mNumberStr = mNumEdit10.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc10_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#10#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 11 of type 4 sends code 11.
	 */
	public void OnAdd11Clicked(View view) {
		String mNumberStr = mNumEdit11.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc11_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#11#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 12 of type 4 sends code 12.
	 */
	public void OnAdd12Clicked(View view) {
		String mNumberStr = mNumEdit12.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc12_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#12#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 13 of type 4 sends code 13 in group 23, while code 13 in group 03 belongs to CMS slot
	 * 1.
	 */
	public void OnAdd13Clicked(View view) {
		String mNumberStr = mNumEdit13.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc13_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#13#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 14 of type 4 sends code 14.
	 */
	public void OnAdd14Clicked(View view) {
		String mNumberStr = mNumEdit14.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc14_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#14#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 15 of type 4 sends code 15.
	 */
	public void OnAdd15Clicked(View view) {
		String mNumberStr = mNumEdit15.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc15_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#15#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 16 of type 4 sends code 16.
	 */
	public void OnAdd16Clicked(View view) {
		String mNumberStr = mNumEdit16.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc16_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#16#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 17 of type 4 sends code 17.
	 */
	public void OnAdd17Clicked(View view) {
		String mNumberStr = mNumEdit17.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc17_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#17#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 18 of type 4 sends code 18.
	 */
	public void OnAdd18Clicked(View view) {
		String mNumberStr = mNumEdit18.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc18_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#18#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 19 of type 4 sends code 19.
	 */
	public void OnAdd19Clicked(View view) {
		String mNumberStr = mNumEdit19.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc19_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#19#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 20 is the highest slot and code: "...#23#1#20#number#".
	 */
	public void OnAdd20Clicked(View view) {
		String mNumberStr = mNumEdit20.getText().toString();
		if (mNumberStr.equals("")) {
			Toast.makeText(this,
					getResources().getString(R.string.enter_number),
					Toast.LENGTH_SHORT).show();
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc20_" + index, mNumberStr).commit();
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#1#20#" + mNumberStr + "#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Sends action 2 for slot 1 with no number and leaves the field and preferences unchanged; the
	 * field's text is not read. For example, Tel with password "123" sends "123#03#2#07#". Type 4
	 * has no branch in any check handler, so for it they send nothing.
	 */
	public void OnCheck1Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#01#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#07#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#13#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Check for slot 2 uses codes 02, 08 and 14, with the same slot-to-code offsets as Add.
	 */
	public void OnCheck2Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#02#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#08#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#14#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Slot 3 has no CMS branch, so for type 3 this sends nothing. The codes are 03 for SMS and 09
	 * for Tel.
	 */
	public void OnCheck3Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#03#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#09#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Check for slot 4 sends code 04 for SMS or 10 for Tel.
	 */
	public void OnCheck4Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#04#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#10#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Check for slot 5 sends code 05 for SMS or 11 for Tel.
	 */
	public void OnCheck5Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#05#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#11#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Check for slot 6 sends code 06 for SMS or 12 for Tel.
	 */
	public void OnCheck6Clicked(View view) {
		if (type == 1)// SMS
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#06#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#2#12#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Delete stores "" rather than removing the key; onCreate also defaults to "", so both read
	 * back as empty. The field is cleared, then action 0 is sent with no number, e.g.
	 * "123#03#0#01#" for SMS slot 1. No empty check is made, so a delete is sent even for an empty
	 * slot.
	 */
	public void OnDel1Clicked(View view) {
		if (type == 1)// SMS
		{
			// Stored before sending, matching the order used by Add.
			sp.edit().putString("sms_num1_" + index, "").commit();
			mNumEdit1.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#01#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num1_" + index, "").commit();
			mNumEdit1.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#07#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			// CMS slot 1 is cleared with code 13, the same code that Add and Check use.
			sp.edit().putString("cms_num1_" + index, "").commit();
			mNumEdit1.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#13#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			// Type 4 delete uses group 23, as in "123#23#0#01#".
			sp.edit().putString("sms_inc1_" + index, "").commit();
			mNumEdit1.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#01#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Delete for slot 2 sends codes 02, 08 and 14 in group 03, or 02 in group 23.
	 */
	public void OnDel2Clicked(View view) {
		if (type == 1)// SMS
		{
			sp.edit().putString("sms_num2_" + index, "").commit();
			mNumEdit2.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#02#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num2_" + index, "").commit();
			mNumEdit2.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#08#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 3)// CMS
		{
			sp.edit().putString("cms_num2_" + index, "").commit();
			mNumEdit2.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#14#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc2_" + index, "").commit();
			mNumEdit2.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#02#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * There is no CMS branch for slot 3, so for type 3 neither the field nor the preferences
	 * change.
	 */
	public void OnDel3Clicked(View view) {
		if (type == 1)// SMS
		{
			sp.edit().putString("sms_num3_" + index, "").commit();
			mNumEdit3.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#03#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num3_" + index, "").commit();
			mNumEdit3.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#09#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc3_" + index, "").commit();
			mNumEdit3.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#03#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Delete for slot 4 sends codes 04 or 10 in group 03, or 04 in group 23.
	 */
	public void OnDel4Clicked(View view) {
		if (type == 1)// SMS
		{
			sp.edit().putString("sms_num4_" + index, "").commit();
			mNumEdit4.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#04#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num4_" + index, "").commit();
			mNumEdit4.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#10#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc4_" + index, "").commit();
			mNumEdit4.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#04#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Delete for slot 5 sends codes 05 or 11 in group 03, or 05 in group 23.
	 */
	public void OnDel5Clicked(View view) {
		if (type == 1)// SMS
		{
			sp.edit().putString("sms_num5_" + index, "").commit();
			mNumEdit5.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#05#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num5_" + index, "").commit();
			mNumEdit5.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#11#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc5_" + index, "").commit();
			mNumEdit5.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#05#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Delete for slot 6, the last slot shared by types 1, 2 and 4.
	 */
	public void OnDel6Clicked(View view) {
		if (type == 1)// SMS
		{
			sp.edit().putString("sms_num6_" + index, "").commit();
			mNumEdit6.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#06#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 2)// Tel
		{
			sp.edit().putString("call_num6_" + index, "").commit();
			mNumEdit6.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#03#0#12#",
					sendNumber,
					sp.getString("ble" + index, ""));
		} else if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc6_" + index, "").commit();
			mNumEdit6.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#06#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * From slot 7 on, delete acts only for type 4; other types leave everything as is.
	 */
	public void OnDel7Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc7_" + index, "").commit();
			mNumEdit7.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#07#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears "sms_inc8_" + index and sends "...#23#0#08#".
	 */
	public void OnDel8Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc8_" + index, "").commit();
			mNumEdit8.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#08#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears "sms_inc9_" + index and sends code 09.
	 */
	public void OnDel9Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc9_" + index, "").commit();
			mNumEdit9.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#09#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 10 and sends code 10.
	 */
	public void OnDel10Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc10_" + index, "").commit();
			mNumEdit10.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#10#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 11 and sends code 11.
	 */
	public void OnDel11Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc11_" + index, "").commit();
			mNumEdit11.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#11#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 12 and sends code 12.
	 */
	public void OnDel12Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc12_" + index, "").commit();
			mNumEdit12.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#12#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 13 and sends code 13 in group 23.
	 */
	public void OnDel13Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc13_" + index, "").commit();
			mNumEdit13.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#13#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 14 and sends code 14.
	 */
	public void OnDel14Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc14_" + index, "").commit();
			mNumEdit14.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#14#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 15 and sends code 15.
	 */
	public void OnDel15Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc15_" + index, "").commit();
			mNumEdit15.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#15#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 16 and sends code 16.
	 */
	public void OnDel16Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc16_" + index, "").commit();
			mNumEdit16.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#16#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 17 and sends code 17.
	 */
	public void OnDel17Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc17_" + index, "").commit();
			mNumEdit17.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#17#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 18 and sends code 18.
	 */
	public void OnDel18Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc18_" + index, "").commit();
			mNumEdit18.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#18#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears slot 19 and sends code 19.
	 */
	public void OnDel19Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc19_" + index, "").commit();
			mNumEdit19.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#19#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}

	/**
	 * Clears the last slot, "sms_inc20_" + index, and sends "...#23#0#20#".
	 */
	public void OnDel20Clicked(View view) {
		if (type == 4)// Incomming
		{
			sp.edit().putString("sms_inc20_" + index, "").commit();
			mNumEdit20.setText("");
			PhoneUtil.sendAlarm(
					AlarmNumberActivity.this,
					sendPassword + "#23#0#20#",
					sendNumber,
					sp.getString("ble" + index, ""));
		}
	}
}
