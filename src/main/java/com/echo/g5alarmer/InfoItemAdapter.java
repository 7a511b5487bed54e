/*
 * Turns a list of panel maps into rows that show each entry's "username", sized by the font
 * preference. In edit mode each row shows a delete button, which posts the row's position to the
 * handler HomeActivity supplies.
 */
package com.echo.g5alarmer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InfoItemAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Items are cast to Map<String, Object> in getView, so every entry must be such a map with a
	 * "username" value.
	 */
	private List mListName;
	private boolean show = false;
	private Handler mHandler;
	private SharedPreferences sp;
	private int font;
	private TextView mSendView;
	private TextView mTitleView;
	private TextView mBackView;
	
	public InfoItemAdapter(Context context, List listName) {
		mContext = context;
		mListName = listName;
		sp = mContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	public void setLightNames(ArrayList<String> listName) {
		mListName = listName;
	}
	
	public void setShow(boolean show) {
		this.show = show;
	}
	
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return ((mListName != null) ? mListName.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing.
		return ((mListName != null) && (position >= 0) && (position < mListName.size()) ? mListName.get(position):null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The font is re-read on each call, so a changed setting shows up after
		// notifyDataSetChanged.
		font = sp.getInt("font", Constants.DEFAULT_FONT);
		@SuppressWarnings("unchecked")
		Map<String, Object> info = (Map<String, Object>)mListName.get(position);
		// A fresh view is inflated each time and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(R.layout.info_item, null);
		TextView textView = (TextView)view.findViewById(R.id.item_name);
		textView.setText((CharSequence)info.get("username"));
		switch (font) {
		case 1:
			textView.setTextSize(15);
			break;
		case 2:
			textView.setTextSize(20);
			break;
		case 3:
			textView.setTextSize(25);
			break;
		}
		
		Button mDelBtn = (Button)view.findViewById(R.id.item_del);
		if (show) {
			mDelBtn.setVisibility(View.VISIBLE);
			mDelBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mHandler != null) {
						// The position goes out as the message's what; HomeActivity's handler
						// treats it as the stored slot index to delete.
						mHandler.sendEmptyMessage(position);
					}
				}
			});
		} else {
			mDelBtn.setVisibility(View.GONE);
		}
		
		return view;
	}

}
