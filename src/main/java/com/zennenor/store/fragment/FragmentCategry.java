/*
 * Shows a search bar and a list of categories, hides the standard title bar and lets SearchHelper
 * handle the search bar view. The category response is kept in the result field. If the fragment
 * object outlives its view, the list is rebuilt from that cached result instead of asking the
 * server again. Tapping a category opens the commodity list for it.
 */
package com.zennenor.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zennenor.store.R;
import com.zennenor.store.adapter.CategryAdapter2;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.Category;
import com.zennenor.store.bean.Result_Categrys;
import com.zennenor.store.ui.SearchHelper;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

public class FragmentCategry extends BaseFragment implements AdapterView.OnItemClickListener{

	private ListView mListView;
	private ViewGroup mSearchView;

	private CategryAdapter2 mAdapter;
	
	Result_Categrys result;

	static FragmentCategry newInstance(){
		FragmentCategry instance = new FragmentCategry();

		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = _createView(inflater, container, savedInstanceState, R.layout.activity_categry);
		mListView = (ListView) view.findViewById(R.id.list);
		mSearchView=(ViewGroup) view.findViewById(R.id.searchbar);
		mTitleHelper.setVisibility(View.GONE);
		new SearchHelper(getActivity(),mSearchView);
		return view;
	}

	/**
	 * Caches the response and builds a new adapter from its Categories on each call. The click
	 * listener is set here, so taps are handled only once data has arrived.
	 */
	private void setView(Result_Categrys categrys){
		this.result=categrys;
		mAdapter=new CategryAdapter2(getActivity(), categrys.Categories);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void doRequest() {
		if (!Tools.isConnecting(getActivity()))
			Tools.showToast(getActivity(), R.string.hint_connectionless);
		getHttpClient().post("http://api.store.example/CommodityApi/QueryCategrysAndTimelines",	mHandler);
		super.doRequest();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A cached result means data arrived before, so the view is rebuilt from it; only a first
		// creation sends the request.
		if(result!=null){
			setView(result);
		}else
			doRequest();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	JsonResponseHandle<Result_Categrys> mHandler = new JsonResponseHandle<Result_Categrys>(
			new TypeToken<Result_Categrys>() {}, this) {
		@Override
		public void onSuccess(Result_Categrys response) {
			setView(response);
		}
		public void onFailure(int statusCode, String message) {
			System.out.println(statusCode+"   "+message);
			super.onFailure(statusCode, message);
		};
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Category category=mAdapter.getItem(position);
		// The category Sid is passed for both of the first two arguments, followed by the category
		// name.
		IntentUtils.intent2Commoditys(getActivity(), category.Sid, category.Sid, category.Name);
	}

}
