/*
 * Extends the library base activity with shared request behaviour. Each HTTP client it hands out
 * carries the stored token header and a fixed platform header. A single modal progress dialog
 * spans requests from start to finish, and failures go through a handler that can sign the user
 * out. The title helper is built only once a layout is set, so it stays null until _setContentView
 * has run.
 */
package com.zennenor.store.base;

import android.app.ProgressDialog;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.zennenor.store.R;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.ui.TitleHelper;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.base._BaseActivity;
import com.telmevik.baselib.http.RequestListener;
import com.telmevik.baselib.util.Tools;

public class BaseActivity extends _BaseActivity {
	protected TitleHelper mTitleHelper;
	
	@Override
	public void _setContentView(int layoutResID) {
		super._setContentView(layoutResID);
		// The lookup runs after super has set the layout, so the layout must contain a titlelayout
		// view; findViewById returns null otherwise.
		mTitleHelper = new TitleHelper(findViewById(R.id.titlelayout));
	}

	/**
	 * A new preferences helper is built on each call, and the activity caches nothing.
	 */
	public String getUid() {
		SharedPreferencesHelper sh = new SharedPreferencesHelper(mContext);
		return sh.getUid();
	}

	@Override
	public AsyncHttpClient getHttpClient() {
		AsyncHttpClient client = super.getHttpClient();
		// Headers are added to the client that super returns on each call, so the token is read
		// when the client is requested, not when a request is sent.
		client.addHeader("MYT_TOKEN", new SharedPreferencesHelper(mContext).getMytToken());
		client.addHeader("MID", "ANDROID");
		return client;
	}

	protected ProgressDialog mLoadingDialog;
	
	@Override
	public void onRequestFinish() {
		// Nulling the field lets the next onRequestStart create a fresh dialog, and the null check
		// makes a repeated finish do nothing.
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
		super.onRequestFinish();
	}

	@Override
	public void onRequestStart() {
		if (mLoadingDialog == null) {
			// Overlapping starts reuse the open dialog, and the first finish closes it. The dialog
			// is indeterminate and cannot be cancelled by the user.
			mLoadingDialog = ProgressDialog.show(this, "", "正在加载", true, false);
		}
		super.onRequestStart();
	}

	@Override
	public void onFailure(int errorCode, String errorStr) {
		// A connect timeout shows a toast. Code 3 clears the login, resets the main tab to 0 and
		// opens the login screen. Every code still reaches super.
		if (errorCode == RequestListener.ERROR_ConnectTimeoutException) {
			Tools.showToast(mContext, "连接超时");
		}
		if (errorCode == 3) {
			/* 退出登录 */
			new SharedPreferencesHelper(mContext).LogOut();
			MainApplication.tab = 0;
			Intent mIntent = new Intent(mContext, LoginActivity.class);
			startActivity(mIntent);
		}
		super.onFailure(errorCode, errorStr);
	}

}
