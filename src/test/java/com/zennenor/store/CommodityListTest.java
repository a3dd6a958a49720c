/*
 * Checks the commodity list screen: a category opened from home, paging and reload through
 * pull-to-refresh, the sort panel, a keyword search with no result, and the purchases still to
 * comment on. openCategory432 reaches the list the way a user does, and titles() and mode() read
 * the adapter and the pull mode so the test can compare them with server.store.commodities.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.CommodityListActivity;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.bean.Commodity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommodityListTest extends ShopTestBase {

	private Activity openCategory432() throws Exception {
		Activity main = launch(MainTabActivity.class);
		// The home tab must have drawn its commodity blocks before the category button is tapped.
		waitUntil(() -> ((ViewGroup) main.findViewById(R.id.commoditylayout)).getChildCount() > 0);
		click(main, R.id.categry1);
		return next(main, CommodityListActivity.class);
	}

	private List<String> titles(Activity list) {
		List<String> t = new ArrayList<>();
		ListAdapter a = items(list);
		// Adapter order is kept, so comparisons below also check the order rows appear in.
		for (int i = 0; i < a.getCount(); i++) t.add(((Commodity) a.getItem(i)).getTitle());
		return t;
	}

	private PullToRefreshBase.Mode mode(Activity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.list)).getMode();
	}

	@Test
	public void categoryListShowsItsCommoditiesAndOpensOne() throws Exception {
		Activity list = openCategory432();
		waitUntil(() -> items(list).getCount() > 0);
		assertEquals("奶粉辅食", text(list, R.id.title_content));
		List<String> expected = new ArrayList<>();
		for (Store.Goods g : server.store.commodities)
			if (g.category.equals("432")) expected.add(g.title);
		// The list must match the store's category 432 goods in store order.
		assertEquals(expected, titles(list));
		tapRow(list, 1);
		Intent detail = started(list);
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Row 1 of the category list is commodity 1002.
		assertEquals("1002", detail.getStringExtra("id"));
	}

	@Test
	public void pullingUpPagesToTheLastPageAndPullingDownReloads() throws Exception {
		// Adding 25 goods to a category that already has 5 makes 30, more than one page of 20.
		for (int i = 0; i < 25; i++) {
			Store.Goods g = new Store.Goods();
			g.sid = String.valueOf(5000 + i);
			g.title = "测试米粉" + i;
			g.category = "432";
			g.company = "测试";
			g.market = g.price = "10.00";
			server.store.commodities.add(g);
		}
		Activity list = openCategory432();
		waitUntil(() -> items(list).getCount() > 0);
		assertEquals(20, items(list).getCount());
		// A full first page leaves both pull directions open.
		assertEquals(PullToRefreshBase.Mode.BOTH, mode(list));

		pull(list, PullToRefreshBase.Mode.PULL_FROM_END);
		waitUntil(() -> items(list).getCount() > 20);
		// The second pull brings the remaining 10: 20 + 10 = 30, and the last added title lands at
		// row 29.
		assertEquals(30, items(list).getCount());
		assertEquals("测试米粉24", titles(list).get(29));
		// the short last page ends paging: only pulling down is left
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, mode(list));

		// The added sids run from 5000 to 5024, so this prefix removes them and the reload finds
		// the original 5.
		server.store.commodities.removeIf(g -> g.sid.startsWith("50"));
		pull(list, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> items(list).getCount() == 5);
		assertEquals("惠氏启赋婴儿配方奶粉1段 900g", titles(list).get(0));

		// a reload that finds nothing empties the list and shows the hint
		server.store.commodities.removeIf(g -> g.category.equals("432"));
		// Removing the whole category makes the reload return nothing.
		pull(list, PullToRefreshBase.Mode.PULL_FROM_START);
		waitUntil(() -> items(list).getCount() == 0);
		assertTrue(list.findViewById(R.id.emptylayout).isShown());
	}

	@Test
	public void sortPanelReloadsTheListInTheChosenOrder() throws Exception {
		Activity list = openCategory432();
		waitUntil(() -> items(list).getCount() > 0);
		View panel = (View) list.findViewById(R.id.categorylist).getParent();
		// The sort panel is the parent of the category list and starts hidden.
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("筛选", text(list, R.id.title_right_text_btn));
		click(list, R.id.title_right_text_btn);
		assertTrue(panel.isShown());
		ListView orders = (ListView) list.findViewById(R.id.list_child);
		assertEquals(7, orders.getAdapter().getCount());
		orders.performItemClick(null, 1, 1); // 价格升序
		click(list, R.id.btn_submit);
		assertFalse(panel.isShown());
		// The reload is taken as done when the first title has the expected prefix.
		waitUntil(() -> titles(list).get(0).startsWith("嘉宝"));
		List<Float> prices = new ArrayList<>();
		for (int i = 0; i < items(list).getCount(); i++) prices.add(Float.parseFloat(((Commodity) items(list).getItem(i)).NowBuyPrice));
		List<Float> sorted = new ArrayList<>(prices);
		sorted.sort(null);
		// Prices parsed from NowBuyPrice must already be ascending, checked against a sorted copy.
		assertEquals(sorted, prices);
		assertEquals(5, prices.size());
	}

	@Test
	public void keywordsWithoutResultShowTheEmptyHintAndNeedEvaluateListsUncommentedPurchases() throws Exception {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), CommodityListActivity.class);
		// Type 0 with a keyword is a search; this keyword matches nothing.
		search.putExtra("type", 0).putExtra("keyword", "不存在的商品");
		Activity list = launch(CommodityListActivity.class, search);
		View empty = list.findViewById(R.id.emptylayout);
		waitUntil(empty::isShown);
		assertEquals("没有找到相关商品", text(list, R.id.hint));
		assertEquals(0, items(list).getCount());

		signIn();
		Intent evaluate = new Intent(RuntimeEnvironment.getApplication(), CommodityListActivity.class);
		// Type 2, opened after signing in, lists the user's purchases still waiting for a comment.
		evaluate.putExtra("type", 2).putExtra("title", "待评价商品");
		Activity toComment = launch(CommodityListActivity.class, evaluate);
		waitUntil(() -> items(toComment).getCount() > 0);
		assertEquals("待评价商品", text(toComment, R.id.title_content));
		List<String> titles = titles(toComment);
		assertTrue(titles.contains(server.store.goods("1009").title));
		assertFalse(titles.contains(server.store.goods("1006").title)); // already commented
	}
}
