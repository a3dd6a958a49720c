/*
 * Builds the home screen from one ShowPage response: search bar, a rolling advert banner, and one
 * commodity row per item. onActivityCreated either rebuilds from the kept result or sends the
 * request, and mHandler stores the response in result before calling setView. A banner click is
 * mapped back to its advert by comparing the image's tag with each advert's banner picture string.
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
import com.zennenor.store.bean.ShowPage;
import com.zennenor.store.ui.CommodityHelper;
import com.zennenor.store.ui.SearchHelper;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.ui.ADRollView;
import com.telmevik.baselib.util.Tools;

import java.util.ArrayList;

public class FragmentIndex extends BaseFragment {

	private ViewGroup mSearchView;
	private RelativeLayout mADView;
	private LinearLayout mThemeView, mCommodityView;
	/**
	 * Last successful response, kept on the fragment so a rebuilt view is filled again without a
	 * new request.
	 */
	private ShowPage result;

	/**
	 * The index argument is not used; every call returns a new fragment.
	 */
	static FragmentIndex newInstance(int index) {
		return new FragmentIndex();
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
		if (result.commoditys != null && !result.commoditys.isEmpty()) {
			// One CommodityHelper per commodity, each given the shared container and its own item.
			for (int i = 0, size = result.commoditys.size(); i < size; i++)
				new CommodityHelper(getActivity(), mCommodityView, result.commoditys.get(i));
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

		View v = _createView(inflater, container, savedInstanceState, R.layout.activity_index);
		mSearchView = (ViewGroup) v.findViewById(R.id.searchbar);
		mADView = (RelativeLayout) v.findViewById(R.id.adlayout);
		mThemeView = (LinearLayout) v.findViewById(R.id.themelayout);
		mCommodityView = (LinearLayout) v.findViewById(R.id.commoditylayout);

		return v;
	}

	JsonResponseHandle<ShowPage> mHandler = new JsonResponseHandle<ShowPage>(new TypeToken<ShowPage>() {
	}, this) {

		@Override
		public void onSuccess(final ShowPage response) {
			result = response;
			setView();
		}

	};
}
