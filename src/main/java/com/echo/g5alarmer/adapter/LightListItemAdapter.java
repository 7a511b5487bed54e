/*
 * Builds the rows of a device list from the shared entries in BluetoothRevThread.mLeMapList.
 * refresh copies each entry's addr, name, login and connecting values into parallel lists and
 * records which position matches a given address. getView then reads those lists by position: it
 * shows the address and name, a pressed checkbox image on the matched row, and a green name when
 * the login flag is true. getCount follows the name list, so the address and login lists must hold
 * at least as many entries for getView to index them.
 */
package com.echo.g5alarmer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.g5alarmer.R;
import com.echo.g5alarmer.service.BluetoothRevThread;

import java.util.ArrayList;

public class LightListItemAdapter extends BaseAdapter {

	private Handler mHandler;

	private Context mContext = null;
	private ArrayList<String> mListName = null;
	private ArrayList<String> mListAddr = null;
	private ArrayList<Boolean> mListLogin = null;
	private ArrayList<Boolean> mListConnecting = null;
	private ArrayList<Integer> mListPower = null;
	private ArrayList<Integer> mListMajor = null;
	private ArrayList<Integer> mListMinor = null;

	/**
	 * Position of the row whose address matched the last refresh key, or -1 when none matched;
	 * getView and getCheckedIndex both read it.
	 */
	private int checkedindex = -1;
	private boolean mSwitch = false;
	private int connectcount = 0;

	private SharedPreferences sp;

	private ArrayList<Boolean> mCheckList = new ArrayList<Boolean>();

	public LightListItemAdapter(Context ctx) {

		mContext = ctx;
		mListName = new ArrayList<String>();
		mListAddr = new ArrayList<String>();
		mListLogin = new ArrayList<Boolean>();
		mListConnecting = new ArrayList<Boolean>();
		mListPower = new ArrayList<Integer>();
		mListMajor = new ArrayList<Integer>();
		mListMinor = new ArrayList<Integer>();
		sp = mContext.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
	}

	/**
	 * Replaces the list by reference, and getCount follows its size from then on.
	 */
	public void setLightNames(ArrayList<String> list) {
		mListName = list;
	}

	public void setLightAddrs(ArrayList<String> list) {
		mListAddr = list;
	}

	// 刷新数据的方法
	public void refresh(String keydeviceaddr) {



		// Clears the lists in place, so the same list objects are refilled below; the power, major
		// and minor lists are left as they are.
		mListAddr.clear();
		mListName.clear();
		mListLogin.clear();
		mListConnecting.clear();

		checkedindex = -1;
		if (BluetoothRevThread.mLeMapList.size() > 0) {

			for (int i = 0; i < BluetoothRevThread.mLeMapList
					.size(); i++) {

				// If several entries share the key address, the last one wins: with addresses A,
				// B, A and key A, checkedindex ends at 2. A null key never matches, so the index
				// stays -1.
				if(((String) BluetoothRevThread.mLeMapList
						.get(i).get("addr")).equals(keydeviceaddr)){
					checkedindex = i;
				}

				mListAddr
						.add((String) BluetoothRevThread.mLeMapList
								.get(i).get("addr"));
				mListName
						.add((String) BluetoothRevThread.mLeMapList
								.get(i).get("name"));
				mListLogin.add((Boolean) BluetoothRevThread.mLeMapList
						.get(i).get("login"));
				mListConnecting
						.add((Boolean) BluetoothRevThread.mLeMapList
								.get(i).get("connecting"));




			}
		}
		// Makes the attached list view call getCount and getView again with the refilled lists.
		this.notifyDataSetChanged();


	}


	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		return mListName != null ? mListName.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Positions outside the name list return null instead of throwing.
		if (mListName != null && position >= 0 && position < mListName.size()) {
			return mListName.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;



		// A recycled row is reused as is; every field is set again below, so it never keeps an
		// earlier row's checkbox or colour.
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.light_list_item,
					null);



		}
		TextView addrtextview = (TextView) v.findViewById(R.id.light_item_addr);
		addrtextview.setText(mListAddr.get(position));


		TextView nametextview = (TextView) v.findViewById(R.id.light_item_name);
		nametextview.setText(mListName.get(position));

		ImageView imageView = (ImageView) v.findViewById(R.id.light_item_img);



		if(position==checkedindex){
			imageView.setImageResource(R.drawable.checkbox_pressed);
			
			
		}else{
			imageView.setImageResource(R.drawable.checkbox_normal);
		
		}

		if (mListLogin.get(position)) {

			nametextview.setTextColor(Color.GREEN);

		} else {
			nametextview.setTextColor(Color.BLACK);
		}

		return v;
	}
	public int getCheckedIndex(){
		return checkedindex;
	}


}
