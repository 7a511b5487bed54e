/*
 * Runs a four-digit PIN change driven by an on-screen keypad grid. Keypad taps go through
 * ItemClickListener into insertNum and delNum, which fill or clear the four old-PIN fields and,
 * once isNew is set, the four new-PIN fields. index is the cursor, 0 to 4, within the active row,
 * and the text watchers change it too. The watcher on the fourth old field checks the digits
 * against the "password" preference: a match, or no stored PIN, switches to the new row, and a
 * mismatch clears the old row with a toast. OnDoneClicked saves the new PIN only in new mode with
 * all four digits present.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends Activity {
	
	private EditText mNumText1,mNumText2,mNumText3,mNumText4;//原密码
	private EditText mNewText1,mNewText2,mNewText3,mNewText4;//新密码
	private int new1,new2,new3,new4;
	private int num1,num2,num3,num4;
	private GridView mNumberLayout;
	/**
	 * False while the old PIN is entered; only the fourth old field's watcher sets it, and nothing
	 * here sets it back.
	 */
	private boolean isNew = false;
	/**
	 * Next slot to fill in the active row; insertNum moves it forward, delNum moves it back, and
	 * the watchers also set it.
	 */
	private int index = 0;
	/**
	 * Assigned near the end of onCreate, after the watchers are attached; they read it only on
	 * later text changes.
	 */
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		mNumText1=(EditText)findViewById(R.id.passwdEdit1);
		mNumText2=(EditText)findViewById(R.id.passwdEdit2);
		mNumText3=(EditText)findViewById(R.id.passwdEdit3);
		mNumText4=(EditText)findViewById(R.id.passwdEdit4);
		mNewText1=(EditText)findViewById(R.id.passwdEdit1_new);
		mNewText2=(EditText)findViewById(R.id.passwdEdit2_new);
		mNewText3=(EditText)findViewById(R.id.passwdEdit3_new);
		mNewText4=(EditText)findViewById(R.id.passwdEdit4_new);
		
		CheckBox checkbox=(CheckBox)findViewById(R.id.checkbox);
		// Show or hide the digits depending on the checkbox
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked masks all eight fields with PasswordTransformationMethod; checked
				// passes null to show the digits.
				if(!isChecked){
					mNumText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNumText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
					
					mNewText1.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNewText2.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNewText3.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mNewText4.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else{
					mNumText1.setTransformationMethod(null);
					mNumText2.setTransformationMethod(null);
					mNumText3.setTransformationMethod(null);
					mNumText4.setTransformationMethod(null);
					
					mNewText1.setTransformationMethod(null);
					mNewText2.setTransformationMethod(null);
					mNewText3.setTransformationMethod(null);
					mNewText4.setTransformationMethod(null);
				}
			}
		});
		
		mNumText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Acts only when the field holds one digit; clearing a field leaves focus and
				// index to delNum.
				if(s.toString().length()==1){
					mNumText2.requestFocus();
					index = 1;
				}
			}
		});
		mNumText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()==1){
					mNumText3.requestFocus();
					index = 2;
				}
			}
		});
		mNumText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()==1){
					mNumText4.requestFocus();
					index = 3;
				}
			}
		});
		mNumText4.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// The four old fields are joined; a length under 4 means an earlier field is
				// empty, so the whole row is cleared.
				if(s.toString().length()==1){
					String passwdStr = mNumText1.getText().toString()+mNumText2.getText().toString()+mNumText3.getText().toString()+mNumText4.getText().toString();
					if(passwdStr.length()==4){
						
						// The stored PIN defaults to empty; with none stored, any four digits
						// enable new mode, and index and focus are left as they are.
						if(!sp.getString("password", "").equals("")){
							// Example: stored "1234" and keys 1, 2, 3, 4 match, so index returns
							// to 0 and the next digit lands in the first new field.
							if(sp.getString("password", "").equals(passwdStr)){
								isNew = true;
								index = 0;
								mNewText1.requestFocus();
								
							}else{
								// Wrong PIN: clearing the row fires the watchers with empty text,
								// and they do nothing, so index stays 0.
								index = 0;
								mNumText1.setText("");
								mNumText2.setText("");
								mNumText3.setText("");
								mNumText4.setText("");
								mNumText1.requestFocus();
								Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
							}
						}else{
							isNew = true;
						}
					}else{
						index = 0;
						mNumText1.setText("");
						mNumText2.setText("");
						mNumText3.setText("");
						mNumText4.setText("");
						mNumText1.requestFocus();
						Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		// The new row has watchers only on its first three fields, so entering the fourth new
		// digit triggers nothing; OnDoneClicked does the saving.
		mNewText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()==1){
					mNewText2.requestFocus();
					index = 1;
				}
			}
		});
		mNewText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()==1){
					mNewText3.requestFocus();
					index = 2;
				}
			}
		});
		mNewText3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()==1){
					mNewText4.requestFocus();
					index = 3;
				}
			}
		});
		
		
		// Keypad images: 1-9, blank, 0, delete
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Builds 12 cells in grid order: positions 0-8 are digits 1-9, 9 is blank, 10 is 0 and 11
		// is delete. ItemClickListener depends on this order.
		for(int i=1;i<13;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(i==1)
				map.put("ItemImage", R.drawable.num1);
			if(i==2)
				map.put("ItemImage", R.drawable.num2);
			if(i==3)
				map.put("ItemImage", R.drawable.num3);
			if(i==4)
				map.put("ItemImage", R.drawable.num4);
			if(i==5)
				map.put("ItemImage", R.drawable.num5);
			if(i==6)
				map.put("ItemImage", R.drawable.num6);
			if(i==7)
				map.put("ItemImage", R.drawable.num7);
			if(i==8)
				map.put("ItemImage", R.drawable.num8);
			if(i==9)
				map.put("ItemImage", R.drawable.num9);
			if(i==10)
				map.put("ItemImage", R.drawable.num_null);
			if(i==11)
				map.put("ItemImage", R.drawable.num0);
			if(i==12)
				map.put("ItemImage", R.drawable.num_del);
			lstImageItem.add(map);
		}
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		// Binds each map's "ItemImage" drawable to the R.id.ItemImage view of grid_item.
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,
				R.layout.grid_item,
				new String[] {"ItemImage"}, 
				new int[] {R.id.ItemImage});
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(new ItemClickListener());
	}
	
	/**
	 * Writes num into the field at index in the active row and moves index on; at index 4 the row
	 * is full and the digit is ignored.
	 */
	private void insertNum(int num){
		
		if(isNew){
		
			switch(index){
			case 0:
				new1 = num;
				mNewText1.setText(String.valueOf(num));
				index = 1;
				break;
			case 1:
				new2 = num;
				mNewText2.setText(String.valueOf(num));
				index = 2;
				break;
			case 2:
				new3 = num;
				mNewText3.setText(String.valueOf(num));
				index = 3;
				break;
			case 3:
				new4 = num;
				mNewText4.setText(String.valueOf(num));
				index = 4;
				String passwdStr = mNewText1.getText().toString()+mNewText2.getText().toString()+mNewText3.getText().toString()+mNewText4.getText().toString();
				break;
			default:
				break;
			}
		
		}else{
		
			switch(index){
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
			// index must be 4 before setText, because the watcher runs inside setText and may
			// reset index to 0; setting it afterwards would undo that reset.
			case 3:
				num4 = num;
				// The watcher on the fourth old field checks the PIN and may reset index.
				index = 4;
				mNumText4.setText(String.valueOf(num));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Clears the field just before index and steps back. Example: digits 1 and 2 entered gives
	 * index 2, so delete clears the second field and index becomes 1. At index 0 nothing happens,
	 * and the new row never steps back into the old one.
	 */
	private void delNum(){
		if(isNew){
		
			switch(index){
			case 1:
				mNewText1.setText("");
				index = 0;
				break;
			case 2:
				mNewText2.setText("");
				index = 1;
				break;
			case 3:
				mNewText3.setText("");
				index = 2;
				break;
			case 4:
				mNewText4.setText("");
				index = 3;
				break;
			default:
				break;
			}
		}else{
			
			switch(index){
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
	}
	
	/**
	 * Maps a keypad position to an action: positions 0-8 insert digits 1-9, 10 inserts 0 and 11
	 * deletes.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent,//The AdapterView where the click happened 
				View view,//The view within the AdapterView that was clicked 
				int position,//The position of the view in the adapter 
				long id//The row id of the item that was clicked 
				) {
			
			// Position 9 is the blank key and falls to default.
			switch(position){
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
	}

	public void OnBackClicked(View view){
		finish();
	}
	
	/**
	 * The joined length is 4 only when all four new fields hold text. commit writes the preference
	 * synchronously before the screen closes.
	 */
	public void OnDoneClicked(View view){
		String passwd = mNewText1.getText().toString()+mNewText2.getText().toString()+mNewText3.getText().toString()+mNewText4.getText().toString();
		
		if(isNew && passwd.length() == 4){
			sp.edit().putString("password", passwd).commit();
			
			Toast.makeText(this, getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
			finish();
		}else{
			// isNew picks the prompt: an incomplete new PIN, or an old PIN that is not yet
			// confirmed.
			if(isNew){
				Toast.makeText(this, getResources().getString(R.string.please_enter_new_password), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, getResources().getString(R.string.please_enter_old_password), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
