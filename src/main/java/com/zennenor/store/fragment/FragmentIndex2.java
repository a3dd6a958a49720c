/*
 * Builds the second home screen from a ShowPage2 response fetched with the client platform and
 * stored coordinates: search bar, advert banner, two fixed category shortcuts, a commodity block
 * and a list of latest activities. onActivityCreated reuses result when present; otherwise
 * doRequest posts, and mHandler stores the response before calling setView. categry1 and categry2
 * are found in onCreateView but get their listeners only in setView, so they do nothing until data
 * has arrived.
 */
package com.zennenor.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.Advertising;
import com.zennenor.store.bean.ShowPage2;
import com.zennenor.store.ui.Commodity3Helper;
import com.zennenor.store.ui.SearchHelper;
import com.zennenor.store.ui.StatusHelper;
import com.zennenor.store.util.IntentUtils;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.ui.ADRollView;
import com.telmevik.baselib.util.Tools;

import java.util.ArrayList;

public class FragmentIndex2 extends BaseFragment {

	private ViewGroup mSearchView;
	private RelativeLayout mADView;
	private LinearLayout mCommoditylayout;
	private LinearLayout mStatuslayout;
	/**
	 * Last successful response, kept so a rebuilt view is filled again without a new request.
	 */
	private ShowPage2 result;
	private View categry1, categry2;

	/**
	 * The index argument is not used; every call returns a new fragment.
	 */
	static FragmentIndex2 newInstance(int index) {
		return new FragmentIndex2();
	}

	private void setView() {
		new SearchHelper(getActivity(), mSearchView);

		if (result.advertising != null && !result.advertising.isEmpty()) {
			ArrayList<View> list = new ArrayList<View>();
			ImageView image;
			// Each banner image is tagged with its advert's picture string, the value the click
			// handler matches against.
			for (int i = 0, size = result.advertising.size(); i < size; i++) {
				image = new ImageView(getActivity());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				list.add(image);
				image.setTag(result.advertising.get(i).ad_banner_pic);
			}

			ADRollView adRollView = new ADRollView();
			adRollView.create(getActivity(), mADView, list, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Advertising advertising;
					// Takes the first advert whose banner picture equals the clicked view's tag
					// and opens commodity detail only when its type is COMMODITY; other types do
					// nothing, and two adverts with the same picture resolve to the first.
					for (int i = 0, size = result.advertising.size(); i < size; i++) {
						advertising = result.advertising.get(i);
						if (v.getTag().toString().equals(advertising.ad_banner_pic)) {
							if ("COMMODITY".equals(advertising.ad_object_type))
								IntentUtils.intent2CommodityDetail(getActivity(), advertising.ad_object_sid);
							break;
						}
					}
				}
			});
		}

		// Each shortcut opens the commodity list for a fixed category id with "0" and a fixed
		// title; neither comes from the response.
		categry1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 奶粉辅食
				IntentUtils.intent2Commoditys(getActivity(),"432","0","奶粉辅食");
			}
		});
		categry2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 尿布湿巾
				IntentUtils.intent2Commoditys(getActivity(),"433","0","尿布湿巾");
			}
		});

		// All commodities go to a single Commodity3Helper, unlike the latest activities below,
		// which get one helper each.
		if (result.commoditys != null && !result.commoditys.isEmpty()) {
			new Commodity3Helper(getActivity(), mCommoditylayout, result.commoditys);
		}
		// One StatusHelper per latest activity, each added into mStatuslayout.
		if (result.latestactivities != null && !result.latestactivities.isEmpty()) {
			for (int i = 0, size = result.latestactivities.size(); i < size; i++)
				new StatusHelper(getActivity(), mStatuslayout, result.latestactivities.get(i));
		}
	}

	@Override
	public void doRequest() {
		// Offline, only a toast is shown and nothing is sent, so the screen stays empty until
		// doRequest runs again.
		if (!Tools.isConnecting(getActivity())) {
			Tools.showToast(getActivity(), R.string.hint_connectionless);
		} else {
			RequestParams values = new RequestParams();
			values.put("ForType", "Android");// 应用类别
			// Coordinates come from values stored earlier in preferences, not from a fresh
			// location fix.
			values.put("lat", new SharedPreferencesHelper(getActivity()).getLatitude());// 当前客户端的纬度
			values.put("lng", new SharedPreferencesHelper(getActivity()).getLongitude());// 当前客户端的经度
			getHttpClient().post("http://home.shop.example/GeneralApi/ShowPage", values, mHandler);
			super.doRequest();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mTitleHelper.setVisibility(View.GONE);
		// Reuses the stored response when one exists, otherwise fetches it.
		if (result != null) {
			setView();
		} else {
			doRequest();
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = _createView(inflater, container, savedInstanceState, R.layout.activity_index2);
		mSearchView = (ViewGroup) v.findViewById(R.id.searchbar);
		mADView = (RelativeLayout) v.findViewById(R.id.adlayout);
		mCommoditylayout = (LinearLayout) v.findViewById(R.id.commoditylayout);
		mStatuslayout = (LinearLayout) v.findViewById(R.id.latestactivitieslayout);
		// The shortcut views are only looked up here; setView attaches their click handlers.
		categry1 = v.findViewById(R.id.categry1);
		categry2 = v.findViewById(R.id.categry2);

		return v;
	}

	JsonResponseHandle<ShowPage2> mHandler = new JsonResponseHandle<ShowPage2>(new TypeToken<ShowPage2>() {
	}, this) {

		@Override
		public void onSuccess(final ShowPage2 response) {
			// Stores the response before setView, which reads it both while building and later
			// inside the banner click handler.
			result = response;
			setView();
		}

	};
}
