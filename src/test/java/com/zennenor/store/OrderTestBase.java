/*
 * Shared helpers for the cart, order, paper and address tests: they seed the signed-in user's cart
 * and addresses directly in the stub store, read the latest toast, and find list rows by the text
 * they show.
 */
package com.zennenor.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Helpers for the cart, order, paper and address tests. */
public abstract class OrderTestBase extends AccountTestBase {
	/**
	 * Uid of the seeded user; orders created and codes activated in the tests must belong to it.
	 */
	protected static final String UID = "10001";

	protected void putInCart(String commodity, String dateIndex, int count) {
		Store.CartLine line = new Store.CartLine();
		line.commodity = commodity;
		line.dateIndex = dateIndex;
		line.count = count;
		// The line goes straight into the seeded user's server-side cart, so the app only sees it
		// on its next load.
		seeded().cart.add(line);
	}

	/** Saves an address the way EditAddrAddActivity does, so it becomes the order's address. */
	protected Store.Address address(String person, String region, String detail) {
		Store.Address a = new Store.Address();
		a.sid = Integer.parseInt(server.store.next());
		a.receive_person = person;
		a.region_sid = region;
		a.detail_address = detail;
		a.mobile_phone = "13900139000";
		a.post_code = "100000";
		seeded().addresses.add(a);
		// Setting orderAddress makes the new address the one an order uses.
		seeded().orderAddress = a.sid;
		return a;
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The list row (a direct child of the list) that shows the given text, or null. */
	protected View row(ViewGroup list, String text) {
		// Only direct children of the list are tried, so the whole row is returned even when the
		// text sits deep inside it; rows not currently laid out are never found.
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		return null;
	}

	protected TextView find(View view, String text) {
		// Depth-first search in child order; a matching TextView counts only while shown, so
		// hidden views with the same text are passed over.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
