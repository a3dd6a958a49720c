/*
 * Drives the main tab screen under Robolectric against the stub store server and checks the home
 * page, the category tab, search and the older home fragment. Expected values come from the
 * server's seeded data: bestSellers orders its commodities by units sold, and each test compares
 * view texts and the extras of each started intent against that data. Views filled from the
 * network are awaited before any assertion. The main looper is advanced by hand so the advert
 * pager's timed rolling can be observed.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.CommodityListActivity;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.fragment.FragmentIndex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ShopTestBase {

	/**
	 * Copies the store's commodities so that sorting leaves the server's list in its order, then
	 * sorts by sold, highest first; the home grid is expected to show commodities in this order.
	 */
	private List<Store.Goods> bestSellers() {
		List<Store.Goods> list = new ArrayList<>(server.store.commodities);
		list.sort(Comparator.comparingInt((Store.Goods g) -> g.sold).reversed());
		return list;
	}

	@Test
	public void homeShowsAdvertsCommoditiesAndActivitiesThatOpenTheirCommodity() throws Exception {
		Activity main = launch(MainTabActivity.class);
		LinearLayout goods = (LinearLayout) main.findViewById(R.id.commoditylayout);
		// The commodity rows are built only after a server response, so the child count is awaited
		// instead of asserted at once.
		waitUntil(() -> goods.getChildCount() > 0);
		// rows of three (a divider line before each row), each item with picture, title and price
		assertEquals(6, goods.getChildCount());
		// Index 1 is the first row, because index 0 is the divider that comes before it.
		ViewGroup row = (ViewGroup) goods.getChildAt(1);
		List<Store.Goods> best = bestSellers();
		for (int i = 0; i < 3; i++) {
			// Items sit at even indices 0, 2 and 4 of a row, so best seller i is found at child
			// 2i.
			View item = row.getChildAt(i * 2);
			assertEquals(best.get(i).title, ((TextView) item.findViewById(R.id.title)).getText().toString());
			// The home price text is the currency sign followed directly by the price, with no
			// space.
			assertEquals("¥" + best.get(i).price, ((TextView) item.findViewById(R.id.price)).getText().toString());
		}
		// Child 4 is the third item, so the started intent must carry the third best seller's sid.
		row.getChildAt(4).performClick();
		assertEquals(best.get(2).sid, started(main).getStringExtra("id"));

		// adverts roll in the pager above one dot each; a tap opens the advertised commodity
		RelativeLayout ads = (RelativeLayout) main.findViewById(R.id.adlayout);
		// The pager is the first child of the advert layout and the dot strip the second, with one
		// dot per page.
		ViewPager pager = (ViewPager) ads.getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) ads.getChildAt(1)).getChildCount());
		// The pager adds its page views only after layout, so they are awaited before being
		// searched.
		waitUntil(() -> pager.getChildCount() > 0);
		View ad = null;
		// The page is chosen by a tag substring rather than by child index, so the check holds
		// whichever pages the pager currently keeps and in whatever child order.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getTag().toString().contains("ad-diaper")) ad = pager.getChildAt(i);
		ad.performClick();
		assertEquals("1006", started(main).getStringExtra("id"));
		// Idling the main looper for three seconds lets the roll timer fire; exactly one step is
		// expected, moving the pager from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, pager.getCurrentItem());

		// latest activities: who bought what, each commodity opening its detail
		ViewGroup latest = (ViewGroup) main.findViewById(R.id.latestactivitieslayout);
		// One row is expected for each seeded activity.
		assertEquals(server.store.activities.size(), latest.getChildCount());
		View first = latest.getChildAt(0);
		assertEquals("朵朵妈妈   购买了以下商品", ((TextView) first.findViewById(R.id.name)).getText().toString());
		ViewGroup bought = (ViewGroup) first.findViewById(R.id.commoditysview);
		// The first activity lists two commodities; tapping the second must open commodity 1010.
		assertEquals(2, bought.getChildCount());
		bought.getChildAt(1).performClick();
		assertEquals("1010", started(main).getStringExtra("id"));

		// the two shortcuts open the lists of categories 432 and 433
		click(main, R.id.categry2);
		// The second shortcut opens the list of category 433 and passes the category's title as
		// well.
		Intent list = started(main);
		assertEquals(CommodityListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("433", list.getStringExtra("c1"));
		assertEquals("尿布湿巾", list.getStringExtra("title"));
		click(main, R.id.categry1);
		assertEquals("432", started(main).getStringExtra("c1"));

		// the adverts of a tab that is left stop rolling
		click(main, R.id.tab2);
		// After leaving the tab, one idle period lets any step already scheduled run before the
		// page is read; a second period must leave it unchanged, which shows the timer stopped
		// rather than catching a step in flight.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int left = pager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(left, pager.getCurrentItem());
	}

	@Test
	public void recreatedTabScreenKeepsItsTabSelected() throws Exception {
		// setup() takes the activity through create, start and resume, so the tabs are fully laid
		// out before the click.
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		click(controller.get(), R.id.tab2);
		// The tab change is processed before recreation, so it is part of the saved state.
		shadowOf(Looper.getMainLooper()).idle();
		// recreate() passes the screen through saved instance state; the new instance must come
		// back with tab2 selected and tab1 not.
		MainTabActivity main = controller.recreate().get();
		assertTrue(main.findViewById(R.id.tab2).isSelected());
		assertTrue(!main.findViewById(R.id.tab1).isSelected());
		click(main, R.id.tab1);
		shadowOf(Looper.getMainLooper()).idle();
		// Tab clicks still work after recreation, and tab1 maps to tab index 0.
		assertEquals(0, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void searchOpensTheKeywordListAndEmptyWordsStartNothing() throws Exception {
		Activity main = launch(MainTabActivity.class);
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.commoditylayout)).getChildCount() > 0);
		click(main, R.id.btn_search);
		// An empty search box starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		((EditText) main.findViewById(R.id.edit_search)).setText("纸尿裤");
		click(main, R.id.btn_search);
		Intent intent = started(main);
		assertEquals(CommodityListActivity.class.getName(), intent.getComponent().getClassName());
		// Type 0 marks a keyword search; the default of -1 makes a missing extra fail the check.
		assertEquals(0, intent.getIntExtra("type", -1));
		assertEquals("纸尿裤", intent.getStringExtra("keyword"));
	}

	@Test
	public void categoryTabListsTheServersCategoriesAndOpensOne() throws Exception {
		Activity main = launch(MainTabActivity.class);
		click(main, R.id.tab2);
		// The category tab's content is created on the tab switch and filled from the server, so
		// both the list and its adapter are awaited.
		waitUntil(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getAdapter() != null);
		ListView list = (ListView) main.findViewById(R.id.list);
		assertEquals(server.store.categories.size(), list.getAdapter().getCount());
		// getView with no view to recycle builds a fresh row for position 1, independent of what
		// is on screen.
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("尿布湿巾", ((TextView) second.findViewById(R.id.title)).getText().toString());
		assertEquals("纸尿裤、拉拉裤、湿巾、棉柔巾", ((TextView) second.findViewById(R.id.subtitle)).getText().toString());
		assertTrue(main.findViewById(R.id.edit_search).isShown());
		// Position 1 and id 1 select the second category, which must open category 433.
		list.performItemClick(second, 1, 1);
		Intent intent = started(main);
		assertEquals(CommodityListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("433", intent.getStringExtra("c1"));
		assertEquals("尿布湿巾", intent.getStringExtra("title"));
	}

	@Test
	public void olderHomeFragmentShowsAdvertsAndCommoditiesWhenHosted() throws Exception {
		// The fragment is hosted in a plain FragmentActivity to show that it works outside the tab
		// screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentIndex()).commit();
		waitUntil(() -> host.findViewById(R.id.commoditylayout) != null
				&& ((ViewGroup) host.findViewById(R.id.commoditylayout)).getChildCount() > 0);
		ViewGroup goods = (ViewGroup) host.findViewById(R.id.commoditylayout);
		// Here the grid has no divider rows, so child 0 is the top seller itself.
		assertEquals(9, goods.getChildCount());
		Store.Goods best = bestSellers().get(0);
		assertEquals(best.title, ((TextView) goods.getChildAt(0).findViewById(R.id.title)).getText().toString());
		// This older screen writes the price with a full-width yen sign and a space, unlike the
		// home tab's format.
		assertEquals("￥ " + best.price, ((TextView) goods.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
		goods.getChildAt(0).performClick();
		Intent intent = started(host);
		assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(best.sid, intent.getStringExtra("id"));
		assertEquals(3, ((ViewPager) ((ViewGroup) host.findViewById(R.id.adlayout)).getChildAt(0)).getAdapter().getCount());
	}
}
