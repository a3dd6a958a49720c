package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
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
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Taps the n-th row of a pull-to-refresh list. */
	protected void tapRow(Activity activity, int n) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
		int p = n + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	/** The end of a user's pull on the list: the direction the gesture took, then the refresh it releases. */
	protected void pull(Activity activity, PullToRefreshBase.Mode direction) throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.list);
		Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		mode.setAccessible(true);
		mode.set(list, direction);
		list.setRefreshing(false);
	}

	/** The intent the activity started last (asserting there is one). */
	protected Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started", intent);
		return intent;
	}

	protected void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
	}
}
