/*
 * Exercises the signed-in user's order list and order detail screens against the stub store.
 * unpaidOrder adds a fresh unpaid order to the server before a screen is launched, next to the
 * seeded finished (DONE) and shipped (SHIPPED) orders, and rows are located by the sequence text
 * they show. Tabs filter the list by status, the pay path ends with the payment screen reporting a
 * cancel, and order cancellation goes through a confirmation dialog. The detail screen groups
 * goods under month headers and offers payment only while the order is unpaid.
 */
package com.zennenor.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.OrderDetailActivity;
import com.zennenor.store.activity.OrderListActivity;
import com.zennenor.store.activity.OrderSuccessAct;
import com.zennenor.store.bean.OrderList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends OrderTestBase {
	/**
	 * Sequences of two seeded orders: one finished, one shipped.
	 */
	private static final String DONE = "ZN202609080001", SHIPPED = "ZN202611280002";

	/** An unpaid order of the seeded user: two diapers now and one rice flour in September 2099. */
	private Store.Order unpaidOrder() {
		Store.Order o = new Store.Order();
		o.sid = server.store.next();
		// A fixed sequence distinct from DONE and SHIPPED lets rows and the detail screen be found
		// by this text.
		o.seq = "ZN209901010003";
		o.user = UID;
		// S10O is the state the list shows as placed and payable; cancelling turns it into
		// S90CANCLE.
		o.status = "S10O";
		o.created = Store.now();
		o.time = System.currentTimeMillis();
		// Reuses the second seeded order's address, so the detail screen shows that receiver.
		o.address = server.store.orders.get(1).address;
		List<Store.CartLine> lines = new ArrayList<>();
		// Each triple is commodity, date index and count.
		for (String[] l : new String[][] { { "1006", "000000", "2" }, { "1004", "209909", "1" } }) {
			Store.CartLine line = new Store.CartLine();
			line.commodity = l[0];
			line.dateIndex = l[1];
			line.count = Integer.parseInt(l[2]);
			lines.add(line);
		}
		// The test later reads the order's actual, original, title and lines, none of which are
		// set directly here.
		server.store.fillOrder(o, lines, null);
		// The order must be in the store before a screen is launched, so the first load includes
		// it.
		server.store.orders.add(o);
		return o;
	}

	private ListView list(OrderListActivity activity) {
		// The rows live in the ListView wrapped by the pull-to-refresh view.
		return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void orderListFiltersPaysCancelsAndOpensDetail() throws Exception {
		signIn();
		Store.Order unpaid = unpaidOrder();
		// A fixed time makes the shown creation time predictable; the calendar's month argument is
		// zero-based, so 11 is shown as 12, and hour and minute are joined by a dash.
		unpaid.time = new GregorianCalendar(2026, 11, 16, 15, 30).getTimeInMillis();
		OrderListActivity orders = launch(OrderListActivity.class);
		ListView lv = list(orders);
		// The DONE row appearing means the first load finished, so the remaining rows are checked
		// without further waiting.
		waitUntil(() -> row(lv, DONE) != null);
		View mine = row(lv, unpaid.seq);
		assertEquals("2026-12-16 15-30", text(mine, R.id.CreatTime));
		assertEquals("用户已下单", text(mine, R.id.OrderStatus));
		assertEquals(unpaid.actual, text(mine, R.id.ActualAmount));
		assertEquals(unpaid.title, text(mine, R.id.title));
		assertEquals("支付全额", text(mine, R.id.btn_submit));
		assertTrue(mine.findViewById(R.id.btn_cancel).isShown());
		assertEquals("订单完成", text(row(lv, DONE), R.id.OrderStatus));
		assertTrue(!row(lv, DONE).findViewById(R.id.btn_submit).isShown());
		assertNotNull(row(lv, SHIPPED));

		orders.findViewById(R.id.tab2).performClick();
		// Waiting on both conditions ensures the filtered list has replaced the full one before
		// SHIPPED is checked as absent.
		waitUntil(() -> row(lv, DONE) == null && row(lv, unpaid.seq) != null);
		assertNull(row(lv, SHIPPED));
		orders.findViewById(R.id.tab3).performClick();
		waitUntil(() -> row(lv, SHIPPED) != null);
		assertNull(row(lv, unpaid.seq));
		assertEquals("全部发货", text(row(lv, SHIPPED), R.id.OrderStatus));

		orders.findViewById(R.id.tab1).performClick();
		waitUntil(() -> row(lv, unpaid.seq) != null);
		row(lv, unpaid.seq).findViewById(R.id.btn_submit).performClick();
		OrderSuccessAct pay = next(orders, OrderSuccessAct.class);
		// The payment screen finishes by itself with a cancel toast and returns to the list,
		// leaving the server status unchanged.
		waitUntil(pay::isFinishing);
		assertEquals("操作已经取消", toast());
		assertEquals(OrderListActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals("S10O", unpaid.status);

		View tapped = row(lv, SHIPPED);
		// The adapter position is taken from the row view, because a child index is not the
		// adapter position once the list scrolls or has headers.
		lv.performItemClick(tapped, lv.getPositionForView(tapped), 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(SHIPPED, detail.getStringExtra("id"));

		row(lv, unpaid.seq).findViewById(R.id.btn_cancel).performClick();
		// Cancelling first asks for confirmation; only the positive button sends the cancel.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消该订单吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The list reloads after the cancel, so both the toast and the reloaded row are awaited.
		waitUntil(() -> "订单已取消".equals(toast()) && row(lv, unpaid.seq) != null);
		assertEquals("S90CANCLE", unpaid.status);
		assertEquals("取消订单", text(row(lv, unpaid.seq), R.id.OrderStatus));
		assertTrue(!row(lv, unpaid.seq).findViewById(R.id.btn_cancel).isShown());
	}

	@Test
	public void emptyTabShowsItsHintAndNoToast() throws Exception {
		signIn();
		// Opened through the all-orders button of the Mine screen, not launched directly.
		OrderListActivity orders = fromMine(R.id.btn_allorder, OrderListActivity.class);
		waitUntil(() -> row(list(orders), DONE) != null);
		orders.findViewById(R.id.tab2).performClick();
		waitUntil(() -> text(orders, R.id.hint).equals("没有待付款订单"));
		assertTrue(orders.findViewById(R.id.emptylayout).isShown());
		// An empty tab shows the hint without treating the empty answer as an error.
		assertNull(toast());
	}

	@Test
	public void quickTabSwitchesShowEachOrderOnce() throws Exception {
		signIn();
		Store.Order unpaid = unpaidOrder();
		OrderListActivity orders = launch(OrderListActivity.class);
		ListView lv = list(orders);
		waitUntil(() -> row(lv, DONE) != null);
		orders.findViewById(R.id.tab2).performClick();
		// Two taps in a row start overlapping loads; the count below fails if both answers are
		// appended to the list.
		orders.findViewById(R.id.tab1).performClick();
		settle();
		int shown = 0;
		// Adapter items are counted rather than visible rows, so duplicates off screen count too;
		// items that are not order items are skipped.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof OrderList.OrderItem
					&& unpaid.seq.equals(((OrderList.OrderItem) lv.getAdapter().getItem(i)).Order.order_seq))
				shown++;
		assertEquals(1, shown);
	}

	@Test
	public void orderDetailShowsGoodsByMonthAndPaysOnlyUnpaid() throws Exception {
		signIn();
		Store.Order unpaid = unpaidOrder();
		OrderDetailActivity detail = launch(OrderDetailActivity.class,
				new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", unpaid.seq));
		waitUntil(() -> text(detail, R.id.OrderNo).equals(unpaid.seq));
		assertTrue(server.requests.contains("https GET /OrderApi/OrderDetail"));
		assertEquals("用户已下单", text(detail, R.id.OrderStatus));
		// The detail screen shows the original amount, while the list row showed the actual
		// amount.
		assertEquals("¥" + unpaid.original, text(detail, R.id.ActualAmount));
		assertEquals("李小禾", text(detail, R.id.ReceivePerson));
		assertEquals("13800138000", text(detail, R.id.MobleNum));
		assertEquals("北京市 朝阳区 建国路88号现代城2号楼1201", text(detail, R.id.DeliveryAddr));
		ListView lv = ((StickyListHeadersListView) detail.findViewById(R.id.list)).getWrappedList();
		// The month header of the first line is read from the filled order, since it depends on
		// the current date.
		String now = unpaid.lines.get(0).month;
		waitUntil(() -> row(lv, now + "发货") != null);
		View first = row(lv, now + "发货");
		assertEquals("帮宝适一级帮纸尿裤 M码 50片", text(first, R.id.title));
		assertEquals("购买数量:2", text(first, R.id.subtitle));
		assertEquals("¥318.00", text(first, R.id.amount));
		assertEquals("用户已下单", text(first, R.id.status));
		View later = row(lv, "209909发货");
		assertEquals("亨氏婴儿高铁营养米粉 400g", text(later, R.id.title));
		assertEquals("¥45.90", text(later, R.id.amount));

		// Tapping a goods row opens that commodity's detail with its id.
		lv.performItemClick(later, lv.getPositionForView(later), 0);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodityDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1004", goods.getStringExtra("id"));
		// The pay button is looked up inside the amount's parent, so the check targets the button
		// beside the total.
		View pay = ((View) detail.findViewById(R.id.ActualAmount).getParent()).findViewById(R.id.btn_submit);
		assertTrue(pay.isShown());
		pay.performClick();
		// The payment screen receives the order's sid, not its sequence.
		assertEquals(unpaid.sid, next(detail, OrderSuccessAct.class).getIntent().getStringExtra("id"));

		OrderDetailActivity shipped = launch(OrderDetailActivity.class,
				new Intent(detail, OrderDetailActivity.class).putExtra("id", SHIPPED));
		waitUntil(() -> text(shipped, R.id.OrderStatus).equals("全部发货"));
		// A shipped order shows no pay button beside its total.
		assertTrue(!((View) shipped.findViewById(R.id.ActualAmount).getParent()).findViewById(R.id.btn_submit).isShown());
	}
}
