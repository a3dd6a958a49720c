/*
 * Covers the coupon and gift card screen, the invoice settings reached from the order screen, and
 * the address list with its add and edit form, all against the signed-in user's data in the stub
 * store. activate drives the activation dialog for both kinds of paper. Each test checks both what
 * the screen shows (rows, toasts, checked buttons) and the records the server ends up with. The
 * address test keeps one activity controller so it can pause and resume the list, which reloads it
 * after each child screen finishes.
 */
package com.zennenor.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennenor.store.activity.EditAddrAddActivity;
import com.zennenor.store.activity.EditAddrInfoActivity;
import com.zennenor.store.activity.GiftActivity;
import com.zennenor.store.activity.OrderActivity;
import com.zennenor.store.activity.SetupInvoceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaperAddressTest extends OrderTestBase {

	private ListView list(android.app.Activity activity) {
		// The rows live in the ListView wrapped by the pull-to-refresh view.
		return ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
	}

	/** Taps the activate button, types the code (none when null) and confirms. */
	private void activate(GiftActivity gifts, String code) {
		// The same button activates a coupon or a gift card, depending on the selected tab.
		gifts.findViewById(R.id.btn_gift).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A null code leaves the field empty, to reach the empty-code check.
		if (code != null)
			((EditText) dialog.findViewById(R.id.edit)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's click handling, so callers can check a toast or wait for rows
		// right after.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void papersListByKindAndActivateCodes() throws Exception {
		signIn();
		GiftActivity gifts = launch(GiftActivity.class);
		ListView lv = list(gifts);
		waitUntil(() -> row(lv, "满200减30元优惠券") != null);
		assertEquals("激活优惠卷", text(gifts, R.id.btn_gift));
		assertEquals("可使用", text(row(lv, "满200减30元优惠券"), R.id.status));
		assertEquals("有效时间:2026/01/01--2029/12/31", text(row(lv, "满200减30元优惠券"), R.id.time));
		assertEquals("已使用", text(row(lv, "满50减5元优惠券"), R.id.status));
		// A used coupon's row is disabled in the adapter, so it cannot be tapped.
		assertTrue(!lv.getAdapter().isEnabled(lv.getPositionForView(row(lv, "满50减5元优惠券"))));

		activate(gifts, null);
		// The empty code is refused at once, so this toast is checked without waiting.
		assertEquals("请输入激活码", toast());
		activate(gifts, "QQQQWWWWEEEERRRR");
		waitUntil(() -> row(lv, "满100减20元优惠券") != null);
		// An activated code is assigned to the signed-in user on the server.
		assertEquals(UID, server.store.paper("QQQQWWWWEEEERRRR").owner);
		activate(gifts, "NOSUCHCODE000000");
		// Unknown, already activated and expired codes each get their own toast from the server
		// answer, so each is awaited.
		waitUntil(() -> "激活码不存在，请核对后再输入".equals(toast()));
		activate(gifts, "MMMMNNNNBBBBVVVV");
		waitUntil(() -> "这张卡券您已经激活过了".equals(toast()));
		activate(gifts, "PPPPOOOOIIIIUUUU");
		waitUntil(() -> "这张卡券已过期，不能激活".equals(toast()));

		gifts.findViewById(R.id.tab2).performClick();
		// Switching to tab2 relabels the activate button for gift cards.
		assertEquals("激活礼品卡", text(gifts, R.id.btn_gift));
		waitUntil(() -> row(lv, "面额:50.00") != null);
		// The seeded card shows its face value and its balance, both 50.00.
		assertEquals("余额:50.00", text(row(lv, "面额:50.00"), R.id.restAmount));
		activate(gifts, "AAAASSSSDDDDFFFF");
		waitUntil(() -> row(lv, "面额:100.00") != null);
		assertEquals("可使用", text(row(lv, "面额:100.00"), R.id.status));
	}

	@Test
	public void invoiceIsPrefilledAndSaved() throws Exception {
		signIn();
		Store.Invoice saved = new Store.Invoice();
		saved.sid = 3500;
		saved.invoice_title = "公司";
		saved.invoice_company = "小禾科技有限公司";
		saved.invoice_content = "耗材";
		saved.invoice_type = "VAT";
		// The invoice is seeded before the order screen is launched, which shows title and content
		// joined by two spaces.
		seeded().invoice = saved;
		OrderActivity order = launch(OrderActivity.class);
		waitUntil(() -> text(order, R.id.text_invoice).equals("公司  耗材"));
		order.findViewById(R.id.btn_invoice).performClick();
		SetupInvoceActivity invoice = next(order, SetupInvoceActivity.class);
		// The saved company title selects the second title option and shows the company field; the
		// saved content selects the fourth content option.
		assertTrue(((RadioButton) invoice.findViewById(R.id.invoice_title_2)).isChecked());
		assertTrue(((RadioButton) invoice.findViewById(R.id.invoice_content_4)).isChecked());
		TextView company = (TextView) invoice.findViewById(R.id.invoice_company);
		assertTrue(company.isShown());
		assertEquals("小禾科技有限公司", company.getText().toString());

		// Saving with an empty company name must be refused with a toast and leave the stored
		// invoice unchanged.
		company.setText("");
		invoice.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(() -> "请填写单位名称".equals(toast()));
		assertEquals("小禾科技有限公司", seeded().invoice.invoice_company);

		// Choosing the first title option hides the company field; saving then stores type G in
		// place of VAT.
		invoice.findViewById(R.id.invoice_title_1).performClick();
		assertTrue(!company.isShown());
		invoice.findViewById(R.id.invoice_content_1).performClick();
		invoice.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(invoice::isFinishing);
		assertEquals("个人", seeded().invoice.invoice_title);
		assertEquals("G", seeded().invoice.invoice_type);
		assertEquals("明细", seeded().invoice.invoice_content);
	}

	@Test
	public void addressesAreAddedCheckedEditedAndRemoved() throws Exception {
		signIn();
		ActivityController<EditAddrInfoActivity> c = Robolectric.buildActivity(EditAddrInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditAddrInfoActivity.class)).setup();
		EditAddrInfoActivity addrs = c.get();
		// The seeded user starts with no addresses, so the empty layout and its hint appear.
		waitUntil(() -> addrs.findViewById(R.id.emptylayout).isShown());
		assertEquals("您还没有收货地址", text(addrs, R.id.hint));

		addrs.findViewById(R.id.title_right_img_btn).performClick();
		EditAddrAddActivity add = next(addrs, EditAddrAddActivity.class);
		assertEquals("新增收货地址", text(add, R.id.title_content));
		add.findViewById(R.id.title_right_img_btn).performClick();
		// All rules are checked at once and their messages joined by newlines in field order; the
		// empty phone fails both the empty check and the format check.
		assertEquals("收货人不能为空\n城市不能为空\n收货地址不能为空\n手机号码不能为空\n请输入正确格式的手机号\n邮编不能为空", toast());
		((TextView) add.findViewById(R.id.name)).setText("王大禾");
		// The region picker gets its click listener only after its data arrives, so the listener
		// is awaited before the tap.
		waitUntil(() -> add.findViewById(R.id.addr).hasOnClickListeners());
		add.findViewById(R.id.addr).performClick();
		// Two successive list dialogs are answered with item 1 each, filling the region field; the
		// saved address then holds region 202.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("上海市 浦东新区", text(add, R.id.addr));
		((TextView) add.findViewById(R.id.detail)).setText("世纪大道1号");
		((TextView) add.findViewById(R.id.phone)).setText("1390013900");
		((TextView) add.findViewById(R.id.code)).setText("200120");
		// A ten-digit phone fails only the format rule.
		add.findViewById(R.id.title_right_img_btn).performClick();
		assertEquals("请输入正确格式的手机号", toast());
		((TextView) add.findViewById(R.id.phone)).setText("13900139000");
		add.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(add::isFinishing);
		Store.Address saved = seeded().addresses.get(0);
		assertEquals("202", saved.region_sid);
		// A new address also becomes the order address.
		assertEquals(saved.sid, seeded().orderAddress);

		// Pausing and resuming makes the list screen reload, so the new address appears.
		c.pause().resume();
		ListView lv = list(addrs);
		waitUntil(() -> row(lv, "王大禾") != null);
		assertEquals("世纪大道1号", text(row(lv, "王大禾"), R.id.addr_info));
		assertTrue(row(lv, "王大禾").findViewById(R.id.btn_isdefault).isShown());
		row(lv, "王大禾").findViewById(R.id.btn_edit).performClick();
		EditAddrAddActivity edit = next(addrs, EditAddrAddActivity.class);
		assertEquals("编辑收货地址", text(edit, R.id.title_content));
		assertEquals("13900139000", text(edit, R.id.phone));
		// The region text of the edited address is filled in asynchronously, so it is awaited.
		waitUntil(() -> text(edit, R.id.addr).equals("上海市 浦东新区"));
		((TextView) edit.findViewById(R.id.detail)).setText("世纪大道2号");
		edit.findViewById(R.id.title_right_img_btn).performClick();
		waitUntil(edit::isFinishing);
		assertEquals(1, seeded().addresses.size());
		// Editing updates the existing record instead of adding one: the count stays 1 and the
		// object saved earlier changes.
		assertEquals("世纪大道2号", saved.detail_address);

		c.pause().resume();
		waitUntil(() -> row(lv, "世纪大道2号") != null);
		// Removing the only address brings back the empty layout and empties the server's list.
		row(lv, "王大禾").findViewById(R.id.btn_remove).performClick();
		waitUntil(() -> addrs.findViewById(R.id.emptylayout).isShown());
		assertTrue(seeded().addresses.isEmpty());
		assertNotNull(addrs);
	}
}
