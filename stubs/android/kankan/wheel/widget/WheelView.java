// Stand-in for the kankan wheel picker library: a working picker showing the selected item between its neighbours;
// tapping a neighbour or dragging up/down turns it to another item and tells the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {
	/**
	 * Three fixed rows and no animation here; the library's WheelView shows five items by default
	 * and scrolls smoothly.
	 */
	private final TextView[] mRows = new TextView[3];
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final int mTouchSlop;
	private ArrayWheelAdapter<?> mAdapter;
	private int mCurrentItem;
	private float mLastY;
	private boolean mDragging;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		for (int i = 0; i < mRows.length; i++) {
			final int step = i - 1;
			TextView row = new TextView(context);
			row.setGravity(Gravity.CENTER);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
			row.setPadding(pad, pad, pad, pad);
			row.setSingleLine(true);
			row.setTextColor(step == 0 ? Color.BLACK : Color.GRAY);
			if (step == 0)
				row.setTypeface(Typeface.DEFAULT_BOLD);
			else
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						moveTo(mCurrentItem + step);
					}
				});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mRows[i] = row;
		}
		refresh();
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		mAdapter = adapter;
		// This resets the selection to 0; the library's setViewAdapter keeps the current index.
		mCurrentItem = 0;
		refresh();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void moveTo(int item) {
		int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
		if (count == 0)
			return;
		item = Math.max(0, Math.min(count - 1, item));
		if (item == mCurrentItem)
			return;
		int old = mCurrentItem;
		mCurrentItem = item;
		refresh();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners))
			listener.onChanged(this, old, item);
	}

	private void refresh() {
		for (int i = 0; i < mRows.length; i++) {
			int index = mCurrentItem + i - 1;
			mRows[i].setText(mAdapter == null ? "" : mAdapter.getItemText(index));
			if (mAdapter != null)
				mRows[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, mAdapter.getTextSize());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mLastY) > mTouchSlop)
				mDragging = true;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int rowHeight = Math.max(1, mRows[1].getHeight());
			int steps = (int) ((ev.getY() - mLastY) / rowHeight);
			if (steps != 0) {
				mLastY += steps * rowHeight;
				moveTo(mCurrentItem - steps);
			}
			break;
		}
		return true;
	}
}
