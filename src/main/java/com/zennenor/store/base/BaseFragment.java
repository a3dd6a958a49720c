/*
 * Fragment counterpart of the activity base. It builds a title helper from the inflated view and
 * attaches the stored token header to each HTTP client. It shows one progress dialog while
 * requests run and signs the user out on failure code 3. Unlike the activity version it adds no
 * MID header and leaves the main tab index unchanged on sign-out. Every context comes from
 * getActivity(), so these methods expect the fragment to be attached.
 */
package com.zennenor.store.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.zennenor.store.R;
import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.ui.TitleHelper;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.base._BaseFragment;
import com.telmevik.baselib.http.RequestListener;
import com.telmevik.baselib.util.Tools;

public class BaseFragment extends _BaseFragment {
	protected TitleHelper mTitleHelper;
	
	@Override
	public View _createView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState, int layoutResId) {
		View mView = super._createView(inflater,container, savedInstanceState, layoutResId);
		// Looks up titlelayout inside the fragment's own inflated view rather than the activity,
		// after super has created it.
		mTitleHelper = new TitleHelper(mView.findViewById(R.id.titlelayout));
		return mView;
	}
	
	public String getUid() {
		SharedPreferencesHelper sh = new SharedPreferencesHelper(getActivity());
		return sh.getUid();
	}
	
	@Override
	public AsyncHttpClient getHttpClient() {
		AsyncHttpClient client = super.getHttpClient();
		// Only the token header is added here, read through a new preferences helper on each call.
		client.addHeader("MYT_TOKEN", new SharedPreferencesHelper(getActivity()).getMytToken());
		return client;
	}
	
	@Override
	public void onFailure(int errorCode, String errorStr) {
		if (errorCode == RequestListener.ERROR_ConnectTimeoutException) {
			Tools.showToast(getActivity(), "连接超时");
		}
		// Code 3 signs out and opens the login screen, and a connect timeout only toasts. super.onFailure
		// runs in every case.
		if (errorCode == 3) {
			/* 退出登录 */
			new SharedPreferencesHelper(getActivity()).LogOut();
			Intent mIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(mIntent);
		}
		super.onFailure(errorCode, errorStr);
	}
	
	protected ProgressDialog mLoadingDialog;
	
	@Override
	public void onRequestFinish() {
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
		super.onRequestFinish();
	}

	@Override
	public void onRequestStart() {
		if (mLoadingDialog == null) {
			// The dialog is tied to the host activity. A start while one is open reuses it, and
			// the first finish dismisses it.
			mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载", true, false);
		}
		super.onRequestStart();
	}
	
}
