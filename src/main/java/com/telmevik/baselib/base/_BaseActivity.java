/*
 * Base activity that subclasses extend for shared screen setup, lazily created HTTP and database
 * helpers, Umeng analytics and ShareSDK sharing. Subclass layouts are placed inside a common frame
 * layout. The request hooks from RequestListener are empty, except onFailure, which logs. Share
 * results arrive in onComplete, onError or onCancel, are posted as Messages through UIHandler to
 * handleMessage, and handleMessage shows a toast chosen by arg1. mContext is only set in onCreate,
 * so getDbUtil and initUMeng must not run before it.
 */
package com.telmevik.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.DbUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.telmevik.baselib.R;
import com.telmevik.baselib.http.RequestListener;
import com.telmevik.baselib.util.DBHelper;
import com.telmevik.baselib.util.LogHelper;

import java.util.HashMap;

/**
 * Activity基类
 */
public class _BaseActivity extends FragmentActivity implements PlatformActionListener, RequestListener, Handler.Callback {
	/**
	 * getClass() returns the runtime class, so TAG is the subclass's simple name.
	 */
	protected final String TAG = getClass().getSimpleName();
	public AsyncHttpClient mAsyncHttpClient;
	protected Context mContext;

	/**
	 * Inflates the common base layout as the content view, then inflates the caller's layout and
	 * adds it inside the contentlayout FrameLayout, so subclasses get the base chrome around their
	 * own views.
	 */
	protected void _setContentView(int resLayoutId) {
		setContentView(R.layout.activity_baseview);
		FrameLayout flContent = (FrameLayout) findViewById(R.id.contentlayout);
		flContent.addView(this.getLayoutInflater().inflate(resLayoutId, null));
	}

	public void doRequest() {
	}

	public void endLoading() {

	}

	protected PlatformActionListener paListener;
	public DbUtils dbUtils;

	/**
	 * Creates the DbUtils handle on the first call from DBHelper's name, SD-card path and version,
	 * and returns the same handle afterwards; it needs mContext, which is null until onCreate has
	 * run.
	 */
	public DbUtils getDbUtil() {
		if (dbUtils == null) {
			DbUtils.DaoConfig dc = new DbUtils.DaoConfig(mContext);
			dc.setDbName(DBHelper.DB_NAME);
			dc.setSdCardPath(DBHelper.DB_PATH);
			dc.setDbVersion(DBHelper.DB_VERSION);
			dbUtils = DbUtils.create(dc);
		}
		return dbUtils;
	}

	/**
	 * Creates one client per activity instance on first use and reuses it on later calls.
	 */
	public AsyncHttpClient getHttpClient() {
		if (mAsyncHttpClient == null)
			mAsyncHttpClient = new AsyncHttpClient();
		return mAsyncHttpClient;

	}

	/**
	 * Uses mContext, so this only works after onCreate; it syncs feedback and then checks for an
	 * app update.
	 */
	protected void initUMeng() {
		FeedbackAgent agent = new FeedbackAgent(mContext);
		agent.sync();

		UmengUpdateAgent.update(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mContext is just this activity, kept so the lazy getters and Umeng agents have a
		// Context.
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	public void onFailure(int ErrorCode, String ErrorMsg) {
		LogHelper.d(TAG, ErrorCode + ":" + ErrorMsg);
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so analytics can track the visible period
		// of each activity.
		MobclickAgent.onPause(this);
	}

	public void onRequestFinish() {
	}

	public void onRequestStart() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Both flags go through the window, and requestWindowFeature must be called before any content
	 * is set, so call this before _setContentView.
	 */
	public void setFullscreen() {
		setNoTitle();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setNoTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void startLoading() {

	}

	/**
	 * Message codes for share callbacks: what is always MSG_ACTION_CCALLBACK, and arg1 picks the
	 * outcome handled in handleMessage (1 success, 2 failure, 3 cancel).
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;

	@Override
	public void onCancel(Platform platform, int action) {
		// Posting through UIHandler with this as the Callback sends the result to handleMessage,
		// where the toast is shown.
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = MSG_CANCEL_NOTIFY;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = MSG_TOAST;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = MSG_ACTION_CCALLBACK;
		msg.arg2 = action;
		// Here obj holds the throwable rather than the platform, but handleMessage reads only
		// arg1.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

	}

	/**
	 * Text and image path are set only when they are not empty. A null platformName leaves the
	 * platform choice to the share UI. The customize callback then sets title, text, image path
	 * and url for every platform and registers this activity as the action listener, so results
	 * come back to onComplete, onError and onCancel.
	 */
	public void showShare(String str, String imageUrl, String url, boolean isSilent, String platformName) {
		// Copied into final locals so the anonymous ShareContentCustomizeCallback can capture
		// them.
		final String text = str;
		final String imagePath = imageUrl;
		final String iUrl = url;
		final OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, this.getString(R.string.app_name));
		// text是分享文本
		if (!TextUtils.isEmpty(text))
			oks.setText(text);

		// imagePath是图片的本地路径
		if (!TextUtils.isEmpty(imagePath))
			oks.setImagePath(imagePath);

		oks.setTitle("ShareTitle");
		oks.setSilent(isSilent);
		if (platformName != null)
			oks.setPlatform(platformName);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// The branches differ only in share type: Wechat and the default branch set
				// SHARE_WEBPAGE, while the TencentWeibo and SinaWeibo branches leave it unset.
				if (Wechat.NAME.equals(platform.getName())) {
					paramsToShare.setTitle("我在美月淘商城 发现了一个不错的商品，分享给你");
					paramsToShare.setText(text);
					paramsToShare.setImagePath(imagePath);
					paramsToShare.setUrl(iUrl);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					platform.setPlatformActionListener(_BaseActivity.this); // 设置分享事件回调
				} else if (TencentWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setTitle("我在美月淘商城 发现了一个不错的商品，分享给你");
					paramsToShare.setText(text);
					paramsToShare.setImagePath(imagePath);
					paramsToShare.setUrl(iUrl);
					platform.setPlatformActionListener(_BaseActivity.this); // 设置分享事件回调
				} else if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setTitle("我在美月淘商城 发现了一个不错的商品，分享给你");
					paramsToShare.setText(text);
					paramsToShare.setImagePath(imagePath);
					paramsToShare.setUrl(iUrl);
					platform.setPlatformActionListener(_BaseActivity.this); // 设置分享事件回调
				} else {
					paramsToShare.setTitle("我在美月淘商城 发现了一个不错的商品，分享给你");
					paramsToShare.setText(text);
					paramsToShare.setImagePath(imagePath);
					paramsToShare.setUrl(iUrl);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					platform.setPlatformActionListener(_BaseActivity.this); // 设置分享事件回调
				}
			}
		});
		oks.show(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Switches on arg1, not on what. For example, onError sets arg1 to 2, which shows the
		// failure toast. It returns false in every case.
		switch (msg.arg1) {
		case MSG_TOAST: {
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			System.out.println("分享回调成功------------");
		}
			break;
		case MSG_ACTION_CCALLBACK: {
			Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
		}
			break;
		case MSG_CANCEL_NOTIFY: {
			Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
		}
			break;
		}

		return false;
	}
}
