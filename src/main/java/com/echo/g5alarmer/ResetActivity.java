/*
 * Offers two reset choices for the panel chosen by the "index" extra. Once the user confirms, it
 * sends the chosen command through PhoneUtil.sendAlarm and rewrites the app's own stored settings
 * to match. onCreate loads the panel's number, password and font level from the "cookie"
 * preferences. The two checkbox handlers keep the group field and the two images in step, and
 * OnSendClicked builds a confirmation dialog whose positive button does the send and the writes.
 * Group 1 resets only stored passwords, while group 2 also clears stored numbers, names and option
 * values.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ResetActivity extends Activity {

	private TextView mTitleView;
	private TextView mBackView;
	private TextView mSendView;

	private ImageView mGroup1;
	private ImageView mGroup2;

	/**
	 * Selected option, 1 or 2. It starts at 1 to match the images set in onCreate, and only the
	 * two click handlers change it.
	 */
	private int group = 1;

	/**
	 * Panel slot read from the launching intent and appended to preference keys, so index 2 reads
	 * "panelnum2", "password2" and "ble2".
	 */
	private int index;
	private SharedPreferences sp;
	/**
	 * Number and password are read once in onCreate, so the command sent later carries the
	 * password stored at launch, even though the positive button then overwrites that stored
	 * value.
	 */
	private String sendNumber;
	private String sendPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset);

		mGroup1 = (ImageView) findViewById(R.id.group1);
		mGroup2 = (ImageView) findViewById(R.id.group2);
		// Shows option 1 as checked, matching the initial value of group.
		mGroup1.setImageResource(R.drawable.checkbox_pressed);
		mGroup2.setImageResource(R.drawable.checkbox_normal);
		
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		// Without the extra, slot 0 is used.
		index = getIntent().getIntExtra("index", 0);
		sendNumber = sp.getString("panelnum" + index, "");
		sendPassword = sp.getString("password" + index, "");
		
		// Font levels 1, 2 and 3 map to 15, 20 and 25 sp. Any other stored value leaves the sizes
		// from the layout.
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
	}

	public void OnGroup1Clicked(View view) {
		// Clicking the option that is already selected changes nothing; otherwise both images swap
		// so exactly one looks checked.
		if(group != 1) {
			group = 1;
			mGroup1.setImageResource(R.drawable.checkbox_pressed);
			mGroup2.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnGroup2Clicked(View view) {
		if(group != 2) {
			group = 2;
			mGroup2.setImageResource(R.drawable.checkbox_pressed);
			mGroup1.setImageResource(R.drawable.checkbox_normal);
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}

	/**
	 * Only asks for confirmation. The message is the reset_password or factory_default string plus
	 * "?", chosen by group at the moment of the click, and nothing is sent or written unless the
	 * positive button is pressed.
	 */
	public void OnSendClicked(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (group == 1) {
			builder.setMessage(getResources().getString(R.string.reset_password)
					+ "?");
		} else {
			builder.setMessage(getResources().getString(
					R.string.factory_default)
					+ "?");
		}
		builder.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						// group is read again when the positive button is pressed, not captured
						// when the dialog was built.
						if (group == 1) {
							// The command is the stored password followed by "#27#1#", sent to the
							// panel's number with this slot's "ble" address. It goes out before
							// any preference is rewritten.
							PhoneUtil.sendAlarm(ResetActivity.this, sendPassword + "#27#1#", sendNumber, 
									sp.getString("ble" + index, ""));
							
							// Each put is committed on its own editor, so the keys change one at a
							// time rather than as one batch.
							sp.edit().putString("admin_password1", "123456").commit();

							// Only this slot's password key is reset. The admin, host and guest
							// keys around it carry no index and are shared by every panel slot.
							sp.edit().putString("password" + index, "8888").commit();

							// Host keys 2 to 5 and guest keys 1 to 5 are emptied; host_password1
							// is not touched here.
							sp.edit().putString("host_password2", "").commit();
							sp.edit().putString("host_password3", "").commit();
							sp.edit().putString("host_password4", "").commit();
							sp.edit().putString("host_password5", "").commit();

							sp.edit().putString("guest_password1", "").commit();
							sp.edit().putString("guest_password2", "").commit();
							sp.edit().putString("guest_password3", "").commit();
							sp.edit().putString("guest_password4", "").commit();
							sp.edit().putString("guest_password5", "").commit();
						} else {
							// Same pattern as option 1, with "#27#2#" after the password.
							PhoneUtil.sendAlarm(ResetActivity.this, sendPassword + "#27#2#", sendNumber, 
									sp.getString("ble" + index, ""));
							
							// These password writes repeat option 1's writes exactly; the rest of
							// this branch adds the wider clearing.
							sp.edit().putString("admin_password1", "123456").commit();

							sp.edit().putString("password" + index, "8888").commit();

							sp.edit().putString("host_password2", "").commit();
							sp.edit().putString("host_password3", "").commit();
							sp.edit().putString("host_password4", "").commit();
							sp.edit().putString("host_password5", "").commit();

							sp.edit().putString("guest_password1", "").commit();
							sp.edit().putString("guest_password2", "").commit();
							sp.edit().putString("guest_password3", "").commit();
							sp.edit().putString("guest_password4", "").commit();
							sp.edit().putString("guest_password5", "").commit();

							// Phone-number and sms_inc keys are per slot, so only this panel's
							// lists are cleared: six sms and six call numbers, two cms numbers and
							// twenty sms_inc entries.
							sp.edit().putString("sms_num1_" + index, "").commit();
							sp.edit().putString("sms_num2_" + index, "").commit();
							sp.edit().putString("sms_num3_" + index, "").commit();
							sp.edit().putString("sms_num4_" + index, "").commit();
							sp.edit().putString("sms_num5_" + index, "").commit();
							sp.edit().putString("sms_num6_" + index, "").commit();

							sp.edit().putString("call_num1_" + index, "").commit();
							sp.edit().putString("call_num2_" + index, "").commit();
							sp.edit().putString("call_num3_" + index, "").commit();
							sp.edit().putString("call_num4_" + index, "").commit();
							sp.edit().putString("call_num5_" + index, "").commit();
							sp.edit().putString("call_num6_" + index, "").commit();

							sp.edit().putString("cms_num1_" + index, "").commit();
							sp.edit().putString("cms_num2_" + index, "").commit();
							
							sp.edit().putString("sms_inc1_" + index, "").commit();
							sp.edit().putString("sms_inc2_" + index, "").commit();
							sp.edit().putString("sms_inc3_" + index, "").commit();
							sp.edit().putString("sms_inc4_" + index, "").commit();
							sp.edit().putString("sms_inc5_" + index, "").commit();
							sp.edit().putString("sms_inc6_" + index, "").commit();
							sp.edit().putString("sms_inc7_" + index, "").commit();
							sp.edit().putString("sms_inc8_" + index, "").commit();
							sp.edit().putString("sms_inc9_" + index, "").commit();
							sp.edit().putString("sms_inc10_" + index, "").commit();
							sp.edit().putString("sms_inc11_" + index, "").commit();
							sp.edit().putString("sms_inc12_" + index, "").commit();
							sp.edit().putString("sms_inc13_" + index, "").commit();
							sp.edit().putString("sms_inc14_" + index, "").commit();
							sp.edit().putString("sms_inc15_" + index, "").commit();
							sp.edit().putString("sms_inc16_" + index, "").commit();
							sp.edit().putString("sms_inc17_" + index, "").commit();
							sp.edit().putString("sms_inc18_" + index, "").commit();
							sp.edit().putString("sms_inc19_" + index, "").commit();
							sp.edit().putString("sms_inc20_" + index, "").commit();

							// USER, ZONE and HOST names use fixed two-digit keys with no slot
							// suffix, so ten users, twenty-four zones and ten hosts are blanked
							// for all slots at once.
							sp.edit().putString("USER01", "").commit();
							sp.edit().putString("USER02", "").commit();
							sp.edit().putString("USER03", "").commit();
							sp.edit().putString("USER04", "").commit();
							sp.edit().putString("USER05", "").commit();
							sp.edit().putString("USER06", "").commit();
							sp.edit().putString("USER07", "").commit();
							sp.edit().putString("USER08", "").commit();
							sp.edit().putString("USER09", "").commit();
							sp.edit().putString("USER10", "").commit();

							sp.edit().putString("ZONE01", "").commit();
							sp.edit().putString("ZONE02", "").commit();
							sp.edit().putString("ZONE03", "").commit();
							sp.edit().putString("ZONE04", "").commit();
							sp.edit().putString("ZONE05", "").commit();
							sp.edit().putString("ZONE06", "").commit();
							sp.edit().putString("ZONE07", "").commit();
							sp.edit().putString("ZONE08", "").commit();
							sp.edit().putString("ZONE09", "").commit();
							sp.edit().putString("ZONE10", "").commit();
							sp.edit().putString("ZONE11", "").commit();
							sp.edit().putString("ZONE12", "").commit();
							sp.edit().putString("ZONE13", "").commit();
							sp.edit().putString("ZONE14", "").commit();
							sp.edit().putString("ZONE15", "").commit();
							sp.edit().putString("ZONE16", "").commit();
							sp.edit().putString("ZONE17", "").commit();
							sp.edit().putString("ZONE18", "").commit();
							sp.edit().putString("ZONE19", "").commit();
							sp.edit().putString("ZONE20", "").commit();
							sp.edit().putString("ZONE21", "").commit();
							sp.edit().putString("ZONE22", "").commit();
							sp.edit().putString("ZONE23", "").commit();
							sp.edit().putString("ZONE24", "").commit();

							sp.edit().putString("HOST01", "").commit();
							sp.edit().putString("HOST02", "").commit();
							sp.edit().putString("HOST03", "").commit();
							sp.edit().putString("HOST04", "").commit();
							sp.edit().putString("HOST05", "").commit();
							sp.edit().putString("HOST06", "").commit();
							sp.edit().putString("HOST07", "").commit();
							sp.edit().putString("HOST08", "").commit();
							sp.edit().putString("HOST09", "").commit();
							sp.edit().putString("HOST10", "").commit();

							// The remaining options get fixed values. Strings are emptied,
							// record_count is zeroed, and ints and booleans are set to the values
							// this branch chooses, such as english true and dialing_mode 1.
							sp.edit().putString("area_code", "").commit();
							sp.edit().putInt("record_count", 0).commit();
							sp.edit().putBoolean("english", true).commit();
							sp.edit().putInt("dialing_mode", 1).commit();

							sp.edit().putInt("priority_call", 1).commit();
							sp.edit().putString("remote_number", "").commit();
							sp.edit().putString("delay_enter", "").commit();
							sp.edit().putString("delay_relay", "").commit();
							sp.edit().putString("delay_exit", "").commit();
							sp.edit().putString("alarm_time", "").commit();
							sp.edit().putBoolean("ac_failure_alarm", false).commit();
							sp.edit().putBoolean("cut_line_alarm", false).commit();
							sp.edit().putBoolean("auto_arming", false).commit();
							sp.edit().putBoolean("auto_disarming", false).commit();
							sp.edit().putInt("arm_output", 1).commit();
							sp.edit().putBoolean("arm_beep", true).commit();
							sp.edit().putString("imei", "").commit();
							sp.edit().putString("csq", "").commit();
							sp.edit().putBoolean("arm_sms", false).commit();
							sp.edit().putInt("caller_control", 1).commit();
							sp.edit().putBoolean("connect_cms", false).commit();
							
							// Clears the same sw_delay flag that SwDelayActivity reads to
							// preselect its option, so that screen opens on option 1 after this
							// reset.
							sp.edit().putBoolean("sw_delay", false).commit();
						}
					}
				});

		// Cancel only dismisses; group and stored values stay as they were.
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The activity stays open after either button, so the user can send again.
		builder.create().show();
	}
}
