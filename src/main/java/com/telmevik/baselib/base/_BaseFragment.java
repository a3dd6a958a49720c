/*
 * Fragment counterpart of the base activity. It wraps a layout in the same base frame, creates the
 * HTTP client and DbUtils handle on first use, and leaves the RequestListener hooks empty for
 * subclasses to override. Its sharing uses ShareSDK without a per-platform callback or a result
 * listener.
 */
package com.telmevik.baselib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.DbUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.telmevik.baselib.R;
import com.telmevik.baselib.http.RequestListener;
import com.telmevik.baselib.util.DBHelper;

public class _BaseFragment extends Fragment implements RequestListener {
	protected final String TAG = getClass().getSimpleName();
	public AsyncHttpClient mAsyncHttpClient;
	
	/**
	 * Inflates the base layout against container without attaching it and adds the given layout
	 * into its contentlayout frame. The caller returns the result from onCreateView.
	 */
	public View _createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int resLayoutId) {
		View rootView = inflater.inflate(R.layout.activity_baseview,
				container, false);
		FrameLayout flContent = (FrameLayout) rootView
				.findViewById(R.id.contentlayout);
		View view = inflater.inflate(resLayoutId, null);
		flContent.addView(view);
		return rootView;
	}



	@Override
	public void doRequest() {
	}
	
	public DbUtils dbUtils;

	/**
	 * Uses getActivity() as the Context, so the first call must happen while the fragment is
	 * attached.
	 */
	public DbUtils getDbUtil() {
		if (dbUtils == null) {
			DbUtils.DaoConfig dc = new DbUtils.DaoConfig(getActivity());
			dc.setDbName(DBHelper.DB_NAME);
			dc.setSdCardPath(DBHelper.DB_PATH);
			dc.setDbVersion(DBHelper.DB_VERSION);
			dbUtils = DbUtils.create(dc);
		}
		return dbUtils;
	}


	public AsyncHttpClient getHttpClient() {
		if (mAsyncHttpClient == null)
			mAsyncHttpClient = new AsyncHttpClient();
		return mAsyncHttpClient;

	}


	@Override
	public void onFailure(int ErrorCode, String ErrorMsg) {

	}

	@Override
	public void onRequestFinish() {

	}

	@Override
	public void onRequestStart() {
	}
	/**
	 * Unlike the activity version, it takes no url, sets no share customize callback and registers
	 * no listener, so share results are not reported back here.
	 */
	public void showShare(String str, String imageUrl, boolean isSilent,
			String platformName) {
		final String text = str;
		final String imagePath = imageUrl;
		final OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher, this.getActivity()
				.getString(R.string.app_name));
		// text是分享文本
		if (!TextUtils.isEmpty(text))
			oks.setText(text);

		// imagePath是图片的本地路径
		if (!TextUtils.isEmpty(imagePath))
			oks.setImagePath(imagePath);

		oks.setTitle("MayDay歌词本");
		oks.setSilent(isSilent);
		if (platformName != null)
			oks.setPlatform(platformName);
		oks.show(this.getActivity());
	}
}
