/*
 * Tests the signed-in user's profile screens against the stub store: the user info form, the baby
 * info form, feedback and logout from settings, the sign-out when the server no longer accepts the
 * token, and sending a theme comment. Forms are filled, sent through the title bar's right button
 * by submit, and checked twice: invalid input must only produce a joined validation toast, then
 * valid input must reach the server's user record and its request log over https. Pickers in
 * dialogs are driven through Robolectric shadows, idling the main looper so their callbacks run
 * before the screen is read.
 */
package com.zennenor.store;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennenor.store.activity.EditBabyInfoActivity;
import com.zennenor.store.activity.EditUserInfoActivity;
import com.zennenor.store.activity.FeedBackActivity;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.activity.SendCommentActivity;
import com.zennenor.store.activity.SetupActivity;
import com.zennenor.store.util.IntentUtils;
import com.zennenor.store.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User info, baby info, setup (feedback, logout), Code 3 and the theme comment. */
public class ProfileTest extends AccountTestBase {

	private void submit(android.app.Activity a) {
		View b = a.findViewById(R.id.title_right_img_btn);
		// The button must be visible, so a screen with no shown save button fails here instead of
		// passing on a click.
		assertTrue(b.isShown());
		b.performClick();
	}

	@Test
	public void userInfoLoadsChecksAndSaves() throws Exception {
		signIn();
		// Clearing the complete flag lets the final check show that saving sets it again.
		seeded().full = false;
		EditUserInfoActivity info = fromMine(R.id.btn_userinfo, EditUserInfoActivity.class);
		waitUntil(() -> text(info, R.id.nick).length() > 0);
		assertEquals("小禾妈妈", text(info, R.id.nick));
		assertEquals("李小禾", text(info, R.id.name));
		assertEquals("1990-5-20", text(info, R.id.birthday));
		// The seeded sex selects the second radio button.
		assertEquals(R.id.sex2, ((android.widget.RadioGroup) info.findViewById(R.id.sex)).getCheckedRadioButtonId());

		type(info, R.id.nick, "");
		type(info, R.id.telnum, "12345");
		type(info, R.id.email, "xiaohe");
		submit(info);
		// The three failures appear in one toast, newline-joined in field order, and nothing is
		// sent.
		assertEquals("昵称不能为空\n请输入正确格式的手机号\n请输入正确格式的邮箱", ShadowToast.getTextOfLatestToast());

		type(info, R.id.nick, "禾禾");
		type(info, R.id.telnum, "13900139000");
		type(info, R.id.email, "hehe@example.com");
		info.findViewById(R.id.sex1).performClick();
		info.findViewById(R.id.birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 0 is shown as 1, and the screen writes the date
		// without zero padding.
		date.updateDate(1991, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1991-1-2", text(info, R.id.birthday));
		submit(info);
		waitUntil(info::isFinishing);
		assertEquals("用户信息修改成功.", ShadowToast.getTextOfLatestToast());
		Store.User u = seeded();
		assertEquals("禾禾", u.nick);
		// Choosing sex1 saves the sex as M.
		assertEquals("M", u.sex);
		assertEquals("1991-1-2", u.birthday);
		assertEquals("13900139000", u.mobile);
		assertEquals("hehe@example.com", u.email);
		assertTrue(u.full);
		// the profile went over https, in the request's body
		assertTrue(server.requests.contains("https POST /AccountApi/PerfectInfo"));
	}

	/**
	 * Picks the sex option in the dialog, sets the date with a zero-based month, confirms, and
	 * idles so the screen rebuilds its rows before the caller reads them.
	 */
	private AlertDialog babyDialog(int sex, int y, int m, int d) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(sex).performClick();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(y, m, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** The baby rows of layout1/layout2, as "M 2025-8-16". */
	private String rows(EditBabyInfoActivity a, int layout) {
		LinearLayout l = (LinearLayout) a.findViewById(layout);
		StringBuilder sb = new StringBuilder();
		// The first and last children of the layout are not baby rows and are skipped; each entry
		// ends with a semicolon, so an empty layout gives an empty string.
		for (int i = 1; i < l.getChildCount() - 1; i++) {
			View row = l.getChildAt(i);
			// The sex is told by the drawable resource the icon was created from.
			int icon = shadowOf(((ImageView) row.findViewById(R.id.img_sex)).getDrawable()).getCreatedFromResId();
			sb.append(icon == R.drawable.icon_baby_male ? "M " : "F ")
					.append(((TextView) row.findViewById(R.id.date)).getText()).append(";");
		}
		return sb.toString();
	}

	@Test
	public void babyInfoAddsEditsSavesAndShowsAgain() throws Exception {
		signIn();
		EditBabyInfoActivity baby = fromMine(R.id.btn_babyinfo, EditBabyInfoActivity.class);
		waitUntil(() -> rows(baby, R.id.layout2).length() > 0);
		// The seeded baby status checks the third box and fills layout2 with one baby.
		assertTrue(((android.widget.CheckBox) baby.findViewById(R.id.check02)).isChecked());
		assertEquals("M 2025-8-16;", rows(baby, R.id.layout2));

		baby.findViewById(R.id.btn_baby_ed).performClick();
		// The add button opens the dialog; month 2 is shown as 3 and the new baby goes after the
		// existing row.
		babyDialog(R.id.sex2, 2024, 2, 5);
		ViewGroup layout2 = (ViewGroup) baby.findViewById(R.id.layout2);
		layout2.getChildAt(1).findViewById(R.id.img_edit).performClick();
		// Editing the first row opens the dialog preset to that baby's date.
		DatePicker shown = (DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.datepicker);
		assertEquals("2025-8-16", shown.getYear() + "-" + (shown.getMonth() + 1) + "-" + shown.getDayOfMonth());
		// Month 8 is shown as 9, and the edited baby keeps its place in front of the added one.
		babyDialog(R.id.sex1, 2025, 8, 1);
		assertEquals("M 2025-9-1;F 2024-3-5;", rows(baby, R.id.layout2));
		submit(baby);
		waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("HAS", seeded().baby_status);
		// The second stored baby is the one added, saved with sex F.
		assertEquals("2024-3-5", seeded().babies.get(1).birthday);
		assertEquals("F", seeded().babies.get(1).sex);
		// loaded and saved over https, in the request's body
		assertTrue(server.requests.contains("https POST /AccountApi/QueryCustomerInfo_baby"));
		assertTrue(server.requests.contains("https POST /AccountApi/PerfectInfo_Baby"));

		// A new launch reloads from the server, which must return the saved rows in the same
		// order.
		EditBabyInfoActivity again = launch(EditBabyInfoActivity.class);
		waitUntil(() -> rows(again, R.id.layout2).length() > 0);
		assertEquals("M 2025-9-1;F 2024-3-5;", rows(again, R.id.layout2));
	}

	@Test
	public void babyStatusNoneOrExpecting() throws Exception {
		signIn();
		EditBabyInfoActivity baby = fromMine(R.id.btn_babyinfo, EditBabyInfoActivity.class);
		waitUntil(() -> rows(baby, R.id.layout2).length() > 0);
		// Checking the first box clears the baby rows; saving then stores status NO and no babies.
		baby.findViewById(R.id.check00).performClick();
		assertEquals("", rows(baby, R.id.layout2));
		submit(baby);
		waitUntil(() -> "NO".equals(seeded().baby_status));
		assertTrue(seeded().babies.isEmpty());

		baby.findViewById(R.id.check01).performClick();
		// The status boxes exclude one another.
		assertTrue(!((android.widget.CheckBox) baby.findViewById(R.id.check00)).isChecked());
		baby.findViewById(R.id.btn_baby_future).performClick();
		// An expected baby goes into layout1, and its add button is hidden after one entry; month
		// 10 is shown as 11.
		babyDialog(R.id.sex2, 2026, 10, 20);
		assertEquals("F 2026-11-20;", rows(baby, R.id.layout1));
		assertTrue(!baby.findViewById(R.id.btn_baby_future).isShown());
		submit(baby);
		waitUntil(() -> "WILL".equals(seeded().baby_status));
		assertEquals("2026-11-20", seeded().babies.get(0).birthday);
	}

	@Test
	public void feedbackThenLogout() throws Exception {
		signIn();
		SetupActivity setup = fromMine(R.id.title_right_img_btn, SetupActivity.class);
		setup.findViewById(R.id.btn_01).performClick();
		FeedBackActivity feedback = next(setup, FeedBackActivity.class);
		submit(feedback);
		assertEquals("请填写您要提交的内容.", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.text, "希望多上些有机辅食");
		submit(feedback);
		waitUntil(feedback::isFinishing);
		assertEquals("希望多上些有机辅食", seeded().feedbacks.get(0).content);
		// Feedback is stored with device type 3.
		assertEquals("3", seeded().feedbacks.get(0).devicetype);
		assertTrue(server.requests.contains("https POST /AccountApi/FeedBack"));

		// The token is read before logout, so the test can check that the server dropped it.
		String token = new SharedPreferencesHelper(setup).getMytToken();
		setup.findViewById(R.id.btn_02).performClick();
		waitUntil(setup::isFinishing);
		assertTrue(!server.store.tokens.containsKey(token));
		// Logout clears the local uid and reopens the tab screen, whose Mine tab then leads to
		// login.
		assertEquals("", new SharedPreferencesHelper(setup).getUid());
		assertEquals(MainTabActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		next(mineTab(), LoginActivity.class);
	}

	@Test
	public void code3SignsOutAndOpensLogin() throws Exception {
		signIn();
		SharedPreferencesHelper sp = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
		// Dropping the token on the server makes the next request from the info screen rejected;
		// the app then clears the local uid and token, resets the tab to 0 and opens login.
		server.store.tokens.remove(sp.getMytToken());
		EditUserInfoActivity info = launch(EditUserInfoActivity.class);
		waitUntil(() -> sp.getUid().isEmpty());
		next(info, LoginActivity.class);
		assertEquals("", sp.getUid());
		assertEquals("", sp.getMytToken());
		assertEquals(0, MainApplication.tab);

		signIn();
		// A stored token the server does not know has the same effect on the Mine tab.
		sp.setMytToken("unknown-token");
		FragmentActivity main = mineTab();
		waitUntil(() -> sp.getUid().isEmpty());
		next(main, LoginActivity.class);
	}

	@Test
	public void themeCommentChecksAndSends() throws Exception {
		signIn();
		FragmentActivity host = mineTab();
		// Opens the comment screen for theme 501 from the Mine tab host.
		IntentUtils.intent2Comment(host, "501");
		SendCommentActivity comment = next(host, SendCommentActivity.class);
		submit(comment);
		assertEquals("请填写您要提交的内容.", ShadowToast.getTextOfLatestToast());
		type(comment, R.id.text, "这个主题很实用");
		submit(comment);
		waitUntil(comment::isFinishing);
		Store.Theme theme = null;
		// Finds theme 501 on the server, where the new comment must be first and sent by the
		// seeded user.
		for (Store.Theme t : server.store.themes)
			if (t.sid.equals("501")) theme = t;
		assertEquals("这个主题很实用", theme.comments.get(0).comment_content);
		assertEquals("10001", theme.comments.get(0).sender_profile_sid);
	}
}
