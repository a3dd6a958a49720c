/*
 * Drives the two month-picking popups and DBHelper directly, outside any screen that uses them.
 * Each popup is hosted on a launched FeedBackActivity and shown at its decor view. Wheel rows are
 * then tapped, and the result is read back through the title text and the popup's getters.
 */
package com.zennenor.store;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevik.baselib.util.DBHelper;
import com.zennenor.store.activity.FeedBackActivity;
import com.zennenor.store.bean.Price;
import com.zennenor.store.ui.SelectMonthPopupWindow;
import com.zennenor.store.ui.SelectMonthThemePopupWindow;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The public pieces no screen uses yet: the two month popups on view_selectmonth, and DBHelper. */
public class PublicPiecesTest extends StoreTestBase {

	/**
	 * Builds a Price whose time field joins year, month and day with dashes, for example 2026-7-1.
	 * Date is the year-month key that getMonthIndex_Count later reports.
	 */
	private static Price price(String date, String y, String m, String d, String p) {
		Price price = new Price();
		price.Date = date;
		price.Year = y;
		price.Month = m;
		price.Day = d;
		price.Price = p;
		price.time = y + "-" + m + "-" + d;
		return price;
	}

	/**
	 * There are two months, July at 12.5 and August at 20. So the month wheel starts on 202607,
	 * and one turn moves it to 202608.
	 */
	private final List<Price> prices = Arrays.asList(price("202607", "2026", "7", "1", "12.5"),
			price("202608", "2026", "8", "1", "20"));

	/** Taps the row below the wheel's current item, turning it one step on. */
	private void turn(View popup, int wheel) {
		((ViewGroup) popup.findViewById(wheel)).getChildAt(2).performClick();
	}

	private String title(View popup) {
		return ((TextView) popup.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void monthPopupPricesDateAndCount() throws Exception {
		Activity host = launch(FeedBackActivity.class);
		// A one-element array, so the lambda can record that the submit callback ran.
		boolean[] submitted = { false };
		SelectMonthPopupWindow popup = new SelectMonthPopupWindow(host, prices, v -> submitted[0] = true);
		popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View v = popup.getContentView();
		assertEquals("请选择发货日期和商品数量", title(v));
		turn(v, R.id.count);
		turn(v, R.id.count);
		// Two turns from a count of 1 give 3. At July's 12.5 the price is 3 × 12.5 = 37.50, shown
		// with two decimals.
		assertEquals("预定价格:37.50", title(v));
		turn(v, R.id.month);
		// Turning the month keeps the count at 3 and reprices at August's 20: 3 × 20 = 60.00.
		assertEquals("预定价格:60.00", title(v));
		// The key is the chosen month's Date, an underscore, then the count.
		assertEquals("202608_3", popup.getMonthIndex_Count());
		v.findViewById(R.id.btn_submit).performClick();
		assertTrue(submitted[0]);
		v.findViewById(R.id.btn_cancle).performClick();
		assertTrue(!popup.isShowing());
	}

	@Test
	public void themeMonthPopupGivesTheTime() throws Exception {
		Activity host = launch(FeedBackActivity.class);
		SelectMonthThemePopupWindow popup = new SelectMonthThemePopupWindow(host, prices, v -> { });
		popup.showAtLocation(host.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		View v = popup.getContentView();
		assertEquals("请选择发货时间", title(v));
		// The theme popup hides the count wheel, so only the month wheel is turned here.
		assertEquals(View.GONE, v.findViewById(R.id.count).getVisibility());
		assertArrayEquals(new String[] { "2026", "7", "1" }, popup.getTime());
		turn(v, R.id.month);
		assertArrayEquals(new String[] { "2026", "8", "1" }, popup.getTime());
	}

	@Test
	public void dbHelperOpensItsDatabase() throws Exception {
		Activity host = launch(FeedBackActivity.class);
		SQLiteDatabase db = new DBHelper(host).getWritableDatabase();
		assertTrue(db.isOpen());
		assertEquals(DBHelper.DB_VERSION, db.getVersion());
		assertTrue(host.getDatabasePath(DBHelper.DB_NAME).exists());
		// Closed so the database handle does not outlive the test.
		db.close();
	}
}
