/*
 * Shows a paged, pull-to-refresh list of commodities whose query depends on the "type" extra of
 * the hosting activity's intent: by category, by keyword, or items waiting for evaluation.
 * onActivityCreated picks the endpoint and seeds the shared RequestParams, then doRequest adds the
 * page fields and posts, and mHandler passes the parsed Result_Commoditys to setView, which
 * replaces or appends adapter rows and switches pull-up paging on or off. doRefresh, doMore and
 * the submit button set pageNum and isRefresh just before each request, and setView reads
 * isRefresh when the answer arrives. The sort panel built by initCateGory writes its selection
 * into the same params when submit is pressed.
 */
package com.zennenor.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.adapter.CommodityAdapter;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.BaseCategory;
import com.zennenor.store.bean.Result_Commoditys;
import com.zennenor.store.http.ZenneNorApi;
import com.zennenor.store.ui.CategoryList;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentCommoditys extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	public static final int Type_Query_Category = 1;// 类别
	public static final int Type_Query_KeyWord = 0;// 关键字
	public static final int Type_Query_NeedEvaluate = 2;// 待评价

	private PullToRefreshListView mListView;
	private ViewGroup emptyView;// 空
	private CommodityAdapter mAdapter;
	private CategoryList mCategoryView;

	/**
	 * Page index starting at 1, sent as pn or PageNum; reset to 1 on refresh or submit and
	 * increased by one on pull-up.
	 */
	private int pageNum = 1;
	/**
	 * Holds -1 until onActivityCreated reads the intent extra; no switch branch matches -1, so
	 * then no page or sort keys are added and url stays empty.
	 */
	private int type = -1;
	private String url = "";
	/**
	 * One params object shared by every request of this fragment: keys put here stay, and a later
	 * put with the same key replaces the earlier value, so the search term, sort choice and page
	 * size carry over into paging.
	 */
	private RequestParams values = new RequestParams();
	/**
	 * Read by setView when a response arrives: true clears the adapter first, false appends the
	 * new page to the rows already shown.
	 */
	private boolean isRefresh;
	private View btn_submit;

	public static FragmentCommoditys newInstance() {
		return new FragmentCommoditys();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = _createView(inflater, container, savedInstanceState, R.layout.activity_list_with_hint);
		mListView = (PullToRefreshListView) v.findViewById(R.id.list);
		// Both pull directions start enabled; setView narrows this to pull-down only once a short
		// or empty page shows there is nothing more to load.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new CommodityAdapter(getActivity(), type);
		mListView.setAdapter(mAdapter);
		// Pull-down reloads from page 1 and pull-up fetches the next page; both go through
		// doRequest with the shared params.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				doRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				doMore();
			}
		});

		emptyView = (ViewGroup) v.findViewById(R.id.emptylayout);

		mCategoryView = (CategoryList) v.findViewById(R.id.categorylist);
		btn_submit = v.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		type = getActivity().getIntent().getIntExtra("type", -1);
		switch (type) {
		// Category and keyword queries get a right title button, wired to onClick, that opens the
		// sort panel; the evaluation list hides the right image instead.
		case Type_Query_Category:
			url = "http://home.shop.example/CommodityApi/QueryCommoditys";
			values.put("c1", getActivity().getIntent().getStringExtra("c1"));
			mTitleHelper.setRText("筛选", this);
			break;
		case Type_Query_KeyWord:
			url = "http://home.shop.example/CommodityApi/QueryCommoditysByKeyWords";
			values.put("KeyWords", getActivity().getIntent().getStringExtra("keyword"));
			mTitleHelper.setRText("筛选", this);
			break;
		case Type_Query_NeedEvaluate:
			url = "http://home.shop.example/OrderApi/NeedEvaluate";
			mTitleHelper.setRImageVis(View.GONE);
			break;
		default:
			break;
		}
		mTitleHelper.setBtnBack(getActivity());
		mTitleHelper.setTitle(getActivity().getIntent().getStringExtra("title"));

		// The first load and panel setup run only while the adapter holds no rows; the sort key
		// starts at ZenneNorApi.Sort_Default under the name each endpoint expects, od or OrderBy.
		if (mAdapter.getCount() == 0) {
			switch (type) {
			case Type_Query_Category:
				values.put("od", String.valueOf(ZenneNorApi.Sort_Default));
				break;
			case Type_Query_KeyWord:
				values.put("OrderBy", String.valueOf(ZenneNorApi.Sort_Default));
				break;
			default:
				break;
			}
			doRequest();
			initCateGory();
		}
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Builds the sort panel: one primary entry whose id is the request key for the current type,
	 * and seven options with ids 0 to 6 offered under it. For the evaluation type the primary list
	 * stays empty.
	 */
	private void initCateGory() {
		ArrayList<BaseCategory> primaryCategorys = new ArrayList<BaseCategory>();
		switch (type) {
		case Type_Query_Category:
			primaryCategorys.add(new BaseCategory("od", "排序方式"));
			break;
		case Type_Query_KeyWord:
			primaryCategorys.add(new BaseCategory("OrderBy", "排序方式"));
			break;
		default:
			break;
		}
		HashMap<Integer, List<BaseCategory>> categorys = new HashMap<Integer, List<BaseCategory>>();
		ArrayList<BaseCategory> second = new ArrayList<BaseCategory>();
		second.add(new BaseCategory("0", "默认"));
		second.add(new BaseCategory("1", "价格升序"));
		second.add(new BaseCategory("2", "价格降序"));
		second.add(new BaseCategory("3", "成交量升序"));
		second.add(new BaseCategory("4", "成交量降序"));
		second.add(new BaseCategory("5", "浏览量升序"));
		second.add(new BaseCategory("6", "浏览量降序"));

		// Key 0 matches the position of the single primary entry added above.
		categorys.put(0, second);

		mCategoryView.init(new CategoryList.Listener() {
			@Override
			public void onSelected(BaseCategory primary, BaseCategory second) {
			}

			@Override
			public void onScroll(BaseCategory primary) {
			}
		}, primaryCategorys, categorys);
	}

	@Override
	public void doRequest() {
		if (!Tools.isConnecting(getActivity())) {
			Tools.showToast(getActivity(), R.string.hint_connectionless);
		}
		switch (type) {
		case Type_Query_Category:
			values.put("pn", String.valueOf(pageNum));
			values.put("pz", ZenneNorApi.pageSize);
			break;
		case Type_Query_KeyWord:
			values.put("PageNum", String.valueOf(pageNum));
			values.put("PageSize", ZenneNorApi.pageSize);
			break;
		case Type_Query_NeedEvaluate:
			values.put("pn", String.valueOf(pageNum));
			values.put("pz", ZenneNorApi.pageSize);
			break;
		default:
			break;
		}
		System.out.println(url + "?" + values);
		getHttpClient().post(url, values, mHandler);
		super.doRequest();
	}

	/**
	 * Moves to the next page and marks the answer to be appended; after pages 1 and 2 are shown, a
	 * pull-up asks for page 3.
	 */
	private void doMore() {
		pageNum++;
		isRefresh = false;
		doRequest();
	}

	/**
	 * Starts again from page 1 and marks the answer to replace the current rows.
	 */
	private void doRefresh() {
		pageNum = 1;
		isRefresh = true;
		doRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title button toggles the panel that holds mCategoryView; bringToFront keeps it drawn
		// above the list while shown.
		case R.id.title_right_text_btn:
			View ll = (View) mCategoryView.getParent();
			if (ll.getVisibility() == View.GONE) {
				ll.setVisibility(View.VISIBLE);
				ll.bringToFront();
			} else {
				ll.setVisibility(View.GONE);
			}
			break;
		// Hides the panel, copies the chosen sort into the shared params and reloads from page 1,
		// replacing the rows.
		case R.id.btn_submit:
			((View) mCategoryView.getParent()).setVisibility(View.GONE);

			mCategoryView.getSelect(values);
			pageNum = 1;
			isRefresh = true;
			// Only the page number is rewritten here; the page size stays whatever an earlier
			// doRequest put into the params.
			switch (type) {
			case Type_Query_Category:
				values.put("pn", String.valueOf(pageNum));
				break;
			case Type_Query_KeyWord:
				values.put("PageNum", String.valueOf(pageNum));
				break;
			default:
				break;
			}
			getHttpClient().get(url, values, mHandler);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header views of the inner ListView, so subtracting them gives
		// the adapter index; with one header, the row at position 1 maps to item 0.
		position -= mListView.getRefreshableView().getHeaderViewsCount();
		IntentUtils.intent2CommodityDetail(getActivity(), mAdapter.getItem(position).getSid());
	}

	/**
	 * Parses the response body as Result_Commoditys and hands it straight to setView.
	 */
	JsonResponseHandle<Result_Commoditys> mHandler = new JsonResponseHandle<Result_Commoditys>(
			new TypeToken<Result_Commoditys>() {
			}, this) {

		@Override
		public void onSuccess(final Result_Commoditys response) {
			setView(response);
		}

	};

	@Override
	public void onRequestFinish() {
		mListView.onRefreshComplete();
		super.onRequestFinish();
	}

	public void setView(Result_Commoditys response) {
		// The item listener and empty view are attached only once a response has arrived, so the
		// empty layout does not show before the first load.
		mListView.setOnItemClickListener(this);
		mListView.setEmptyView(emptyView);
		if (isRefresh) {
			mAdapter.clear();
		}
		// A page shorter than ZenneNorApi.pageSize is taken as the last one: with a page size of
		// 10, 7 rows turn pull-up off while 10 rows keep both directions. An empty page also turns
		// pull-up off and, on a refresh, leaves the list cleared.
		if (response.DataList.size() > 0) {
			mAdapter.addAll(response.DataList);
			if (response.DataList.size() < Integer.parseInt(ZenneNorApi.pageSize)) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

}
