/*
 * Edits or adds an entry made of a name, a phone number and a four-digit password. These are
 * stored in the "cookie" preferences under keys ending in an entry index, and "count" records how
 * many entries exist. Digits come from an on-screen 12-key grid while the soft keyboard stays
 * hidden. The grid writes through insertNum and delNum, which share the cursor index with the text
 * watchers on the first three boxes, so the next free box stays in step however a digit got there.
 * OnDoneClicked joins the four boxes into the password and saves it.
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

public class AddNumberActivity extends Activity {
	private EditText mNameEdit, mNumberEdit;
	private TextView mNumText1, mNumText2, mNumText3, mNumText4;
	/**
	 * Number of filled password boxes, from 0 to 4; it is also the position the next digit goes
	 * to, and 4 means all boxes are full.
	 */
	private int index = 0;
	private GridView mNumberLayout;
	/**
	 * Last digit insertNum wrote to each box; saving reads the boxes' text instead.
	 */
	private int num1, num2, num3, num4;
	private int alarmIndex = 0;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		alarmIndex = getIntent().getIntExtra("index", 0);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		mNameEdit = (EditText) findViewById(R.id.info_name_edit);
		mNumberEdit = (EditText) findViewById(R.id.info_number_edit);
		mNumText1 = (TextView) findViewById(R.id.passwdEdit1);
		mNumText2 = (TextView) findViewById(R.id.passwdEdit2);
		mNumText3 = (TextView) findViewById(R.id.passwdEdit3);
		mNumText4 = (TextView) findViewById(R.id.passwdEdit4);
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked masks all four boxes; checked shows the digits as plain text.
				if(!isChecked) {
					mNumText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					mNumText1.setTransformationMethod(null);
					mNumText2.setTransformationMethod(null);
					mNumText3.setTransformationMethod(null);
					mNumText4.setTransformationMethod(null);
				}
			}
		});
		// Once a box holds one character, focus moves on and index points past that box. These
		// watchers also fire on setText from insertNum and from the stored password below. The
		// fourth box has no watcher because no box follows it.
		mNumText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() == 1) {
					mNumText2.requestFocus();
					index = 1;
				}
			}
		});
		mNumText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() == 1) {
					mNumText3.requestFocus();
					index = 2;
				}
			}
		});
		mNumText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() == 1) {
					mNumText4.requestFocus();
					index = 3;
				}
			}
		});
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		int count = sp.getInt("count", 0);
		if(alarmIndex < count) {
			mNameEdit.setText(sp.getString("name" + alarmIndex, ""));
			mNumberEdit.setText(sp.getString("number" + alarmIndex, ""));
			String passwordStr = sp.getString("password" + alarmIndex, "");
			// A stored password of any length other than 4 leaves the boxes blank. Filling boxes
			// one to three runs their watchers, which leave index at 3. Setting it to 4 afterwards
			// stops the next keypress from overwriting the fourth digit.
			if(passwordStr.length() == 4) {
				mNumText1.setText(passwordStr.substring(0, 1));
				mNumText2.setText(passwordStr.substring(1, 2));
				mNumText3.setText(passwordStr.substring(2, 3));
				mNumText4.setText(passwordStr.substring(3, 4));
				index = 4;
			}
		}
		
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Twelve cells in grid order: digits 1 to 9, an empty cell, 0, then delete. The click
		// switch below depends on this order.
		for (int i = 1; i < 13; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (i == 1)
				map.put("ItemImage", R.drawable.num1);
			if (i == 2)
				map.put("ItemImage", R.drawable.num2);
			if (i == 3)
				map.put("ItemImage", R.drawable.num3);
			if (i == 4)
				map.put("ItemImage", R.drawable.num4);
			if (i == 5)
				map.put("ItemImage", R.drawable.num5);
			if (i == 6)
				map.put("ItemImage", R.drawable.num6);
			if (i == 7)
				map.put("ItemImage", R.drawable.num7);
			if (i == 8)
				map.put("ItemImage", R.drawable.num8);
			if (i == 9)
				map.put("ItemImage", R.drawable.num9);
			
			if (i == 10)
				map.put("ItemImage", R.drawable.num_null);
			if (i == 11)
				map.put("ItemImage", R.drawable.num0);
			if (i == 12)
				map.put("ItemImage", R.drawable.num_del);
			
			lstImageItem.add(map);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,// 数据来源
				R.layout.grid_item,
				// 动态数组与ImageItem对应的子项
				new String[] { "ItemImage" },
				new int[] { R.id.ItemImage });
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.d("keypad", "on click");
				// Position 9 is the empty cell and has no case, so tapping it does nothing.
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
				}
			}
		});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Writes num into the box at index and advances index. When all four boxes are full (index 4),
	 * the keypress is ignored. Example: with index 2, pressing 7 puts 7 in box three and sets
	 * index to 3.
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
		}
	}

	/**
	 * Clears the last filled box and steps index back; at index 0 there is nothing to delete. The
	 * box's watcher sees it empty and does not move focus.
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
		}
	}

	public void OnBackClicked(View view) {
		finish();
	}

	/**
	 * Hides any keyboard the number field opened, so password entry goes through the grid.
	 */
	public void OnPasswordClicked(View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mNumberEdit.getWindowToken(), 0);
	}

	public void OnDoneClicked(View view) {
		String nameStr = mNameEdit.getText().toString();
		if (nameStr.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.please_enter_the_name),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String numStr = mNumberEdit.getText().toString();
		if (numStr.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.please_enter_the_number),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A blank box shortens the joined string, so a length under 4 means a digit is missing.
		String passwdStr = mNumText1.getText().toString()
				+ mNumText2.getText().toString()
				+ mNumText3.getText().toString()
				+ mNumText4.getText().toString();
		if (passwdStr.length() < 4) {
			Toast.makeText(this, getResources().getString(R.string.please_enter_the_password),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Uses the same slot rule as AddActivity: an existing index is saved in place; otherwise
		// the entry goes to slot count and count grows by one. Both screens write the "password"
		// key and share "count", so entries saved here and there take slots from the same counter.
		int count = sp.getInt("count", 0);
		if(alarmIndex < count) {
			sp.edit().putString("name"+alarmIndex, nameStr).commit();
			sp.edit().putString("number"+alarmIndex, numStr).commit();
			sp.edit().putString("password"+alarmIndex, passwdStr).commit();
		} else {
			sp.edit().putString("name"+count, nameStr).commit();
			sp.edit().putString("number"+count, numStr).commit();
			sp.edit().putString("password"+count, passwdStr).commit();
			sp.edit().putInt("count", count + 1).commit();
		}
		Toast.makeText(this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
		finish();
	}
}
