/*
 * Shows the shopping cart as a sticky-header list, with the item count and the amount due, and
 * keeps both up to date. Each resume sends two separate posts: one loads the cart contents into
 * CartAdapter and one loads the totals into the amount text. The adapter is given
 * mCartCountHandler, and clearing the cart goes through mCartClearHandler; on success both
 * handlers send the same two posts again. The item count is also written to the shared
 * MainApplication.count.
 */
package com.zennenor.store.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zennenor.store.R;
import com.zennenor.store.activity.CommodityDetailActivity;
import com.zennenor.store.activity.MainApplication;
import com.zennenor.store.activity.MainTabActivity;
import com.zennenor.store.activity.OrderActivity;
import com.zennenor.store.adapter.CartAdapter;
import com.zennenor.store.base.BaseFragment;
import com.zennenor.store.bean.Cost;
import com.zennenor.store.bean.DeliveryInfo;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentCart  extends BaseFragment implements AdapterView.OnItemClickListener{

	private StickyListHeadersListView mListView;
	private CartAdapter mCartAdapter;
	private TextView needpay_amount,earnest_amount,cart_count;
	

	private View btn_index;
	private View btn_clear;
	int mNum;


	/**
	 * Puts num in the argument bundle under "num", because a fragment's arguments are kept when
	 * the system re-creates it.
	 */
	static FragmentCart newInstance(int num) {
		FragmentCart f = new FragmentCart();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}





	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = _createView(inflater, container, savedInstanceState, R.layout.activity_cart);

		mListView = (StickyListHeadersListView) view.findViewById(R.id.list);

		// The adapter reports its own cart edits through mCartCountHandler, so each change it
		// makes leads to a reload of the list and the totals.
		mCartAdapter = new CartAdapter(getActivity(),mCartCountHandler);

		mListView.setAdapter(mCartAdapter);
		// The list shows this view in its place whenever the adapter has no rows.
		mListView.setEmptyView(view.findViewById(R.id.empty));
		mListView.setOnItemClickListener(this);


		cart_count=(TextView)view.findViewById(R.id.cart_count);

		needpay_amount=(TextView)view.findViewById(R.id.needpay_amount);
		
		earnest_amount=(TextView)view.findViewById(R.id.earnest_amount);

		btn_index =view.findViewById(R.id.button);
		btn_index.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared tab index is reset to 0 before MainTabActivity starts, so the value
				// is already set when that activity opens.
				MainApplication.tab=0;
				Intent mIntent=new Intent(getActivity(),MainTabActivity.class);
				startActivity(mIntent);
			}
		});
		btn_clear=view.findViewById(R.id.button_clear);
		btn_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Success is handled by mCartClearHandler, which reloads the cart and the totals
				// and then hides this button.
				getHttpClient().post("http://api.store.example/CommodityApi/ClearCart",mCartClearHandler);
			}
		});

		return view;
	}




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		mTitleHelper.setTitle("我的购物车");
	
		mTitleHelper.setLText("编辑", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap toggles the adapter's remove mode and flips the clear button between
				// GONE and VISIBLE, so both change together on every tap.
				mCartAdapter.setRemoveMode();
				btn_clear.setVisibility(btn_clear.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
			}
		});
		
		mTitleHelper.setRText("结算", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checkout opens OrderActivity only when the adapter has rows; on an empty cart
				// the tap does nothing.
				if(!mCartAdapter.isEmpty()){
					Intent mIntent=new Intent(getActivity(),OrderActivity.class);
					startActivity(mIntent);
				}
			}
		});
		super.onActivityCreated(savedInstanceState);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both posts run on every resume, so the screen refreshes after coming back from the
		// detail or order screens; the two responses may arrive in either order.
		doRequest();
		getCost();
	}


	@Override
	public void doRequest() {
		// When offline, it shows a toast and returns before super.doRequest(), so nothing is sent.
		if (!Tools.isConnecting(getActivity())) {
			Tools.showToast(getActivity(), R.string.hint_connectionless);
			return;
		}
		getHttpClient().post("http://api.store.example/CommodityApi/QueryCart",mHandler);
		super.doRequest();
	}
	private void getCost() {
		if (!Tools.isConnecting(getActivity())) {
			Tools.showToast(getActivity(), R.string.hint_connectionless);
			return;
		}
		getHttpClient().post("http://api.store.example/CommodityApi/QueryPostageAndTotalAmount", mCostHandler);
		super.doRequest();
	}
	private void clearCart(){
		getHttpClient().post("http://api.store.example/CommodityApi/ClearCart", mCostHandler);
		super.doRequest();
	}
	JsonResponseHandle<List<DeliveryInfo>> mHandler = new JsonResponseHandle<List<DeliveryInfo>>(
			new TypeToken<List<DeliveryInfo>>() {}, this) {
		@Override
		public void onSuccess(List<DeliveryInfo> response) {
			// The server list replaces the adapter data, and the count shown and published below
			// is read back from the adapter.
			mCartAdapter.setData(response);

			cart_count.setText("商品总数:"+mCartAdapter.getCommdityCount());

			// An empty cart hides the payable total, and a filled one shows it again.
			if(mCartAdapter.getCommdityCount()==0){
				needpay_amount.setVisibility(View.GONE);
			}else{
				needpay_amount.setVisibility(View.VISIBLE);
			}

			MainApplication.count=mCartAdapter.getCommdityCount();
		}

		@Override
		public void onFailure(int statusCode, String message) {
			super.onFailure(statusCode, message);
		}
	};
	JsonResponseHandle<Cost> mCostHandler = new JsonResponseHandle<Cost>(
			new TypeToken<Cost>() {}, this) {
		
		@Override
		public void onSuccess(Cost response) {
			// BufferType.SPANNABLE makes getText() return a Spannable, which the cast below
			// depends on. The colour span runs from index 5 to the end. The label is five
			// characters plus '¥', so index 5 is the currency sign. For a total of 12.5 the text
			// has 10 characters, and indices 5 to 10 colour "¥12.5" red.
			needpay_amount.setText("全额支付:¥" + response.Amount.total_amount,
					TextView.BufferType.SPANNABLE);
			earnest_amount.setVisibility(View.GONE);
			Spannable needpaySpannable = (Spannable) needpay_amount.getText();
			needpaySpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5,
					needpay_amount.getText().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Spannable earnestSpannable = (Spannable) earnest_amount.getText();
			earnestSpannable.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.red)), 5,
					earnest_amount.getText().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		@Override
		public void onFailure(int statusCode, String message) {
			LogHelper.d(TAG, statusCode + "-" + message);
			super.onFailure(statusCode, message);
		}
	};
	JsonResponseHandle<Object> mCartCountHandler=new JsonResponseHandle<Object>(new TypeToken<Object>() {}, this){
		public void onSuccess(Object response) {
			// Any successful adapter-side edit re-queries both the cart and the totals, so the
			// count and the amount follow the server.
			doRequest();
			getCost();
		};
		public void onFailure(int statusCode, String message) {
			super.onFailure(statusCode, message);
		};
	};
	JsonResponseHandle<String> mCartClearHandler=new JsonResponseHandle<String>(new TypeToken<String>() {}, this){
		public void onSuccess(String response) {
			doRequest();
			getCost();
			btn_clear.setVisibility(View.GONE);
		};
		public void onFailure(int statusCode, String message) {
			super.onFailure(statusCode, message);
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent=new Intent(getActivity(),CommodityDetailActivity.class);
		// The detail screen gets the tapped item's Sid under the "id" extra.
		mIntent.putExtra("id", mCartAdapter.getItem(position).Sid);
		startActivity(mIntent);
	}


}
