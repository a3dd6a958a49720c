/*
 * Drives the cart tab and the order confirmation against the stub store, checking both the screens
 * and the store's records after each action. Tests sign in and seed cart lines with putInCart,
 * then read results back through seeded() and server.store. The order tests run OrderActivity
 * under a controller so they can pause it while a picker is open and hand that picker's result
 * back with back().
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.activity.OrderActivity;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.zennenor.store.activity.EditAddrInfoActivity;
import com.zennenor.store.activity.GiftActivity;
import com.zennenor.store.activity.OrderListActivity;
import com.zennenor.store.activity.OrderSuccessAct;
import com.zennenor.store.activity.SetupInvoceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartOrderTest extends OrderTestBase {
	/**
	 * Row titles of commodities 1006 and 1004, used to find their rows in the cart list.
	 */
	private static final String DIAPERS = "帮宝适一级帮纸尿裤 M码 50片", RICE = "亨氏婴儿高铁营养米粉 400g";

	@Test
	public void cartTabListsChangesAndClearsTheCart() throws Exception {
		Activity main = launch(MainTabActivity.class);
		main.findViewById(R.id.tab3).performClick();
		// Signed out, the cart tab starts the login screen instead and the home tab keeps its
		// selection.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.findViewById(R.id.tab1).isSelected());

		signIn();
		putInCart("1006", "000000", 2);
		putInCart("1004", "000001", 1);
		main.findViewById(R.id.tab3).performClick();
		View cart = fragmentView(main, "cart");
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:3"));
		// Two of 1006 at 159.00 plus one of 1004 at 45.90 gives 318.00 + 45.90 = 363.90, shown
		// without the trailing zero.
		waitUntil(() -> text(cart, R.id.needpay_amount).equals("全额支付:¥363.9"));
		android.widget.ListView list = ((StickyListHeadersListView) cart.findViewById(R.id.list)).getWrappedList();
		LocalDate today = LocalDate.now();
		// Each line is grouped under the delivery date the store computes from its second
		// putInCart argument and today's date.
		assertNotNull(find(cart, Store.dateText(Store.deliveryDate("000000", today))));
		assertNotNull(find(cart, Store.dateText(Store.deliveryDate("000001", today))));

		row(list, DIAPERS).findViewById(R.id.btn_add).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:4"));
		// The server's first cart line is the 1006 one, so its count going from 2 to 3 shows the
		// tap reached the store.
		assertEquals(3, seeded().cart.get(0).count);
		assertEquals("3", text(row(list, DIAPERS), R.id.count));
		row(list, RICE).findViewById(R.id.btn_subtract).performClick();
		// The rice line is already at 1 and stays there, so the total label never changes and
		// there is nothing to wait on; settle lets pending work finish before the count is read.
		settle();
		assertEquals(1, seeded().cart.get(1).count);
		row(list, DIAPERS).findViewById(R.id.btn_subtract).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:3"));

		list.performItemClick(row(list, RICE), list.indexOfChild(row(list, RICE)), 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1004", detail.getStringExtra("id"));
		cart.findViewById(R.id.title_right_text_btn).performClick();
		assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		assertEquals("编辑", text(cart, R.id.title_left_text_btn));
		cart.findViewById(R.id.title_left_text_btn).performClick();
		assertTrue(cart.findViewById(R.id.button_clear).isShown());
		row(list, RICE).findViewById(R.id.remove).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:2"));
		// Removing drops the line on the server and the row from the list.
		assertEquals(1, seeded().cart.size());
		assertNull(row(list, RICE));

		cart.findViewById(R.id.button_clear).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:0"));
		assertTrue(seeded().cart.isEmpty());
		assertTrue(!cart.findViewById(R.id.button_clear).isShown());
		assertTrue(cart.findViewById(R.id.empty).isShown());
		// With an empty cart checkout starts nothing.
		cart.findViewById(R.id.title_right_text_btn).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		// The empty view's button returns to the tab activity and sets MainApplication.tab to 0.
		cart.findViewById(R.id.button).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, MainApplication.tab);
	}

	@Test
	public void emptiedCartShowsItsTotalAgainOnceFilled() throws Exception {
		signIn();
		ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
		c.get().findViewById(R.id.tab3).performClick();
		View cart = fragmentView(c.get(), "cart");
		// A cart of zero hides the amount; waiting for that state first makes the later refill a
		// real change.
		waitUntil(() -> !cart.findViewById(R.id.needpay_amount).isShown());
		assertEquals("商品总数:0", text(cart, R.id.cart_count));
		putInCart("1004", "000000", 1);
		// The pause and resume cycle is the only step between the server change and the expected
		// count, so the fragment must reload the cart on resume.
		c.pause().resume();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:1"));
		assertTrue(cart.findViewById(R.id.needpay_amount).isShown());
	}

	/**
	 * Starts the confirmation screen and returns once pay_info has text, meaning the cart totals
	 * have loaded.
	 */
	private ActivityController<OrderActivity> openOrder() {
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup();
		waitUntil(() -> !text(c.get(), R.id.pay_info).isEmpty());
		return c;
	}

	/** Opens what the order screen started for a result, lets the test act there, and returns with its result. */
	private <T extends Activity> T picker(ActivityController<OrderActivity> order, Class<T> type) throws Exception {
		// Pausing the order screen first matches a screen being covered, so back() can resume it
		// when the picker closes.
		order.pause();
		return next(order.get(), type);
	}

	/**
	 * Hands the finished picker's result code and intent to the order screen as the system would,
	 * then resumes it so it applies the choice.
	 */
	private void back(ActivityController<OrderActivity> order, Activity picker) {
		assertTrue(picker.isFinishing());
		Intent started = new Intent(RuntimeEnvironment.getApplication(), picker.getClass());
		shadowOf(order.get()).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		order.resume();
	}

	private View popupClick(View anchor) {
		anchor.performClick();
		// The popup opened by this click is taken to be the latest one the application showed.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	@Test
	public void confirmOrderPicksAddressDeliveryPaperInvoiceAndSubmits() throws Exception {
		signIn();
		putInCart("1006", "000000", 2);
		ActivityController<OrderActivity> c = openOrder();
		OrderActivity order = c.get();
		// Two of 1006 come to 318.00 with 0.00 shipping, while a single 45.90 item pays 10.00 in
		// orderCostsAndRefusals.
		assertEquals("商品金额：¥318.00+运费：¥0.00", text(order, R.id.pay_info));
		assertEquals("应付金额：¥318.00", text(order, R.id.pay_need));
		assertEquals("支付全额", text(order, R.id.text_method_pay));
		waitUntil(() -> { // the address answer (none) shows nothing, so the user taps until it has come
			order.findViewById(R.id.title_right_img_btn).performClick();
			return "请先创建收货地址信息".equals(toast());
		});
		// The store starts with two orders, so the refused submit added none; the order made later
		// sits at index 2.
		assertTrue(server.store.orders.size() == 2);

		Store.Address home = address("李小禾", "102", "建国路88号");
		address("王大禾", "202", "世纪大道1号");
		// The address row tap finishes the picker, and back() carries the chosen address to the
		// order screen.
		order.findViewById(R.id.btn_address).performClick();
		EditAddrInfoActivity addrs = picker(c, EditAddrInfoActivity.class);
		ListView lv = ((PullToRefreshListView) addrs.findViewById(R.id.list)).getRefreshableView();
		waitUntil(() -> row(lv, "李小禾") != null);
		View homeRow = row(lv, "李小禾");
		lv.performItemClick(homeRow, lv.getPositionForView(homeRow), 0);
		waitUntil(addrs::isFinishing);
		back(c, addrs);
		waitUntil(() -> text(order, R.id.name).equals("李小禾"));
		assertEquals("建国路88号", text(order, R.id.address));
		// The chosen address's sid is saved on the server as the order address.
		assertEquals(home.sid, seeded().orderAddress);
		assertEquals("均可送货-均可送货", text(order, R.id.text_mode_delivery));

		// Month child 2 with count children 0 and 2 yields the label checked below; submitting
		// writes both modes onto the chosen address on the server.
		View pop = popupClick(order.findViewById(R.id.btn_mode_delivery));
		((ViewGroup) pop.findViewById(R.id.month)).getChildAt(2).performClick();
		((ViewGroup) pop.findViewById(R.id.count)).getChildAt(0).performClick();
		((ViewGroup) pop.findViewById(R.id.count)).getChildAt(2).performClick();
		pop.findViewById(R.id.btn_submit).performClick();
		assertEquals("仅双休日、节假日送货-仅晚上送货", text(order, R.id.text_mode_delivery));
		// The label changes at once, but the stored modes need the wait.
		waitUntil(() -> "N".equals(home.delivery_time_mode));
		assertEquals("W", home.delivery_date_mode);
		pop = popupClick(order.findViewById(R.id.btn_method_pay));
		// The pay-method popup hides its count row, and submitting it keeps full payment.
		assertTrue(!pop.findViewById(R.id.count).isShown());
		pop.findViewById(R.id.btn_submit).performClick();
		assertEquals("支付全额", text(order, R.id.text_method_pay));

		order.findViewById(R.id.btn_gift).performClick();
		GiftActivity gifts = picker(c, GiftActivity.class);
		ListView papers = ((PullToRefreshListView) gifts.findViewById(R.id.list)).getRefreshableView();
		waitUntil(() -> row(papers, "满200减30元优惠券") != null);
		View coupon = row(papers, "满200减30元优惠券");
		papers.performItemClick(coupon, papers.getPositionForView(coupon), 0);
		back(c, gifts);
		assertEquals("满200减30元优惠券", text(order, R.id.text_gift));

		order.findViewById(R.id.btn_invoice).performClick();
		SetupInvoceActivity invoice = picker(c, SetupInvoceActivity.class);
		// The second title choice with a company name and the second content choice produce the
		// invoice label checked below.
		invoice.findViewById(R.id.invoice_title_2).performClick();
		((android.widget.TextView) invoice.findViewById(R.id.invoice_company)).setText("小禾科技有限公司");
		invoice.findViewById(R.id.invoice_content_2).performClick();
		invoice.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(invoice::isFinishing);
		back(c, invoice);
		waitUntil(() -> text(order, R.id.text_invoice).equals("公司  办公用品"));

		// With the coupon applied, 318.00 - 30.00 = 288.00 is stored as the actual amount, and the
		// server cart is emptied.
		order.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(order::isFinishing);
		Store.Order made = server.store.orders.get(2);
		assertEquals("MMMMNNNNBBBBVVVV", made.paper);
		assertEquals("288.00", made.actual);
		assertEquals("建国路88号", made.address.detail_address);
		assertEquals("小禾科技有限公司", made.invoice.invoice_company);
		assertTrue(seeded().cart.isEmpty());
		OrderSuccessAct done = next(order, OrderSuccessAct.class);
		assertEquals(made.seq, text(done, R.id.orderseq));
		assertEquals("288.00", text(done, R.id.amount));
		assertEquals("支付宝", text(done, R.id.method));
	}

	/**
	 * A single 1004 item costs 45.90 plus 10.00 shipping, 55.90 in total, below the coupon's 200
	 * minimum.
	 */
	@Test
	public void orderCostsAndRefusals() throws Exception {
		signIn();
		putInCart("1004", "000000", 1);
		address("李小禾", "102", "建国路88号");
		OrderActivity order = openOrder().get();
		waitUntil(() -> text(order, R.id.name).equals("李小禾"));
		assertEquals("商品金额：¥45.90+运费：¥10.00", text(order, R.id.pay_info));
		assertEquals("应付金额：¥55.90", text(order, R.id.pay_need));
		// The pay-mode button answers with a toast instead of offering another mode.
		order.findViewById(R.id.btn_mode_pay).performClick();
		assertEquals("暂时只支持在线付款", toast());

		// Result extras are delivered straight to the order screen through receiveResult, without
		// opening GiftActivity.
		Intent picked = new Intent().putExtra("paper_type", "Coupon").putExtra("paper_key", "MMMMNNNNBBBBVVVV")
				.putExtra("Title", "满200减30元优惠券");
		order.findViewById(R.id.btn_gift).performClick();
		shadowOf(order).receiveResult(new Intent(order, GiftActivity.class), Activity.RESULT_OK, picked);
		order.findViewById(R.id.title_right_img_btn).performClick();
		// The refusal arrives after submit, so the order count stays 2 and the screen stays open.
		waitUntil(() -> "商品金额满200元才能使用这张优惠券".equals(toast()));
		assertEquals(2, server.store.orders.size());
		assertTrue(!order.isFinishing());

		// Emptying the server cart makes the next submit fail on the empty-cart check instead.
		seeded().cart.clear();
		picked.putExtra("paper_key", "");
		order.findViewById(R.id.btn_gift).performClick();
		shadowOf(order).receiveResult(new Intent(order, GiftActivity.class), Activity.RESULT_OK, picked);
		order.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(() -> "购物车是空的，请先挑选商品".equals(toast()));
		assertEquals(2, server.store.orders.size());
	}

	/**
	 * A 55.90 order reaches the success screen, whose pay button starts the payment that ends with
	 * a cancel toast.
	 */
	@Test
	public void payHandsTheOrderToAliPayWhichLeavesItUnpaid() throws Exception {
		signIn();
		putInCart("1004", "000000", 1);
		address("李小禾", "102", "建国路88号");
		OrderActivity order = openOrder().get();
		waitUntil(() -> text(order, R.id.name).equals("李小禾"));
		order.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(order::isFinishing);
		OrderSuccessAct pay = next(order, OrderSuccessAct.class);
		assertEquals("55.90", text(pay, R.id.amount));
		pay.findViewById(R.id.btn_submit).performClick();
		waitUntil(pay::isFinishing);
		assertEquals("操作已经取消", toast());
		Store.Order made = server.store.orders.get(2);
		// The cancelled payment leaves the order at S10O, which the order list shows as placed.
		assertEquals("S10O", made.status);
		OrderListActivity list = next(pay, OrderListActivity.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
		// The list loads after launch, so wait for the new order's row before reading its status.
		waitUntil(() -> row(lv, made.seq) != null);
		assertEquals("用户已下单", text(row(lv, made.seq), R.id.OrderStatus));
	}
}
