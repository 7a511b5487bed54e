/*
 * Supplies a wheel with one TextView per array element, reusing any TextView handed back as
 * convertView and building a new centred, padded one otherwise. The empty item goes through the
 * same builder, so blank rows match real rows in height. Observers are only held in the
 * DataSetObservable; nothing in this class notifies them.
 */
package com.echo.g5alarmer.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred TextView showing the element's text, the
 * empty item a blank one of the same style.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private Context context;
	private T[] items;
	private DataSetObservable observers = new DataSetObservable();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		// String.valueOf prints "null" for a null element; index must lie in 0..length-1.
		view.setText(String.valueOf(items[index]));
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = textView(convertView);
		view.setText("");
		return view;
	}

	private TextView textView(View convertView) {
		// A reused TextView keeps whatever style it already has and only gets new text.
		if (convertView instanceof TextView)
			return (TextView) convertView;
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(20);
		// 4 dp in pixels, rounded: at density 2.0 the row gets 8 px above and below the text.
		int pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		return view;
	}
}
