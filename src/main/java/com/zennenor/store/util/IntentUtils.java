/*
 * Static helpers that each build an explicit Intent for one screen, put extras under fixed string
 * keys and start that screen from the given context. The key strings are the only link to the
 * target activities, which read the same keys back, so a key renamed here must also be renamed
 * where it is read. The three intent2Commoditys overloads open the same list screen and differ
 * only in the "type" value, which picks the query mode, and in the extras sent with it.
 * WebViewActivity is reached two ways: with "url" and a caller's title, or with "data" and a fixed
 * title.
 */
package com.zennenor.store.util;

import android.content.Context;
import android.content.Intent;

import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.CommodityListActivity;
import com.zennenor.store.activity.EditAddrAddActivity;
import com.zennenor.store.activity.EditAddrInfoActivity;
import com.zennenor.store.activity.EditBabyInfoActivity;
import com.zennenor.store.activity.EditUserInfoActivity;
import com.zennenor.store.activity.ImageActivity;
import com.zennenor.store.activity.OrderSuccessAct;
import com.zennenor.store.activity.SendCommentActivity;
import com.zennenor.store.activity.WebViewActivity;
import com.zennenor.store.bean.OrderAddr;
import com.zennenor.store.fragment.FragmentCommoditys;

public class IntentUtils {

	public static void intent2CommodityDetail(Context mContext, String goodsid) {
		Intent mIntent = new Intent(mContext, CommodityDetailActivity.class);
		// The key "id" carries a goods id here; intent2AliPay2 reuses "id" for an order number,
		// but for another activity.
		mIntent.putExtra("id", goodsid);
		mContext.startActivity(mIntent);
	}

	public static void intent2Commoditys(Context context) {
		Intent intent = new Intent(context, CommodityListActivity.class);
		// Pending-evaluation mode needs no query values; only the mode and a fixed title are sent.
		intent.putExtra("type", FragmentCommoditys.Type_Query_NeedEvaluate);
		intent.putExtra("title", "待评价商品");
		context.startActivity(intent);
	}

	public static void intent2Commoditys(Context context, String keyword) {
		Intent intent = new Intent(context, CommodityListActivity.class);
		// Keyword mode sends no "title" extra, unlike the other two overloads.
		intent.putExtra("type", FragmentCommoditys.Type_Query_KeyWord);
		intent.putExtra("keyword", keyword);
		context.startActivity(intent);
	}

	public static void intent2Commoditys(Context context, String c1, String c2,
			String cname) {
		Intent intent = new Intent(context, CommodityListActivity.class);
		// Category mode passes c1 and c2 unchanged, and cname becomes the screen title under
		// "title".
		intent.putExtra("type", FragmentCommoditys.Type_Query_Category);
		intent.putExtra("c1", c1);
		intent.putExtra("c2", c2);
		intent.putExtra("title", cname);
		context.startActivity(intent);
	}

	public static void intent2Image(Context context, String pic) {
		Intent intent = new Intent(context, ImageActivity.class);
		intent.putExtra("pic", pic);
		context.startActivity(intent);
	}

	public static void intent2WebView(Context mContext, String url, String title) {
		Intent mIntent = new Intent(mContext, WebViewActivity.class);
		mIntent.putExtra("url", url);
		mIntent.putExtra("title", title);
		mContext.startActivity(mIntent);
	}

	public static void intent2EditUserInfo(Context mContext) {
		Intent mIntent = new Intent(mContext, EditUserInfoActivity.class);
		mContext.startActivity(mIntent);
	}

	public static void intent2EditBabyInfo(Context mContext) {
		Intent mIntent = new Intent(mContext, EditBabyInfoActivity.class);
		mContext.startActivity(mIntent);
	}

	public static void intent2EditAddrInfo(Context mContext) {
		Intent mIntent = new Intent(mContext, EditAddrInfoActivity.class);
		mContext.startActivity(mIntent);
	}

	public static void intent2AddAddrInfo(Context mContext, OrderAddr mOrderAddr) {
		Intent mIntent = new Intent(mContext, EditAddrAddActivity.class);
		// The address object travels as a whole under the key "OrderAddr"; the two other
		// address-editing helpers send no extras.
		mIntent.putExtra("OrderAddr", mOrderAddr);
		mContext.startActivity(mIntent);
	}

	public static void intent2Comment(Context mContext, String themeid) {
		Intent mIntent = new Intent(mContext, SendCommentActivity.class);
		// The theme id is sent under the shorter key "tid".
		mIntent.putExtra("tid", themeid);
		mContext.startActivity(mIntent);
	}

	public static void intent2AliPay(Context mContext, String data) {
		// Same screen as intent2WebView, but the payload goes under "data" instead of "url", so
		// the web screen must tell the two calls apart by which key is present.
		Intent mIntent = new Intent(mContext, WebViewActivity.class);
		mIntent.putExtra("data", data);
		mIntent.putExtra("title", "支付宝付款");
		mContext.startActivity(mIntent);
	}

	public static void intent2AliPay2(Context mContext, String orderno) {
		// Despite the name, this opens the order success screen with the order number under "id"
		// and starts no payment.
		Intent mIntent = new Intent(mContext, OrderSuccessAct.class);
		mIntent.putExtra("id", orderno);
		mContext.startActivity(mIntent);
	}

}
