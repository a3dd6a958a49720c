/*
 * Checks the cold start: the launcher intent resolves to the tab activity, which opens on the
 * index tab with the search box showing and the four tab labels in order.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends StoreTestBase {
	@Test
	public void launcherOpensHomeTab() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Launching through this intent rather than a bare class proves the package's launcher
		// entry points at the tab activity.
		assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = launch(MainTabActivity.class, launch);
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals("index", tabHost.getCurrentTabTag());
		assertTrue(main.findViewById(R.id.edit_search).isShown());
		String[] names = { "首页", "分类", "购物车", "我的" };
		int[] ids = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(names[i], text(main, ids[i]));
			// Only the first tab is selected at start; every other tab must read false.
			assertEquals(i == 0, main.findViewById(ids[i]).isSelected());
		}
	}
}
