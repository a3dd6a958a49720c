/*
 * Shows one order, loaded by the order sequence passed in the intent extra "id", as header fields
 * above a sticky-header list of its items. Each response goes through setView, which also decides
 * whether the pay button appears and stores the order Sid on it for the click handler. The
 * adapter's receive callback reloads the order, and tapping an item opens that commodity's detail.
 */
package com.zennenor.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.adapter.OrderDetailAdapter;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.OrderClass;
import com.zennenor.store.bean.OrderDetail;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Order sequence sent as order_seq; it is null if the extra was absent.
	 */
	private String id;
	private StickyListHeadersListView mListView;
	private OrderDetailAdapter mAdapter;
	private TextView ActualAmount, OrderNo, OrderStatus, ReceivePerson, MobleNum, DeliveryAddr;
	private View btn_submit;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		initView();
		initTitie();
		doRequest();
	}

	private void initView() {
		_setContentView(R.layout.activity_orderdetail);
		mListView = (StickyListHeadersListView) findViewById(R.id.list);
		mAdapter = new OrderDetailAdapter(mContext);
		mAdapter.setCancleListener(new OrderDetailAdapter.onCancleListener() {
			
			@Override
			public void onReceiver() {
				// Reloads so that the status and the pay button reflect the receipt.
				doRequest();
			}
			@Override
			public void onCancle(String orderid) {
			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		ActualAmount = (TextView) findViewById(R.id.ActualAmount);
		OrderNo = (TextView) findViewById(R.id.OrderNo);
		OrderStatus = (TextView) findViewById(R.id.OrderStatus);
		ReceivePerson = (TextView) findViewById(R.id.ReceivePerson);
		MobleNum = (TextView) findViewById(R.id.MobleNum);
		DeliveryAddr = (TextView) findViewById(R.id.DeliveryAddr);
		btn_submit = findViewById(R.id.btn_submit);
	}

	private void initTitie() {
		mTitleHelper.setTitle("订单详情");
		mTitleHelper.setBtnBack(this);
	}

	private void setView(OrderDetail detail){
		// The Sid is tagged before the listener is attached, so onClick never reads a missing tag;
		// before the first response the button has no listener at all.
		btn_submit.setTag(detail.Sid);
		ActualAmount.setText("¥" + detail.OriginalAmount);
		OrderNo.setText(detail.OrderNo);
		OrderStatus.setText(OrderClass.getOrderStatus(detail.OrderStatus));
		ReceivePerson.setText(detail.ReceivePerson);
		MobleNum.setText(detail.MobleNum);
		DeliveryAddr.setText(detail.DeliveryAddr);
		btn_submit.setOnClickListener(this);
		// Only the exact status code "S10O" shows the pay button; otherwise INVISIBLE keeps the
		// button's layout space.
		if("S10O".equals(detail.OrderStatus)) {
			btn_submit.setVisibility(View.VISIBLE);
		}else{
			btn_submit.setVisibility(View.INVISIBLE);
		}
		mAdapter.setData(detail.Details);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit :
			// Uses the Sid from the latest response, not the id from the intent.
			submitOrder(btn_submit.getTag().toString());
			break;
		}
	}

	public void submitOrder(String orderid) {
		IntentUtils.intent2AliPay2(mContext, orderid);
	}
	
	@Override
	public void doRequest() {
		RequestParams values = new RequestParams();
		values.put("order_seq", id);
		getHttpClient().get("https://api.shop.example/OrderApi/OrderDetail", values,
				new JsonResponseHandle<OrderDetail>(new TypeToken<OrderDetail>() {
				}, this) {
					@Override
					public void onSuccess(OrderDetail model) {
						setView(model);
					}
					@Override
					public void onFailure(int code, String msg) {
						Tools.showToast(mContext, msg);
						super.onFailure(code, msg);
					}
				});
		super.doRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's items directly, and the item's Sid names the commodity to
		// open.
		IntentUtils.intent2CommodityDetail(mContext, mAdapter.getItem(position).Sid);
	}
}
