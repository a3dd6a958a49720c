/*
 * Shows comments for one commodity in pages, using a pull-to-refresh list. The commodity comes
 * from the host activity's "sid" intent extra. Pulling down resets to page 1 and replaces the
 * list, and pulling up fetches the next page and appends it. A shared RequestParams holds pageSize
 * and sid, set once in onActivityCreated, and only pageNumber is rewritten before each GET. After
 * each response the list switches between both pull directions and pull-down only, so pull-up is
 * turned off once a short or empty page shows there is nothing more.
 */
package com.zennenor.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.activity.SendCommodityCommentActivity;
import com.zennenor.store.adapter.CommentAdapter;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.Result_Comments;
import com.zennenor.store.http.ZenneNorApi;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

public class FragmentComments extends BaseFragment {

	private PullToRefreshListView mListView;
	private CommentAdapter mAdapter;
	private ViewGroup emptyView;

	/**
	 * Page index starts at 1; doRefresh sets it back to 1 and doMore moves it one forward.
	 */
	private int pageNum = 1;
	/**
	 * The same params object is reused for every request, and putting pageNumber again replaces
	 * the previous page value.
	 */
	private RequestParams values = new RequestParams();
	/**
	 * Tells setView whether to clear the adapter before adding the page it receives.
	 */
	private boolean isRefresh;

	public static FragmentComments newInstance() {
		FragmentComments fragment = new FragmentComments();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = _createView(inflater, container, savedInstanceState,
				R.layout.activity_list_with_hint);
		mListView = (PullToRefreshListView) view.findViewById(R.id.list);
		// Starts with both directions enabled; setView later narrows this to pull-down only when
		// no further page is expected.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mAdapter = new CommentAdapter(getActivity());

		mListView.setAdapter(mAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						doRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						doMore();
					}
				});
		emptyView = (ViewGroup) view.findViewById(R.id.emptylayout);
		((TextView) emptyView.findViewById(R.id.hint)).setText("该商品没有评论");

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		values.put("pageSize", ZenneNorApi.pageSize);
		values.put("sid", getActivity().getIntent().getStringExtra(
				"sid"));

		// Sends the commodity's sid to the compose screen under the "tid" extra.
		mTitleHelper.setRText("评论", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						SendCommodityCommentActivity.class);
				mIntent.putExtra("tid", getActivity().getIntent()
						.getStringExtra("sid"));
				startActivity(mIntent);
			}
		});
		mTitleHelper.setBtnBack(getActivity());
		mTitleHelper.setTitle("商品评论");
		// The first load runs only after sid and pageSize are in values, so even the first request
		// carries them.
		doRefresh();

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void doRequest() {
		if (!Tools.isConnecting(getActivity()))
			Tools.showToast(getActivity(), R.string.hint_connectionless);

		values.put("pageNumber", String.valueOf(pageNum));
		LogHelper.d(TAG, values.toString());
		getHttpClient().get("http://api.store.example/CommodityApi/QueryCommodityComment", values, mHandler);

		super.doRequest();
	}

	private void doMore() {
		// After page 1, a pull-up asks for page 2 and sets isRefresh false, so the results are
		// appended.
		pageNum++;
		isRefresh = false;
		doRequest();
	}

	private void doRefresh() {
		pageNum = 1;
		isRefresh = true;
		doRequest();
	}

	@Override
	public void onRequestFinish() {
		// Stops the pull-to-refresh indicator once the base class reports that the request has
		// finished.
		mListView.onRefreshComplete();
		super.onRequestFinish();
	}

	public void setView(Result_Comments comments) {
		// With a pageSize of 10, a page of 10 keeps pull-up on. If the next page then has 4 or 0
		// items, only pull-down remains. An empty page adds nothing to the adapter.
		if (comments.DataList.size() > 0) {
			if (isRefresh) {
				mAdapter.clear();
			}
			mAdapter.addAll(comments.DataList);
			// a page shorter than pageSize means there is nothing more to load
			if (comments.DataList.size() < Integer.parseInt(ZenneNorApi.pageSize)) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void doUserRequest(String url, JsonResponseHandle handler) {
		// The request is sent only when a non-empty user id comes back; otherwise nothing is
		// posted.
		String uid = new SharedPreferencesHelper(getActivity())
				.getUidorLogin();
		if (!TextUtils.isEmpty(uid)) {
			RequestParams userValues = new RequestParams();
			userValues.put("commodity_sid", getActivity().getIntent()
					.getStringExtra("sid"));
			userValues.put("user_sid", uid);
			getHttpClient().post(url, userValues, handler);
		}
	}

	JsonResponseHandle<Result_Comments> mHandler = new JsonResponseHandle<Result_Comments>(
			new TypeToken<Result_Comments>() {
			}, this) {
		@Override
		public void onSuccess(Result_Comments response) {
			// A total of zero shows the empty hint and hides the list with INVISIBLE, which keeps
			// its place in the layout; otherwise the page goes to setView.
			if(response.TotalCount == 0){
				emptyView.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.INVISIBLE);
			}else{
				emptyView.setVisibility(View.INVISIBLE);
				mListView.setVisibility(View.VISIBLE);
				setView(response);
			}
			
		}

		@Override
		public void onFailure(int statusCode, String message) {
			LogHelper.d(TAG,message);
			super.onFailure(statusCode, message);
		}
	};
	JsonResponseHandle<Boolean> isCommentHandler = new JsonResponseHandle<Boolean>(
			new TypeToken<Boolean>() {

			}, this) {
		@Override
		public void onSuccess(Boolean response) {
			// False opens the comment screen for this commodity; true shows the comment-denied
			// toast instead.
			if (!response) {
				Intent mIntent = new Intent(getActivity(),
						SendCommodityCommentActivity.class);
				mIntent.putExtra("tid", getActivity().getIntent()
						.getStringExtra("sid"));
				startActivity(mIntent);
			} else {
				Tools.showToast(getActivity(), R.string.hint_deniedcomment);
			}
		}
	};

}
