/*
 * Edits a set of passwords kept in the private "cookie" preferences and sends each change to a
 * panel as a '#'-separated command through PhoneUtil.sendAlarm. The intent extra "type" picks one
 * of three layouts and key sets: 1 handles one six-character slot, 2 handles five four-character
 * slots whose first is the panel password "password"+index, and 3 handles five four-character
 * slots, each paired with a positive day count. onCreate must run first, because it fills the
 * fields and reads the target number and the current panel password that every command starts
 * with. Add handlers validate, store and send; Check handlers only send; Del handlers clear
 * storage and fields, then send.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Every command has the form sendPassword + "#07#" + action + "#" + slot + "#", with the new value
 * and, for type 3, the day count appended, each followed by '#'. Action is 1 in the Add handlers,
 * 2 in Check and 0 in Del. Slot codes run 00 for type 1, 01 to 05 for type 2 slots 1 to 5, and 06
 * to 10 for type 3 slots 1 to 5. Example: with sendPassword "1234", adding "5678" to type 2 slot 3
 * sends "1234#07#1#03#5678#".
 */
public class UserPasswordActivity extends Activity {
	/**
	 * Password inputs for slots 1 to 5. Every handler reads one of these, but what each type's
	 * layout actually contains is fixed by that layout.
	 */
	private EditText mNumEdit1,mNumEdit2,mNumEdit3,mNumEdit4,mNumEdit5;
	/**
	 * Day-count inputs, looked up only when type is 3 and otherwise left null. Handlers touch them
	 * only in their type 3 branches.
	 */
	private EditText mDayEdit1,mDayEdit2,mDayEdit3,mDayEdit4,mDayEdit5;
	private TextView mTitleView,mBackView,mSendView;
	private SharedPreferences sp;
	/**
	 * Panel number and current panel password for this index, read once in onCreate. Only a
	 * successful type 2 Add on slot 1 changes sendPassword after that.
	 */
	private String sendNumber,sendPassword;
	/**
	 * type selects the layout, preference keys and slot codes (1, 2 or 3). index picks which
	 * stored panel's "panelnum", "password" and "ble" entries are used.
	 */
	private int type,index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing "index" falls back to 0, and a missing "type" falls back to 1, the single-slot
        // admin screen.
        index = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 1);
        
        // Only type 3 binds the day fields. Any other type value sets no content view, so the
        // lookups below find nothing.
        switch (type) {
		case 1:
			setContentView(R.layout.admin_password);
			break;
		case 2:
			setContentView(R.layout.user_password);
			break;
		case 3:
			setContentView(R.layout.guest_password);
			mDayEdit1 = (EditText) findViewById(R.id.day1edit);
			mDayEdit2 = (EditText) findViewById(R.id.day2edit);
			mDayEdit3 = (EditText) findViewById(R.id.day3edit);
			mDayEdit4 = (EditText) findViewById(R.id.day4edit);
			mDayEdit5 = (EditText) findViewById(R.id.day5edit);
			break;
		}
        
        // These lookups run after setContentView, so they search whichever layout was chosen
        // above.
        mNumEdit1 = (EditText) findViewById(R.id.num1edit);
        mNumEdit2 = (EditText) findViewById(R.id.num2edit);
        mNumEdit3 = (EditText) findViewById(R.id.num3edit);
        mNumEdit4 = (EditText) findViewById(R.id.num4edit);
        mNumEdit5 = (EditText) findViewById(R.id.num5edit);
        
        mTitleView = (TextView) findViewById(R.id.title);
    	mBackView = (TextView) findViewById(R.id.back);
    	mSendView = (TextView) findViewById(R.id.send);
    	        
        // Every read and write in this class goes through this one preferences file.
        sp = getSharedPreferences("cookie", MODE_PRIVATE);
        switch (type) {
		case 1:
	        // Shows "123456" only while "admin_password1" has never been stored. After a Del
	        // stores "", the field shows empty.
	        mNumEdit1.setText(sp.getString("admin_password1", "123456"));
			break;
		case 2:
	        // For type 2, slot 1 shows the stored panel password itself, so it is the same value
	        // later read into sendPassword.
	        mNumEdit1.setText(sp.getString("password"+index, ""));
	        mNumEdit2.setText(sp.getString("host_password2", ""));
	        mNumEdit3.setText(sp.getString("host_password3", ""));
	        mNumEdit4.setText(sp.getString("host_password4", ""));
	        mNumEdit5.setText(sp.getString("host_password5", ""));
			break;
		case 3:
	        mNumEdit1.setText(sp.getString("guest_password1", ""));
	        mNumEdit2.setText(sp.getString("guest_password2", ""));
	        mNumEdit3.setText(sp.getString("guest_password3", ""));
	        mNumEdit4.setText(sp.getString("guest_password4", ""));
	        mNumEdit5.setText(sp.getString("guest_password5", ""));
	        mDayEdit1.setText(sp.getString("guest_day1", ""));
	        mDayEdit2.setText(sp.getString("guest_day2", ""));
	        mDayEdit3.setText(sp.getString("guest_day3", ""));
	        mDayEdit4.setText(sp.getString("guest_day4", ""));
	        mDayEdit5.setText(sp.getString("guest_day5", ""));
			break;
		}
        // Each command is prefixed with sendPassword, so this value must match what the panel
        // currently expects.
        sendNumber = sp.getString("panelnum"+index, "");
        sendPassword = sp.getString("password"+index, "");
        
        // Font setting 1, 2 or 3 sets the header texts to 15, 20 or 25. Any other value keeps the
        // sizes from the layout.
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
    
    
    /**
     * Closes the screen without saving. Values were already committed by each handler as it ran.
     */
    public void OnBackClicked(View view) {
		this.finish();
	}
    
    /**
     * Saves and sends slot 1 for the current type. Empty input is rejected first, then type 1
     * requires exactly 6 characters and types 2 and 3 require exactly 4. Only length is checked,
     * so letters pass as long as the count is right.
     */
    public void OnAdd1Clicked(View view) {
    	String mNumberStr = mNumEdit1.getText().toString();
    	if(mNumberStr.equals("")) {
    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.please_enter_the_password), 
            		Toast.LENGTH_SHORT).show();
    	} else {
    		switch (type) {
    		case 1:
    	    	if(mNumberStr.length() != 6) {
            		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_6_password), 
                    		Toast.LENGTH_SHORT).show();
            	} else {
            		// The value is committed to preferences before the command is sent, so it
            		// stays stored whatever sendAlarm then does.
            		sp.edit().putString("admin_password1", mNumberStr).commit();
            		// The "ble" entry is looked up again on each send instead of being cached, so
            		// a change stored elsewhere is picked up here.
            		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#00#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
            	}
    			break;
    		case 2:
    	    	if(mNumberStr.length() != 4) {
            		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                    		Toast.LENGTH_SHORT).show();
            	} else {
            		// For type 2, slot 1 overwrites the panel password under the shared
            		// "password"+index key.
            		sp.edit().putString("password" + index, mNumberStr).commit();
            		// This command still starts with the old sendPassword, because the
            		// reassignment comes only on the next line.
            		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#01#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
            		// Later commands from this screen start with the new password. Moving this
            		// line above the send would prefix this command with the new value too.
            		sendPassword = mNumberStr;
            	}
    			break;
    		case 3:
    	    	if(mNumberStr.length() != 4) {
            		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                    		Toast.LENGTH_SHORT).show();
            	} else {
            		// Type 3 also needs a day count for the same slot, checked here only after the
            		// password length passes.
            		String mDayStr = mDayEdit1.getText().toString();
            		if(mDayStr.equals("")) {
            			Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                        		Toast.LENGTH_SHORT).show();
            		} else {
            			// Starting at 0 makes any text that fails to parse land in the rejection
            			// below. For example, "abc" or "99999999999", which is beyond int range,
            			// throws, leaves day at 0 and is refused. "-3" parses but is also refused.
            			int day = 0;
            			try {
            				day = Integer.parseInt(mDayStr);
            			} catch (Exception e) {
            			}
            			
            			// Only counts of 1 or more get through. "0" and negatives show the same
            			// message as empty input.
            			if(day <= 0) {
            				Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                            		Toast.LENGTH_SHORT).show();
            			} else {
            				// The password and the day count go in two separate commits. The
            				// stored string is the raw text, so "007" is kept as typed and sent as
            				// "007", not as "7".
            				sp.edit().putString("guest_password1", mNumberStr).commit();
            				sp.edit().putString("guest_day1", mDayStr).commit();
            				// Example: sendPassword "1234", password "4321" and days "30" send
            				// "1234#07#1#06#4321#30#".
            				PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#06#"+mNumberStr+"#"+mDayStr+"#", 
            						sendNumber, sp.getString("ble"+index, ""));
            			}
                	}
            	}
    			break;
    		}
    	}
    }
    
    /**
     * Same checks as slot 1 but always for 4 characters, made before the switch. Type 1 has no
     * case here, so a valid entry is neither stored nor sent.
     */
    public void OnAdd2Clicked(View view) {
    	String mNumberStr = mNumEdit2.getText().toString();
    	if(mNumberStr.equals("")) {
    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.please_enter_the_password), 
            		Toast.LENGTH_SHORT).show();
    	} else {
	    	if(mNumberStr.length() != 4) {
	    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                		Toast.LENGTH_SHORT).show();
	    	} else {
	    		switch (type) {
	    		case 2:
	    			// The type 2 keys for slots 2 to 5 are "host_password2" to "host_password5",
	    			// separate from the "password"+index key used by slot 1.
	    			sp.edit().putString("host_password2", mNumberStr).commit();
		    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#02#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
	    			break;
	    		case 3:
	    			// From here each type 3 slot repeats slot 1's day rule: non-empty text that
	    			// parses to an int of 1 or more.
	    			String mDayStr = mDayEdit2.getText().toString();
            		if(mDayStr.equals("")) {
            			Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                        		Toast.LENGTH_SHORT).show();
            		} else {
            			int day = 0;
            			try {
            				day = Integer.parseInt(mDayStr);
            			} catch (Exception e) {
            			}
            			
            			if(day <= 0) {
            				Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                            		Toast.LENGTH_SHORT).show();
            			} else {
	            			sp.edit().putString("guest_password2", mNumberStr).commit();
	            			sp.edit().putString("guest_day2", mDayStr).commit();
				    		// Slot 2 of type 3 uses code 07. Each guest slot code equals the slot
				    		// number plus 5.
				    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#07#"+mNumberStr+"#"+mDayStr+"#", sendNumber, sp.getString("ble"+index, ""));
            			}
                	}
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * Identical to the slot 2 handler except for field 3, keys ending in 3 and slot codes 03 and
     * 08.
     */
    public void OnAdd3Clicked(View view) {
    	String mNumberStr = mNumEdit3.getText().toString();
    	if(mNumberStr.equals("")) {
    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.please_enter_the_password), 
            		Toast.LENGTH_SHORT).show();
    	} else {
	    	if(mNumberStr.length() != 4) {
	    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                		Toast.LENGTH_SHORT).show();
	    	} else {
	    		switch (type) {
	    		case 2:
	    			sp.edit().putString("host_password3", mNumberStr).commit();
		    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#03#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
	    			break;
	    		case 3:
	    			String mDayStr = mDayEdit3.getText().toString();
            		if(mDayStr.equals("")) {
            			Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                        		Toast.LENGTH_SHORT).show();
            		} else {
            			int day = 0;
            			try {
            				day = Integer.parseInt(mDayStr);
            			} catch (Exception e) {
            			}
            			
            			if(day <= 0) {
            				Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                            		Toast.LENGTH_SHORT).show();
            			} else {
	            			sp.edit().putString("guest_password3", mNumberStr).commit();
	            			sp.edit().putString("guest_day3", mDayStr).commit();
				    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#08#"+mNumberStr+"#"+mDayStr+"#", sendNumber, sp.getString("ble"+index, ""));
            			}
                	}
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * Identical to the slot 2 handler except for field 4, keys ending in 4 and slot codes 04 and
     * 09.
     */
    public void OnAdd4Clicked(View view) {
    	String mNumberStr = mNumEdit4.getText().toString();
    	if(mNumberStr.equals("")) {
    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.please_enter_the_password), 
            		Toast.LENGTH_SHORT).show();
    	} else {
	    	if(mNumberStr.length() != 4) {
	    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                		Toast.LENGTH_SHORT).show();
	    	} else {
	    		switch (type) {
	    		case 2:
	    			sp.edit().putString("host_password4", mNumberStr).commit();
		    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#04#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
	    			break;
	    		case 3:
	    			String mDayStr = mDayEdit4.getText().toString();
            		if(mDayStr.equals("")) {
            			Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                        		Toast.LENGTH_SHORT).show();
            		} else {
            			int day = 0;
            			try {
            				day = Integer.parseInt(mDayStr);
            			} catch (Exception e) {
            			}
            			
            			if(day <= 0) {
            				Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                            		Toast.LENGTH_SHORT).show();
            			} else {
	            			sp.edit().putString("guest_password4", mNumberStr).commit();
	            			sp.edit().putString("guest_day4", mDayStr).commit();
				    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#09#"+mNumberStr+"#"+mDayStr+"#", sendNumber, sp.getString("ble"+index, ""));
            			}
                	}
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * Identical to the slot 2 handler except for field 5, keys ending in 5 and slot codes 05 and
     * 10.
     */
    public void OnAdd5Clicked(View view) {
    	String mNumberStr = mNumEdit5.getText().toString();
    	if(mNumberStr.equals("")) {
    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.please_enter_the_password), 
            		Toast.LENGTH_SHORT).show();
    	} else {
	    	if(mNumberStr.length() != 4) {
	    		Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_4_password), 
                		Toast.LENGTH_SHORT).show();
	    	} else {
	    		switch (type) {
	    		case 2:
	    			sp.edit().putString("host_password5", mNumberStr).commit();
		    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#05#"+mNumberStr+"#", sendNumber, sp.getString("ble"+index, ""));
	    			break;
	    		case 3:
	    			String mDayStr = mDayEdit5.getText().toString();
            		if(mDayStr.equals("")) {
            			Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                        		Toast.LENGTH_SHORT).show();
            		} else {
            			int day = 0;
            			try {
            				day = Integer.parseInt(mDayStr);
            			} catch (Exception e) {
            			}
            			
            			if(day <= 0) {
            				Toast.makeText(UserPasswordActivity.this, getResources().getString(R.string.enter_valid_day), 
                            		Toast.LENGTH_SHORT).show();
            			} else {
	            			sp.edit().putString("guest_password5", mNumberStr).commit();
	            			sp.edit().putString("guest_day5", mDayStr).commit();
				    		// Example: slot 5 with password "1111" and days "7" sends sendPassword
				    		// + "#07#1#10#1111#7#".
				    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#1#10#"+mNumberStr+"#"+mDayStr+"#", sendNumber, sp.getString("ble"+index, ""));
            			}
                	}
	    			break;
	    		}
	    	}
    	}
    }
    
    /**
     * Sends action 2 for slot 1 of the current type without reading the field or touching
     * preferences. It carries no value, so the command ends right after the slot code, as in
     * "1234#07#2#01#".
     */
    public void OnCheck1Clicked(View view) {
    	switch (type) {
    	case 1:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#00#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 2:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#01#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#06#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    /**
     * Type 1 has no case in this handler or in the slot 3 to 5 handlers, so those send nothing on
     * the admin screen.
     */
    public void OnCheck2Clicked(View view) {
    	switch (type) {
    	case 2:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#02#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#07#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    public void OnCheck3Clicked(View view) {
    	switch (type) {
    	case 2:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#03#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#08#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    public void OnCheck4Clicked(View view) {
    	switch (type) {
    	case 2:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#04#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#09#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    public void OnCheck5Clicked(View view) {
    	switch (type) {
    	case 2:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#05#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#2#10#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    /**
     * Clears slot 1 in preferences and on screen, then sends action 0 with the slot code. The
     * stored value becomes "", which is distinct from an absent key.
     */
    public void OnDel1Clicked(View view) {
    	switch (type) {
    	case 1:
			// After this, reopening the type 1 screen shows an empty field instead of the "123456"
			// fallback, because the key now exists.
			sp.edit().putString("admin_password1", "").commit();
			mNumEdit1.setText("");
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#00#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 2:
			// This empties the panel password key read by onCreate, but sendPassword in this
			// instance keeps its value, so the delete command still starts with the old password.
			sp.edit().putString("password"+index, "").commit();
			mNumEdit1.setText("");
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#01#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	case 3:
			// For type 3 the password and the day count are cleared together, so a guest slot is
			// never left with only one of the two stored.
			sp.edit().putString("guest_password1", "").commit();
			sp.edit().putString("guest_day1", "").commit();
			mNumEdit1.setText("");
			mDayEdit1.setText("");
    		PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#06#", sendNumber, sp.getString("ble"+index, ""));
    		break;
    	}
    }
    
    /**
     * Same pattern as slot 1 for types 2 and 3, using the host or guest keys ending in 2 and slot
     * codes 02 or 07. Type 1 has no case, so nothing happens.
     */
    public void OnDel2Clicked(View view) {
    	switch (type) {
    	case 2:
	    	sp.edit().putString("host_password2", "").commit();
	    	mNumEdit2.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#02#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	case 3:
	    	sp.edit().putString("guest_password2", "").commit();
	    	sp.edit().putString("guest_day2", "").commit();
	    	mNumEdit2.setText("");
	    	mDayEdit2.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#07#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	}
    }
    
    public void OnDel3Clicked(View view) {
    	switch (type) {
    	case 2:
	    	sp.edit().putString("host_password3", "").commit();
	    	mNumEdit3.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#03#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	case 3:
	    	sp.edit().putString("guest_password3", "").commit();
	    	sp.edit().putString("guest_day3", "").commit();
	    	mNumEdit3.setText("");
	    	mDayEdit3.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#08#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	}
    }
    
    public void OnDel4Clicked(View view) {
    	switch (type) {
    	case 2:
	    	sp.edit().putString("host_password4", "").commit();
	    	mNumEdit4.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#04#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	case 3:
	    	sp.edit().putString("guest_password4", "").commit();
	    	sp.edit().putString("guest_day4", "").commit();
	    	mNumEdit4.setText("");
	    	mDayEdit4.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#09#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	}
    }
    
    /**
     * Last slot: keys ending in 5, slot codes 05 for type 2 and 10 for type 3.
     */
    public void OnDel5Clicked(View view) {
    	switch (type) {
    	case 2:
	    	sp.edit().putString("host_password5", "").commit();
	    	mNumEdit5.setText("");
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#05#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	case 3:
	    	sp.edit().putString("guest_password5", "").commit();
	    	sp.edit().putString("guest_day5", "").commit();
	    	mNumEdit5.setText("");
	    	mDayEdit5.setText("");
	    	// Example: with sendPassword "1234", clearing guest slot 5 sends "1234#07#0#10#".
	    	PhoneUtil.sendAlarm(UserPasswordActivity.this, sendPassword+"#07#0#10#", sendNumber, sp.getString("ble"+index, ""));
			break;
    	}
    }
}
