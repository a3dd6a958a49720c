/*
 * Helpers for screens whose list is a PullToRefreshListView with the id list. They read its data
 * adapter and tap its rows. They also fake a finished pull: the library's private drag fields are
 * set through reflection, then ACTION_UP is sent. Other helpers read the intent an activity
 * started and click views by id.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;



import java.lang.reflect.Field;


import static org.robolectric.Shadows.shadowOf;

/** Helpers for the shop screen tests. */
public abstract class ShopTestBase extends StoreTestBase {

	/** The adapter behind a pull-to-refresh list (without its header and footer). */
	protected ListAdapter items(Activity activity) {
		ListAdapter a = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView().getAdapter();
		// When the list has header or footer views, its adapter is wrapped in a
		// HeaderViewListAdapter. Unwrapping it gives positions that match the data.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Taps the n-th row of a pull-to-refresh list. */
	protected void tapRow(Activity activity, int n) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
		// Header rows come first, so data row n sits at n plus the header count. For example, with
		// one header, row 0 is position 1.
		int p = n + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** The end of a user's pull on the list: dragged far enough in the given direction, then released. */
	protected void pull(Activity activity, PullToRefreshBase.Mode direction) throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
		set(list, "mCurrentMode", direction);
		set(list, "mIsBeingDragged", true);
		set(list, "mState", Enum.valueOf(stateClass(), "RELEASE_TO_REFRESH"));
		// The mode, the drag flag and the RELEASE_TO_REFRESH state are set first. That makes this
		// ACTION_UP count as the release of a full pull in that direction.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Class<Enum> stateClass() throws Exception {
		// State is not public, so it is loaded by its binary name with a dollar sign. The raw cast
		// lets Enum.valueOf accept it.
		return (Class<Enum>) Class.forName("com.handmark.pulltorefresh.library.PullToRefreshBase$State");
	}

	private static void set(Object target, String name, Object value) throws Exception {
		// The fields are declared on PullToRefreshBase, so they are looked up there and not on the
		// list's own class.
		Field f = PullToRefreshBase.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}

	/** The intent the activity started last (asserting there is one). */
	protected Intent started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second call sees the next
		// started intent or null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started", intent);
		return intent;
	}


	protected void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
	}
}
