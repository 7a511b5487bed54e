/*
 * Shows stored event records, each a map holding the keys type, index, zone and time. getView
 * turns the integer type 0 to 4 into a label, puts index and zone together in the name field and
 * the time in the address field. A ViewHolder kept in the row's tag saves the view lookups when a
 * row is recycled. setData swaps the whole list and redraws, and getList hands back that same
 * list.
 */
package com.echo.g5alarmer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.echo.g5alarmer.R;

import java.util.ArrayList;
import java.util.Map;

public class RecordListAdapter extends BaseAdapter {

	private Handler mHandler;
	private Context mContext;

	private ArrayList<Map<String, Object>> list;

	private SharedPreferences sp;

	public RecordListAdapter(Context context,
			ArrayList<Map<String, Object>> list) {
		super();
		this.mContext = context;
		this.list = list;

		sp = context.getSharedPreferences("cookie",
				Context.MODE_PRIVATE);
	}



	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void setData(ArrayList<Map<String, Object>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public ArrayList<Map<String, Object>> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor or setData must not be null, since its size is read
		// directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a new row needs the layout inflated and its three text views looked up; recycled
		// rows get their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// 使用 record_list_item 作为列表项布局
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.record_list_item, null);
			holder.tv_device_name = (TextView) convertView
					.findViewById(R.id.tv_device_name);
			holder.tv_device_address = (TextView) convertView
					.findViewById(R.id.tv_device_address);

			holder.tv_type = (TextView) convertView.findViewById(R.id.item_type);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String typestr = "";

		// Each record's type must be a non-null Integer for this unboxing; a code outside 0 to 4
		// matches no case and leaves the label empty.
		switch ((Integer) list.get(position).get("type")) {

		case 0:
			typestr += "Disarm";
			break;

		case 1:
			typestr += "Arm ";
			break;

		case 2:
			typestr += "Bypass ";
			break;
			
		case 3:
			typestr += "Sos";
			break;
			
		case 4:
			typestr += "Alarm";
			break;

		}

		// A record with index 3 and zone 5 shows as "Index:3 Zone:5".
		holder.tv_device_name.setText("Index:"
				+ list.get(position).get("index") + " Zone:"
				+ list.get(position).get("zone"));
		holder.tv_type.setText(typestr);
		// The time value must be a String, or null, for this cast to succeed.
		holder.tv_device_address.setText((String) list.get(position).get("time"));

		return convertView;
	}

	public final class ViewHolder {
		TextView tv_device_name;
		TextView tv_device_address;

		TextView tv_type;
	}

}
