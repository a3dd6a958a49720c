package com.zennenor.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zennenor.store.activity.EditAddrInfoActivity;
import com.zennenor.store.activity.EditBabyInfoActivity;
import com.zennenor.store.activity.EditUserInfoActivity;
import com.zennenor.store.activity.GiftActivity;
import com.zennenor.store.activity.CommodityListActivity;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.OrderListActivity;
import com.zennenor.store.activity.SetupActivity;
import com.zennenor.store.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (password, Weibo, QQ), the mine tab and the head photo. */
public class AccountLoginTest extends AccountTestBase {

	@Test
	public void passwordLoginChecksFieldsAndStoresTheSession() throws Exception {
		seeded().full = false;
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("账号/密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.username, PHONE);
		type(login, R.id.userpass, "654321");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> "登录失败.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());
		assertEquals("", new SharedPreferencesHelper(login).getMytToken());

		type(login, R.id.userpass, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login::isFinishing);
		SharedPreferencesHelper sp = new SharedPreferencesHelper(login);
		assertEquals("10001", sp.getUid());
		assertEquals("小禾妈妈", sp.getNick());
		assertTrue(sp.getHeadUrl().startsWith("http://"));
		assertEquals("10001", server.store.tokens.get(sp.getMytToken()));
		// the password went to the sign-on server over https only
		assertTrue(server.requests.contains("https POST /sso/api"));
		assertTrue(!server.requests.contains("http POST /sso/api"));
		// the profile is not complete yet: the user info screen opens
		next(login, EditUserInfoActivity.class);

		// with the sign-on server out of reach the spinner closes and the user is told
		LoginActivity offline = launch(LoginActivity.class);
		type(offline, R.id.username, PHONE);
		type(offline, R.id.userpass, PASSWORD);
		server.stop();
		ShadowToast.reset();
		offline.findViewById(R.id.btn_login).performClick();
		waitUntil(() -> "登录失败.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void weiboAndQqSignInThroughTheirStandIns() throws Exception {
		String[] types = { "SinaWeibo", "QQ" };
		int[] buttons = { R.id.btn_sina, R.id.btn_tencent };
		for (int i = 0; i < 2; i++) {
			LoginActivity login = launch(LoginActivity.class);
			assertTrue(login.findViewById(buttons[i]).isShown());
			login.findViewById(buttons[i]).performClick();
			waitUntil(login::isFinishing);
			String uid = new SharedPreferencesHelper(login).getUid();
			Store.User u = server.store.user(uid);
			assertEquals(types[i], u.otype);
			assertEquals(uid, server.store.tokens.get(new SharedPreferencesHelper(login).getMytToken()));
			next(login, EditUserInfoActivity.class);
			new SharedPreferencesHelper(login).LogOut();
		}
	}

	@Test
	public void mineTabOpensLoginOrShowsTheAccountAndOpensItsScreens() throws Exception {
		next(mineTab(), LoginActivity.class);

		for (Store.Paper p : server.store.papers)
			if (p.code.equals("QQQQWWWWEEEERRRR")) {
				p.owner = "10001";
				p.status = "S20ACT";
			}
		signIn();
		FragmentActivity main = mineTab();
		View v = fragmentView(main, "mine");
		waitUntil(() -> text(v, R.id.mine_username).length() > 0);
		assertEquals("小禾妈妈", text(v, R.id.mine_username));
		assertTrue(v.findViewById(R.id.userView).isShown());
		assertTrue(!v.findViewById(R.id.loginView).isShown());
		assertEquals("余额:50.00", text(v, R.id.mine_balance));
		assertEquals("积分:260", text(v, R.id.mine_points));
		assertEquals("优惠券:2", text(v, R.id.mine_couponsCount));
		assertEquals("礼品卡:1", text(v, R.id.mine_giftsCount));

		ShadowActivity shadow = shadowOf(main);
		shadow.clearNextStartedActivities();
		int[] buttons = { R.id.btn_allorder, R.id.btn_coupon, R.id.btn_comment, R.id.btn_userinfo,
				R.id.btn_babyinfo, R.id.btn_addressinfo, R.id.title_right_img_btn };
		Class<?>[] screens = { OrderListActivity.class, GiftActivity.class, CommodityListActivity.class,
				EditUserInfoActivity.class, EditBabyInfoActivity.class, EditAddrInfoActivity.class, SetupActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			View b = v.findViewById(buttons[i]);
			assertTrue(b.isShown());
			b.performClick();
			Intent started = shadow.getNextStartedActivity();
			assertNotNull(started);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	/** Plays the device's picture apps: writes a picture of the given size to a file. */
	private byte[] picture(File f, int size) throws Exception {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return Files.readAllBytes(f.toPath());
	}

	private void cropAndCheckUpload(FragmentActivity main, ImageView img) throws Exception {
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		byte[] cropped = picture(out, crop.getIntExtra("outputX", 0));
		String before = seeded().head_photo;
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals(150, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
		waitUntil(() -> !java.util.Objects.equals(before, seeded().head_photo));
		String head = seeded().head_photo;
		assertTrue(head, head.contains("/upload/"));
		assertArrayEquals(cropped, server.store.uploads.get(head.substring(head.lastIndexOf('/') + 1)));
		assertTrue(server.requests.contains("https POST /AccountApi/UpLoadHeadPhoto"));
	}

	@Test
	public void headPhotoFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
		signIn();
		FragmentActivity main = mineTab();
		ImageView img = (ImageView) fragmentView(main, "mine").findViewById(R.id.img);
		waitUntil(() -> text(fragmentView(main, "mine"), R.id.mine_username).length() > 0);

		img.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.head_aldum).performClick();
		assertTrue(!dialog.isShowing());
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File chosen = File.createTempFile("album", ".jpg");
		picture(chosen, 400);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		cropAndCheckUpload(main, img);
		String first = seeded().head_photo;

		img.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.head_camera).performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 640);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		cropAndCheckUpload(main, img);
		assertTrue(!first.equals(seeded().head_photo));

		// the mine tab, opened again, shows the uploaded photo from PersonalCenter
		FragmentActivity again = mineTab();
		waitUntil(() -> text(fragmentView(again, "mine"), R.id.mine_username).length() > 0);
		ImageView shown = (ImageView) fragmentView(again, "mine").findViewById(R.id.img);
		String head = seeded().head_photo;
		waitUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream().anyMatch(k -> k.startsWith(head + "_")));
		assertTrue(shown.getDrawable() instanceof BitmapDrawable);
		new File("/sdcard/cats.jpg").delete();
		chosen.delete();
	}
}
