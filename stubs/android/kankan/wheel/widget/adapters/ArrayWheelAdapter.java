// Stand-in for the kankan wheel picker library: adapter giving a WheelView the items of an array and their text size.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] mItems;
	private int mTextSize = 18;

	public ArrayWheelAdapter(Context context, T[] items) {
		mItems = items;
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public int getTextSize() {
		return mTextSize;
	}

	public int getItemsCount() {
		return mItems == null ? 0 : mItems.length;
	}

	public CharSequence getItemText(int index) {
		// This gives "" out of range; the library's adapter returns null.
		if (index < 0 || index >= getItemsCount() || mItems[index] == null)
			return "";
		return mItems[index].toString();
	}
}
