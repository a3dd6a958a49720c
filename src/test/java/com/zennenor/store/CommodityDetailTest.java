/*
 * Checks the commodity detail and comment screens against the stub store, signed in and signed
 * out. detail() launches the screen for a sid and returns once the title is filled; the tests then
 * compare shown text with server.store's goods and check what each button starts or records.
 * cartCount() and logged() read the server cart and the chat connection log, so results that
 * arrive later are checked through waitUntil.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zennenor.store.activity.CommentListActivity;
import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.ImageActivity;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.activity.SendCommodityCommentActivity;
import com.zennenor.store.activity.WebViewActivity;
import com.zennenor.store.bean.Comment;
import com.telmevik.baselib.util.FilesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommodityDetailTest extends ShopTestBase {

	private Activity detail(String sid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("id", sid);
		Activity a = launch(CommodityDetailActivity.class, intent);
		waitUntil(() -> !text(a, R.id.title).isEmpty());
		return a;
	}

	/**
	 * Sums the counts of the first user's cart lines, so two units on one line count as 2.
	 */
	private int cartCount() {
		int n = 0;
		for (Store.CartLine l : server.store.users.get(0).cart) n += l.count;
		return n;
	}

	/**
	 * True when any log entry under the Connect: tag has exactly this message.
	 */
	private boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Connect:"))
			if (item.msg.equals(message)) return true;
		return false;
	}

	@Test
	public void signedInDetailShowsTheCommodityLikesAddsToCartAndOpensItsScreens() throws Exception {
		signIn();
		Activity a = detail("1001");
		Store.Goods g = server.store.goods("1001");
		assertEquals(g.title, text(a, R.id.title));
		assertEquals("本商品由" + g.company + "发货提供售后服务", text(a, R.id.from));
		assertEquals("市场价 :¥" + g.market, text(a, R.id.marketPrice));
		assertEquals("商品价格 :¥" + g.price, text(a, R.id.nowBuyPrice));
		ViewGroup pics = (ViewGroup) a.findViewById(R.id.piclayout);
		// One view is added per picture the goods entry lists.
		assertEquals(g.pics, pics.getChildCount());

		// like once: the server keeps it and the button stops taking taps
		View like = a.findViewById(R.id.btn_like);
		click(a, R.id.btn_like);
		// The button turning unclickable marks that the like answer arrived.
		waitUntil(() -> !like.isClickable());
		assertTrue(server.store.users.get(0).liked.contains("1001"));

		// add to cart: toast, and the badge shows the cart's count from the server
		int before = cartCount();
		click(a, R.id.btn_cart);
		// Both checks must hold in the same pass, so a badge lagging behind the server keeps the
		// wait going.
		waitUntil(() -> cartCount() == before + 1 && text(a, R.id.count_shoppingcart).equals(String.valueOf(before + 1)));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		((View) a.findViewById(R.id.count_shoppingcart).getParent()).performClick();
		// Tapping the badge's parent opens the tab activity set to tab 2.
		assertEquals(MainTabActivity.class.getName(), started(a).getComponent().getClassName());
		assertEquals(2, MainApplication.tab);
		// MainApplication.tab is static and outlives this test, so it is reset to keep later tests
		// from seeing 2.
		MainApplication.tab = -1;

		// 详情 opens the detail page in the web view
		click(a, R.id.btn_detial);
		WebViewActivity web = next(a, WebViewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// Only the prefix is checked because the width value after it is not fixed by the test.
		assertTrue(url, url.startsWith("http://home.store.example/CommodityApi/PhoneDetail?id=1001&width="));
		assertEquals(g.title, text(web, R.id.title_content));

		// 评论 opens the comments of this commodity
		click(a, R.id.btn_comment);
		Intent comments = started(a);
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1001", comments.getStringExtra("sid"));

		// 客服 gets a token and connects the chat
		click(a, R.id.btn_kefu);
		// The chat login is seen only through the log line it writes.
		waitUntil(() -> logged("Login successfully."));

		// share: the share picture is saved and shared, with the result toast
		click(a, R.id.title_right_img_btn);
		waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(FilesHelper.getPicDir() + "temp.png").exists());

		// a picture opens big; a tap closes it
		pics.getChildAt(1).performClick();
		ImageActivity image = next(a, ImageActivity.class);
		// Child 1 is the second picture, so its file is c1001-2.
		assertTrue(image.getIntent().getStringExtra("pic").endsWith("/img/c1001-2.png?w=480")); // the big one
		View loading = image.findViewById(R.id.loading);
		waitUntil(() -> loading.getVisibility() == View.GONE);
		image.findViewById(R.id.image).performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void signedOutDetailHidesTheBadgeAndSendsLikeAndChatToLogin() throws Exception {
		Activity a = detail("1006");
		// Signed out, the cart shortcut keeps its place in the layout but is INVISIBLE rather than
		// GONE.
		assertEquals(View.INVISIBLE, ((View) a.findViewById(R.id.count_shoppingcart).getParent()).getVisibility());
		click(a, R.id.btn_like);
		assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		click(a, R.id.btn_kefu);
		assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		// Letting pending work finish before the check makes the absence of the chat login
		// meaningful.
		settle();
		assertFalse(logged("Login successfully."));
	}

	@Test
	public void commentsListPagesShowTheEmptyHintAndASentCommentAfterRating() throws Exception {
		Activity none = launch(CommentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("sid", "1002"));
		// Commodity 1002 has no comments, so the empty layout and its hint show.
		waitUntil(() -> none.findViewById(R.id.emptylayout).isShown());
		assertEquals("该商品没有评论", text(none, R.id.hint));
		// turned, the screen keeps a single comment list
		Activity turned = Robolectric.buildActivity(CommentListActivity.class, none.getIntent()).setup().recreate().get();
		// After recreate the content view must still hold one child, not a second list added on
		// top.
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());

		signIn();
		Activity list = launch(CommentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("sid", "1001"));
		waitUntil(() -> items(list).getCount() > 0);
		assertEquals(2, items(list).getCount());
		// The first item's nick_name pins the order the server returns comments in.
		assertEquals("朵朵妈妈", ((Comment) items(list).getItem(0)).nick_name);
		assertEquals("商品评论", text(list, R.id.title_content));

		click(list, R.id.title_right_text_btn);
		SendCommodityCommentActivity send = next(list, SendCommodityCommentActivity.class);
		// Validation checks the rating before the text: an unrated form names the rating, a rated
		// empty one names the missing text.
		click(send, R.id.title_right_img_btn);
		assertEquals("给商品评个分呗？", ShadowToast.getTextOfLatestToast());
		((RatingBar) send.findViewById(R.id.ratingBar1)).setRating(4);
		click(send, R.id.title_right_img_btn);
		assertEquals("请填写您要提交的内容.", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.text)).setText("奶粉很好冲，宝宝爱喝");
		click(send, R.id.title_right_img_btn);
		waitUntil(send::isFinishing);
		// The sent comment is the first entry of the store's comment list, carrying the commodity
		// sid and the rating of 4.
		Store.Comment sent = server.store.comments.get(0);
		assertEquals("1001", sent.commodity);
		assertEquals(4, sent.eval_value);

		pull(list, PullToRefreshBase.Mode.PULL_FROM_START);
		// A pull from the start reloads, and the new comment comes first, giving 3.
		waitUntil(() -> items(list).getCount() == 3);
		assertEquals("奶粉很好冲，宝宝爱喝", ((Comment) items(list).getItem(0)).advantage);
		// Building the row directly through the adapter checks the 优点: prefix the row adds to the
		// text.
		View row = items(list).getView(0, null, (ViewGroup) list.findViewById(R.id.list));
		assertEquals("优点:奶粉很好冲，宝宝爱喝", ((TextView) row.findViewById(R.id.advantage)).getText().toString());
	}
}
