/*
 * Edits one saved panel entry, or creates one, as a name, a phone number and a four-digit
 * password. The "index" extra picks the entry: below the stored count it is loaded and
 * overwritten, otherwise saving appends a new entry. Password digits go into four one-character
 * views through an on-screen grid keypad, with index holding how many slots are filled, and text
 * watchers move focus to the next slot. OnDoneClicked validates and writes the entry,
 * OnDeleteClicked removes it and shifts later entries down, and both finish the activity.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class EditInfoActivity extends Activity {
    private GridView mNumberLayout;
    private EditText mNameEdit;
    private EditText mNumberEdit;
    private TextView mNumText1;
    private TextView mNumText2;
    private TextView mNumText3;
    private TextView mNumText4;
    private SharedPreferences sp;
    /**
     * The entry being edited; a value equal to or above the stored count means a new entry.
     */
    private int alarmIndex = 0;
    /**
     * The number of filled password slots, 0 to 4; it is also the slot the next keypad digit goes
     * into.
     */
    private int index = 0;
    private int num1;
    private int num2;
    private int num3;
    private int num4;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit);

        alarmIndex = this.getIntent().getIntExtra("index", 0);
        
        GridView gridview = (GridView) findViewById(R.id.gridview);
		mNameEdit = (EditText)findViewById(R.id.info_name_edit);
		mNumberEdit = (EditText)findViewById(R.id.info_number_edit);
		mNumText1 = (TextView)findViewById(R.id.passwdEdit1);
		mNumText2 = (TextView)findViewById(R.id.passwdEdit2);
		mNumText3 = (TextView)findViewById(R.id.passwdEdit3);
		mNumText4 = (TextView)findViewById(R.id.passwdEdit4);
		CheckBox checkbox = (CheckBox)findViewById(R.id.checkbox);
		// Unchecked masks the four digits; checked shows them as plain text.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(!isChecked){
					mNumText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					mNumText1.setTransformationMethod(null);
					mNumText2.setTransformationMethod(null);
					mNumText3.setTransformationMethod(null);
					mNumText4.setTransformationMethod(null); 
				}
			}
		}); 
		
		// Each watcher moves focus to the next slot once its own slot holds one character, and
		// records that slot as filled. It also fires for text set by code, such as the keypad or
		// the prefill below. The fourth slot has no watcher.
		mNumText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() ==1) {
					mNumText2.requestFocus();
					index = 1;
				}
			}
		});
		
		mNumText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() ==1) {
					mNumText3.requestFocus();
					index = 2;
				}
			}
		});
		
		mNumText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length()==1) {
					mNumText4.requestFocus();
					index = 3;
				}
			}
		});
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
        int count = sp.getInt("count", 0);
        // Prefill runs only for an existing entry, and only a stored password of exactly four
        // characters is split into the slots.
        if (alarmIndex < count) {
            mNameEdit.setText(sp.getString("name" + alarmIndex, ""));
            mNumberEdit.setText(sp.getString("number" + alarmIndex, ""));
            String passwd = sp.getString("password" + alarmIndex, "");
            if (passwd.length() == 4) {
                mNumText1.setText(passwd.substring(0, 1));
                mNumText2.setText(passwd.substring(1, 2));
                mNumText3.setText(passwd.substring(2, 3));
                mNumText4.setText(passwd.substring(3, 4));
                // Setting the slots fires the watchers, which leave index at 3 because the fourth
                // slot has none. This line makes it 4, so further keypad digits are ignored and
                // delete starts from the last slot.
                index = 4;
            }
        }

        //生成动态数组，加入数据  
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();  
        // Twelve cells in order: digits 1 to 9, a blank cell, 0, then delete. The click switch
        // below relies on these positions.
        for(int i = 1; i < 13; i++) {  
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (i == 1) map.put("ItemImage", R.drawable.num1);
            if (i == 2) map.put("ItemImage", R.drawable.num2);
            if (i == 3) map.put("ItemImage", R.drawable.num3);
            if (i == 4) map.put("ItemImage", R.drawable.num4);
            if (i == 5) map.put("ItemImage", R.drawable.num5);  
            if (i == 6) map.put("ItemImage", R.drawable.num6);
            if (i == 7) map.put("ItemImage", R.drawable.num7);
            if (i == 8) map.put("ItemImage", R.drawable.num8);
            if (i == 9) map.put("ItemImage", R.drawable.num9); 
            if (i == 10) map.put("ItemImage", R.drawable.num_null); 
            if (i == 11) map.put("ItemImage", R.drawable.num0);
            if (i == 12) map.put("ItemImage", R.drawable.num_del);
            lstImageItem.add(map);  
        }
        
        SimpleAdapter saImageItems = new SimpleAdapter(this,  
                lstImageItem,//数据源   
                R.layout.grid_item,//显示布局  
                new String[] {"ItemImage"},   
                new int[] {R.id.ItemImage});

        gridview.setAdapter(saImageItems);  
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("agui", "on click");
                // Position 9 is the blank cell and falls to default, so it does nothing.
                switch (position) {
					case 0:
						insertNum(1);
						break;
					case 1:
						insertNum(2);
						break;
					case 2:
						insertNum(3);
						break;
					case 3:
						insertNum(4);
						break;
					case 4:
						insertNum(5);
						break;
					case 5:
						insertNum(6);
						break;
					case 6:
						insertNum(7);
						break;
					case 7:
						insertNum(8);
						break;
					case 8:
						insertNum(9);
						break;
					case 10:
						insertNum(0);
						break;
					case 11:
						delNum();
						break;
					default:
						break;
                }
            }  
        });
		
		// Keeps the system keyboard hidden so the password is typed with the grid keypad.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Writes the digit into the first empty slot and advances index; at 4 all slots are full and
     * the digit is dropped. For example, with index 2 a press of 7 fills the third slot and index
     * becomes 3.
     */
    private void insertNum(int num) {
		switch (index) {
			case 0:
				num1 = num;
            	mNumText1.setText(String.valueOf(num));
				index = 1;
				break;
			case 1:
				num2 = num;
            	mNumText2.setText(String.valueOf(num));
				index = 2;
				break;
			case 2:
				num3 = num;
            	mNumText3.setText(String.valueOf(num));
				index = 3;
				break;
			case 3:
				num4 = num;
            	mNumText4.setText(String.valueOf(num));
				index = 4;
				break;
			default:
				break;
		}
    }

    /**
     * Clears the last filled slot and steps index back; at 0 there is nothing to clear. Clearing
     * fires that slot's watcher, if it has one, with empty text, which leaves index alone.
     */
    private void delNum() {
		switch (index) {
			case 1:
            	mNumText1.setText("");
            	index = 0;
				break;
			case 2:
            	mNumText2.setText("");
            	index = 1;
				break;
			case 3:
            	mNumText3.setText("");
            	index = 2;
				break;
			case 4:
            	mNumText4.setText("");
            	index = 3;
				break;
			default:
				break;
		}
    }
    
    public void OnBackClicked(View v) {
        finish();
    }

    /**
     * Hides the system keyboard, using the number field's window token.
     */
    public void OnPasswordClicked(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNumberEdit.getWindowToken(), 0);
    }

    /**
     * Does nothing for a new entry. Otherwise every later entry moves down one index, the last
     * index is blanked and count drops by one. For example, with count 3, deleting entry 0 copies
     * 1 to 0 and 2 to 1, blanks 2 and sets count to 2.
     */
    public void OnDeleteClicked(View v) {
        int count = sp.getInt("count", 0);
        if (alarmIndex < count) {
            if (alarmIndex < count -1) {
                for (int i = alarmIndex; i < count -1; i++) {
                    // Each value is read from the next index before it is written here, and each
                    // write is committed on its own.
                    sp.edit().putString("name" + i, sp.getString("name" + (i+1), "")).commit();
                    sp.edit().putString("number" + i, sp.getString("number" + (i+1), "")).commit();
                    sp.edit().putString("password" + i, sp.getString("password" + (i+1), "")).commit();
                }
            }
            sp.edit().putString("name" + (count -1), "").commit();
            sp.edit().putString("number" + (count -1), "").commit();
            sp.edit().putString("password" + (count -1), "").commit();
            sp.edit().putInt("count", count -1).commit();
            Toast.makeText(this, getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Checks name, number and password in that order, and shows a message and stays open at the
     * first one missing.
     */
    public void OnDoneClicked(View v) {
        String name = mNameEdit.getText().toString();
        if (name.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
            return;
        }
        String number = mNumberEdit.getText().toString();
        if (number.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_number), Toast.LENGTH_SHORT).show();
            return;
        }
        String password = mNumText1.getText().toString()
                + mNumText2.getText().toString()
                + mNumText3.getText().toString()
                + mNumText4.getText().toString();
        // With one digit per slot, any empty slot makes the joined password shorter than four
        // characters.
        if (password.length() < 4) {
            Toast.makeText(this, getResources().getString(R.string.please_enter_the_password), Toast.LENGTH_SHORT).show();
            return;
        }

        int count = sp.getInt("count", 0);
        if (alarmIndex < count) {
            sp.edit().putString("name" + alarmIndex, name).commit();
            sp.edit().putString("number" + alarmIndex, number).commit();
            sp.edit().putString("password" + alarmIndex, password).commit();
        } else {
            sp.edit().putString("name" + count, name).commit();
            sp.edit().putString("number" + count, number).commit();
            sp.edit().putString("password" + count, password).commit();
            sp.edit().putInt("count", count + 1).commit();
        }

        Toast.makeText(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        finish();
    }
}
