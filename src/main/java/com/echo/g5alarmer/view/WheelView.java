/*
 * Keeps exactly five child rows, row r showing item current-2+r, and rebuilds them from the
 * adapter whenever the adapter, the cyclic flag, the current item or the data change. All touches
 * are taken from the children and turned into setCurrentItem steps, which redraw the rows and then
 * notify the changing listeners. Outside a wheel that is not cyclic, rows get the adapter's empty
 * item.
 */
package com.echo.g5alarmer.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.echo.g5alarmer.adapter.WheelViewAdapter;
import com.echo.g5alarmer.service.OnWheelChangedListener;

/**
 * Vertical wheel: shows its adapter's item views around the current item, which sits in the
 * middle. A vertical drag turns it one item per step; a cyclic wheel wraps round.
 */
public class WheelView extends LinearLayout {

	/** Rows shown: the current item in the middle, two above and two below. */
	private static final int VISIBLE = 5;

	/** Smallest drag step for one item, in dp. */
	private static final int MIN_STEP_DP = 24;

	private WheelViewAdapter adapter;
	private boolean cyclic = false;
	private int current = 0;
	/**
	 * The y from which the next step is measured. It moves by whole steps, so any remainder
	 * carries into the next event.
	 */
	private float lastY;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * onChanged lets the adapter reuse the row views, while onInvalidated has them all built
	 * again.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel(false);
		}

		@Override
		public void onInvalidated() {
			invalidateWheel(true);
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = viewAdapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		invalidateWheel(true);
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidateWheel(false);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	/**
	 * Out of range, a cyclic wheel wraps the index round and any other clamps it to 0..count-1.
	 * The changing listeners hear of it only when the current item really changes.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		if (cyclic)
			index = (index % count + count) % count;
		else
			index = Math.max(0, Math.min(index, count - 1));
		// No change means no redraw and no listener call.
		if (index == current)
			return;
		int old = current;
		current = index;
		invalidateWheel(false);
		// Called after the rows are redrawn, so getCurrentItem inside a listener returns the new
		// item.
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, current);
	}

	/**
	 * Refills the rows from the adapter. With clearCaches false the rows shown are handed back to
	 * the adapter as convertView; with true they are dropped and built anew.
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches || adapter == null)
			removeAllViews();
		if (adapter == null)
			return;
		int count = adapter.getItemsCount();
		for (int row = 0; row < VISIBLE; row++) {
			// Row 0 shows current-2: with current 0, rows 0 and 1 ask for -2 and -1.
			int index = current - VISIBLE / 2 + row;
			View old = row < getChildCount() ? getChildAt(row) : null;
			View view;
			// Three items, not cyclic, current 0: rows 0 and 1 are empty and rows 2-4 show 0, 1
			// and 2. When cyclic, -2 wraps to 1 and -1 to 2.
			if (count > 0 && (cyclic || (index >= 0 && index < count)))
				view = adapter.getItem((index % count + count) % count, old, this);
			else
				view = adapter.getEmptyItem(old, this);
			// A reused convertView needs no layout change; any other view replaces the old one at
			// the same row, so row order holds.
			if (view != old) {
				if (old != null)
					removeViewAt(row);
				addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Only the middle row, the current item, is fully opaque.
			view.setAlpha(row == VISIBLE / 2 ? 1f : 0.4f);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Children never see touches, so a drag always turns the wheel.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// No rows exist until an adapter is set.
		if (getChildCount() == 0)
			return false;
		// One item per step: the middle row's measured height, but at least MIN_STEP_DP dp (rounded).
		int step = Math.max(getChildAt(VISIBLE / 2).getMeasuredHeight(),
				Math.round(MIN_STEP_DP * getResources().getDisplayMetrics().density));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Finger up turns to the next item, finger down to the previous one. At the ends of a
			// wheel that is not cyclic the steps are used up without moving.
			while (lastY - event.getY() >= step) {
				lastY -= step;
				setCurrentItem(current + 1);
			}
			while (event.getY() - lastY >= step) {
				lastY += step;
				setCurrentItem(current - 1);
			}
			break;
		}
		return true;
	}
}
