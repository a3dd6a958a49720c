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

import org.junit.Test;

import java.time.LocalDate;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartOrderTest extends ShopTestBase {
	private static final String DIAPERS = "帮宝适一级帮纸尿裤 M码 50片", RICE = "亨氏婴儿高铁营养米粉 400g";

	@Test
	public void cartTabListsChangesAndClearsTheCart() throws Exception {
		Activity main = launch(MainTabActivity.class);
		main.findViewById(R.id.tab3).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.findViewById(R.id.tab1).isSelected());

		signedIn();
		putInCart("1006", "000000", 2);
		putInCart("1004", "000001", 1);
		main.findViewById(R.id.tab3).performClick();
		View cart = fragmentView(main, "cart");
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:3"));
		waitUntil(() -> text(cart, R.id.needpay_amount).equals("全额支付:¥363.9"));
		android.widget.ListView list = ((StickyListHeadersListView) cart.findViewById(R.id.list)).getWrappedList();
		LocalDate today = LocalDate.now();
		assertNotNull(find(cart, Store.dateText(Store.deliveryDate("000000", today))));
		assertNotNull(find(cart, Store.dateText(Store.deliveryDate("000001", today))));

		row(list, DIAPERS).findViewById(R.id.btn_add).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:4"));
		assertEquals(3, user().cart.get(0).count);
		assertEquals("3", text(row(list, DIAPERS), R.id.count));
		row(list, RICE).findViewById(R.id.btn_subtract).performClick();
		settle();
		assertEquals(1, user().cart.get(1).count);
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
		assertEquals(1, user().cart.size());
		assertNull(row(list, RICE));

		cart.findViewById(R.id.button_clear).performClick();
		waitUntil(() -> text(cart, R.id.cart_count).equals("商品总数:0"));
		assertTrue(user().cart.isEmpty());
		assertTrue(!cart.findViewById(R.id.button_clear).isShown());
		assertTrue(cart.findViewById(R.id.empty).isShown());
		cart.findViewById(R.id.title_right_text_btn).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		cart.findViewById(R.id.button).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, MainApplication.tab);
	}
}
