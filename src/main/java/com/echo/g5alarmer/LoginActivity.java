/*
 * A four-digit PIN screen with its own keypad grid. Each tap writes a digit into the next of four
 * boxes, and index tracks which box that is. When box 4 gets a digit, its text watcher joins the
 * boxes. It compares the result with the "password" string in the "cookie" preferences, or saves
 * it if none is stored, then opens HomeActivity and closes this screen. A checkbox switches the
 * boxes between masked and plain display, and the stored "font" setting sizes the header texts.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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

public class LoginActivity extends Activity {
	private TextView mTitleView, mSendView, mBackView;
	private EditText mNumText1, mNumText2, mNumText3, mNumText4;
	private GridView mNumberLayout;
	/**
	 * insertNum records the digits here, but the PIN check below reads the boxes' text, not these
	 * fields.
	 */
	private int num1, num2, num3, num4;
	/**
	 * Opened near the end of onCreate; the box 4 watcher reads it only later, when that box's text
	 * changes.
	 */
	private SharedPreferences sp;
	/**
	 * Position of the next box to fill, from 0 to 4; 4 means all four boxes are filled. Both the
	 * text watchers and the keypad handlers move it; only box 4's watcher checks the PIN.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		mNumText1 = (EditText) findViewById(R.id.passwdEdit1);
		mNumText2 = (EditText) findViewById(R.id.passwdEdit2);
		mNumText3 = (EditText) findViewById(R.id.passwdEdit3);
		mNumText4 = (EditText) findViewById(R.id.passwdEdit4);
		CheckBox checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked masks each box with dots; checked removes the transformation so the
				// digits show plainly.
				if (!isChecked) {
					mNumText1.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mNumText2.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mNumText3.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mNumText4.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				} else {
					mNumText1.setTransformationMethod(null);
					mNumText2.setTransformationMethod(null);
					mNumText3.setTransformationMethod(null);
					mNumText4.setTransformationMethod(null);
				}
			}
		});
		// Boxes 1 to 3 each move focus to the next box once they hold one character and set index
		// to match. Typing with the system keyboard and tapping the grid therefore share one
		// position. When a box is cleared to length 0, focus and index stay as they are.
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
				if (s.toString().length() == 1) {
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
				if (s.toString().length() == 1) {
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
				if (s.toString().length() == 1) {
					mNumText4.requestFocus();
					index = 3;
				}
			}
		});
		mNumText4.addTextChangedListener(new TextWatcher() {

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
				// The check runs only when box 4 holds exactly one character; clearing box 4 fires
				// this watcher again with empty text, which does nothing.
				String passwdStr = "";
				if (s.toString().length() == 1) {
					passwdStr = mNumText1.getText().toString()
							+ mNumText2.getText().toString()
							+ mNumText3.getText().toString()
							+ mNumText4.getText().toString();
				
					// A join shorter than four means an earlier box is empty. For example, "1" +
					// "" + "3" + "4" has length 3, so all boxes clear, index returns to 0 and
					// focus goes back to box 1.
					if(passwdStr.length() != 4){
						index = 0;
						mNumText1.setText("");
						mNumText2.setText("");
						mNumText3.setText("");
						mNumText4.setText("");
						mNumText1.requestFocus();
						
						Toast.makeText(
								LoginActivity.this,
								getResources().getString(R.string.please_enter_the_password), Toast.LENGTH_SHORT).show();
						return;
					}
					// The first password entered becomes the stored one
					if(!sp.getString("password", "").equals("")){
						// On a match, finish() closes this activity after HomeActivity starts, so
						// Back from the home screen does not return here.
						if(sp.getString("password", "").equals(passwdStr)){
							Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
							startActivity(intent);

							LoginActivity.this.finish();
						}else{
							// A wrong PIN gets the same reset as an incomplete one: all boxes
							// cleared, index 0, focus on box 1.
							index = 0;
							mNumText1.setText("");
							mNumText2.setText("");
							mNumText3.setText("");
							mNumText4.setText("");
							mNumText1.requestFocus();
							Toast.makeText(
									LoginActivity.this,
									getResources().getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						// commit() writes synchronously, so the new PIN is saved before
						// HomeActivity starts.
						sp.edit().putString("password", passwdStr).commit();
						Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
						startActivity(intent);

						LoginActivity.this.finish();
					}
				}
			}
		});
		// Keypad images: 1-9, blank, 0, delete
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Builds twelve items in grid order. The click position is i - 1, so position 9 is the
		// blank image, 10 is zero and 11 is delete.
		for (int i = 1; i < 13; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (i == 1) {
				map.put("ItemImage", R.drawable.num1);
			}
			if (i == 2) {
				map.put("ItemImage", R.drawable.num2);
			}
			if (i == 3) {
				map.put("ItemImage", R.drawable.num3);
			}
			if (i == 4) {
				map.put("ItemImage", R.drawable.num4);
			}
			if (i == 5) {
				map.put("ItemImage", R.drawable.num5);
			}
			if (i == 6) {
				map.put("ItemImage", R.drawable.num6);
			}
			if (i == 7) {
				map.put("ItemImage", R.drawable.num7);
			}
			if (i == 8) {
				map.put("ItemImage", R.drawable.num8);
			}
			if (i == 9) {
				map.put("ItemImage", R.drawable.num9);
			}
			if (i == 10) {
				map.put("ItemImage", R.drawable.num_null);
			}
			if (i == 11) {
				map.put("ItemImage", R.drawable.num0);
			}
			if (i == 12) {
				map.put("ItemImage", R.drawable.num_del);
			}

			lstImageItem.add(map);
		}
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		mSendView = (TextView) findViewById(R.id.send);
		sp = this.getSharedPreferences("cookie", MODE_PRIVATE);
		// Font setting 1, 2 or 3 sizes the three header texts to 15, 20 or 25 sp; any other value
		// keeps the layout's sizes.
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
		// Binds each map's "ItemImage" drawable id to the R.id.ItemImage view in every grid_item
		// cell.
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,
				R.layout.grid_item,
				new String[] { "ItemImage" },
				new int[] { R.id.ItemImage });
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new ItemClickListener());

	}

	public void OnPasswordClicked(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// Toggles the soft keyboard: it is shown if hidden and hidden if shown.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void OnBackClicked(View view) {
		finish();
	}

	public void OnSendClicked(View view) {

	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent,// The AdapterView where the
				// click happened
				View view,// The view within the AdapterView that was clicked
				int position,// The position of the view in the adapter
				long id// The row id of the item that was clicked
		) {
			// Maps positions 0 to 8 to digits 1 to 9 and position 10 to 0; position 9 is the blank
			// cell and does nothing, and position 11 deletes.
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
			case 9:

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
	}

	/**
	 * Writes the digit into the box at index and advances index. On the fourth digit box 4's
	 * watcher compares the four boxes with the stored password, or stores them if none is set.
	 * At index 4 no case matches, so extra digits are ignored until delNum steps index back.
	 */
	private void insertNum(int num) {
		switch (index) {
		case 0:
			num1 = num;
			// setText also fires box 1's watcher, which sets index to 1 and moves focus; the
			// assignment that follows sets the same value.
			mNumText1.setText( String.valueOf(num));
			index = 1;
			break;
		case 1:
			num2 = num;
			mNumText2.setText( String.valueOf(num));
			index = 2;
			break;
		case 2:
			num3 = num;
			mNumText3.setText( String.valueOf(num));
			index = 3;
			break;
		case 3:
			num4 = num;
			// The watcher on box 4 checks the PIN and may reset index, so index moves first.
			index = 4;
			mNumText4.setText( String.valueOf(num));
			break;
		}
	}

	/**
	 * Clears the box just before index and steps index back one. At 0 nothing is cleared. For
	 * example, after three digits index is 3, so delete clears box 3, sets index to 2, and the
	 * next digit rewrites box 3.
	 */
	private void delNum() {
		switch (index) {
		case 0:
			break;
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
}
