/*
 * Order confirmation screen: it loads the default address, delivery plan and invoice, plus the
 * postage and total amounts. The user can pick the delivery plan, full or deposit payment, a gift
 * and an invoice, then submit the order. onResume always fires both loads, so returning from the
 * invoice, address or gift screens refreshes the page. The delivery picker posts the new plan and
 * reloads the defaults on success, while the payment picker only changes spilt_paymodel and
 * redraws the amounts from the cached mCost. createOrder sends the chosen split mode, gift keys
 * and stored coordinates, then replaces this screen with the success screen.
 */
package com.zennenor.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.Cost;
import com.zennenor.store.bean.Result_CreateOrder;
import com.zennenor.store.bean.Result_Invoice;
import com.zennenor.store.bean.Result_QueryInfo;
import com.zennenor.store.bean.Result_QueryInfoData;
import com.zennenor.store.ui.SelectDeliveryPopupWindow;
import com.zennenor.store.ui.SelectPayModeWindow;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.text.DecimalFormat;

/**
 * 下单页面
 */  
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	SelectPayModeWindow mPayModeWindow;
	SelectDeliveryPopupWindow mDeliveryPopupWindow;

	TextView name, phone, address, text_invoice, text_gift, pay_info, pay_need,
			text_mode_delivery, text_method_pay;
	View btn_address, btn_mode_pay, btn_mode_delivery, btn_gift, btn_invoice,
			btn_method_pay;

	/**
	 * Split mode sent with the order: "NO" for full payment or "EQUAL" for a deposit; it also
	 * picks which branch setPayView shows.
	 */
	String spilt_paymodel = "NO";
	/**
	 * Assigned only here, so doUpdatePayMode always sends "ALI".
	 */
	String pay_mode = "ALI";
	/**
	 * Index-aligned with the delivery picker's countWheel, and the next array with its monthWheel;
	 * an item picked at position 2 sends "DN" or "WD".
	 */
	String delivery_time_modes[] = {"D", "N", "DN"};
	String delivery_date_modes[] = {"D", "W", "WD"};
	private final int REQUEST_CODE_INVOICE = 100;
	private final int REQUEST_CODE_ADDRESS = 101;
	private final int REQUEST_CODE_GIFT = 102;

	private Result_QueryInfoData mOrderInfo;
	private Cost mCost;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initTitie();
	}

	@Override
	protected void onResume() {
		doRequest();
		getCost();
		super.onResume();
	}

	/**
	 * The gift keys stay empty until a gift is picked in onActivityResult, and are posted as they
	 * are with the order.
	 */
	String paper_type = "", paper_key = "";
	private void initView() {
		_setContentView(R.layout.activity_order);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		text_invoice = (TextView) findViewById(R.id.text_invoice);

		btn_address = findViewById(R.id.btn_address);
		btn_address.setOnClickListener(this);

		btn_mode_pay = findViewById(R.id.btn_mode_pay);
		btn_mode_pay.setOnClickListener(this);

		btn_mode_delivery = findViewById(R.id.btn_mode_delivery);
		btn_mode_delivery.setOnClickListener(this);
		text_mode_delivery = (TextView) findViewById(R.id.text_mode_delivery);
		mDeliveryPopupWindow = new SelectDeliveryPopupWindow(mContext, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: monthWheel at 2 and countWheel at 0 give date mode "WD" and time mode
				// "D", while the label joins the picker's own texts at those positions.
				String date_mode = delivery_date_modes[mDeliveryPopupWindow.monthWheel.getCurrentItem()];
				String time_mode = delivery_time_modes[mDeliveryPopupWindow.countWheel.getCurrentItem()];
				text_mode_delivery.setText(mDeliveryPopupWindow.mModes.get(mDeliveryPopupWindow.monthWheel.getCurrentItem())
						+ "-" + 
						mDeliveryPopupWindow.mTimes.get(mDeliveryPopupWindow.countWheel.getCurrentItem()));
				doUpdatePayMode(date_mode, time_mode);
				mDeliveryPopupWindow.dismiss();
			}
		});

		btn_gift = findViewById(R.id.btn_gift);
		btn_gift.setOnClickListener(this);
		text_gift = (TextView) findViewById(R.id.text_gift);

		btn_invoice = findViewById(R.id.btn_invoice);
		btn_invoice.setOnClickListener(this);

		btn_method_pay = findViewById(R.id.btn_method_pay);
		btn_method_pay.setOnClickListener(this);
		text_method_pay = (TextView) findViewById(R.id.text_method_pay);
		text_method_pay.setText("支付全额");
		mPayModeWindow = new SelectPayModeWindow(mContext, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel position 0 means full payment and 1 means deposit; any other position
				// keeps the previous mode.
				switch (mPayModeWindow.monthWheel.getCurrentItem()) {
				case 0:
					spilt_paymodel = "NO";
					text_method_pay.setText("支付全额");
					break;
				case 1:
					spilt_paymodel = "EQUAL";
					text_method_pay.setText("支付定金");
					break;
				}
				setPayView();
				mPayModeWindow.dismiss();
			}
		});
		pay_info = (TextView) findViewById(R.id.pay_info);
		pay_need = (TextView) findViewById(R.id.pay_need);
	}

	private void initTitie() {
		mTitleHelper.setTitle("确认订单");
		mTitleHelper.setBtnBack(this);
		mTitleHelper.setRImage(R.drawable.title_btn_submit);
		mTitleHelper.setRClickListener(this);
	}

	private void setView(Result_QueryInfo queryInfo) {
		// Stored even when the address is missing, so createOrder can tell a missing address (sid
		// 0) from a failed load (null).
		mOrderInfo = queryInfo != null ? queryInfo.data : null;
		if (queryInfo != null && queryInfo.data != null && queryInfo.data.Address.sid != 0) {
			mOrderInfo = queryInfo.data;
			name.setText(mOrderInfo.Address.receive_person);
			phone.setText(mOrderInfo.Address.mobile_phone);
			address.setText(mOrderInfo.Address.detail_address);
			String text = "";
			// Each test asks whether the stored code is a suffix of the literal, and the tests run
			// in order; for "WD" only the third branch matches, and a code that matches none adds
			// nothing to the text.
			if ("D".endsWith(mOrderInfo.Address.delivery_date_mode)) {
				text = "仅工作日送货";
			} else if ("W".endsWith(mOrderInfo.Address.delivery_date_mode)) {
				text = "仅双休日、节假日送货";
			} else if ("WD".endsWith(mOrderInfo.Address.delivery_date_mode)) {
				text = "均可送货";
			}
			if ("D".endsWith(mOrderInfo.Address.delivery_time_mode)) {
				text += "-" + "仅白天送货";
			} else if ("N".endsWith(mOrderInfo.Address.delivery_time_mode)) {
				text += "-" + "仅晚上送货";
			} else if ("DN".endsWith(mOrderInfo.Address.delivery_time_mode)) {
				text += "-" + "均可送货";
			}
			text_mode_delivery.setText(text);
		}
		
		if (queryInfo != null && mOrderInfo != null && mOrderInfo.Invoice.sid != 0) {
			// The invoice object rides on the view's tag so the invoice button can hand it to the
			// invoice editor.
			text_invoice.setTag(mOrderInfo.Invoice);
			text_invoice.setText(mOrderInfo.Invoice.invoice_title + "  " + mOrderInfo.Invoice.invoice_content);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_img_btn:
			createOrder();
			break;
		case R.id.btn_gift :
			Intent intent = new Intent(this, GiftActivity.class);
			intent.putExtra("isSelected", true);
			startActivityForResult(intent, REQUEST_CODE_GIFT);
			break;
		case R.id.btn_address:
			intent = new Intent(this, EditAddrInfoActivity.class);
			intent.putExtra("is", true);
			startActivityForResult(intent, REQUEST_CODE_ADDRESS);
			break;
		case R.id.btn_mode_pay:
			Tools.showToast(mContext, "暂时只支持在线付款");
			break;
		case R.id.btn_mode_delivery:
			mDeliveryPopupWindow.showAsDropDown(v);
			break;
		case R.id.btn_invoice:
			intent = new Intent(this, SetupInvoceActivity.class);
			// The tag stays unset until setView has found an invoice with a non-zero sid.
			intent.putExtra(Result_Invoice.class.getSimpleName(),(Result_Invoice) text_invoice.getTag());
			startActivityForResult(intent, REQUEST_CODE_INVOICE);
			break;
		case R.id.btn_method_pay :
			mPayModeWindow.showAsDropDown(v);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the gift result is read here; the other screens rely on onResume reloading the
		// defaults.
		if (requestCode == REQUEST_CODE_GIFT && resultCode == RESULT_OK) {
			paper_type = data.getStringExtra("paper_type");
			paper_key = data.getStringExtra("paper_key");
			text_gift.setText(data.getStringExtra("Title"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void createOrder() {
		if (mOrderInfo == null) {
			Tools.showToast(mContext, "订单信息获取异常");
			return;
		}
		// A zero address sid means there is no saved address yet.
		if (mOrderInfo.Address.sid == 0) {
			Tools.showToast(mContext, "请先创建收货地址信息");
			return;
		}
		if (TextUtils.isEmpty(spilt_paymodel)) {
			Tools.showToast(mContext, "请先选择付款模式");
			return;
		}
		RequestParams values = new RequestParams();
		values.put("spilt_paymodel", spilt_paymodel);
		values.put("paper_type", paper_type);
		values.put("paper_key", paper_key);
		values.put("lat", new SharedPreferencesHelper(mContext).getLatitude());
		values.put("lng", new SharedPreferencesHelper(mContext).getLongitude());
		getHttpClient().post("http://api.shop.example/CommodityApi/SubmitOrder", values,
				new JsonResponseHandle<Result_CreateOrder>(
						new TypeToken<Result_CreateOrder>() {
						}, this) {

					@Override
					public void onSuccess(Result_CreateOrder model) {
						// This screen finishes before the success screen opens, so going back does
						// not return to the submitted order.
						finish();
						Intent intent = new Intent(mContext, OrderSuccessAct.class);
						intent.putExtra(Result_CreateOrder.class.getSimpleName(), model);
						startActivity(intent);
					}

					@Override
					public void onFailure(int code, String msg) {
						Tools.showToast(mContext, msg);
						super.onFailure(code, msg);
					}

				});
	}

	@Override
	public void doRequest() {
		getHttpClient().get("http://api.shop.example/OrderApi/QueryDefualtInfo",
				new JsonResponseHandle<Result_QueryInfo>(
						new TypeToken<Result_QueryInfo>() {

						}, this) {

					@Override
					public void onSuccess(Result_QueryInfo model) {
						// setView accepts a null model and fills in only what is present.
						setView(model);
					}

					@Override
					public void onFailure(int code, String msg) {
						if (!TextUtils.isEmpty(msg))
							Tools.showToast(mContext, msg);
						super.onFailure(code, msg);
					}
				});
		super.doRequest();
	}

	/**
	 * 修改付款和送货计划
	 */
	private void doUpdatePayMode(String date_mode, String time_mode) {
		RequestParams mValues = new RequestParams();
		mValues.put("pay_mode", pay_mode);
		mValues.put("pay_date", date_mode);
		mValues.put("pay_time", time_mode);
		getHttpClient().post("http://api.shop.example/OrderApi/UpdatePayMode", mValues,
				new JsonResponseHandle<Object>(new TypeToken<Object>() {

				}, this) {
					@Override
					public void onSuccess(Object model) {
						Tools.showToast(mContext, R.string.hint_dosuccess);
						// Reloads so that the delivery text shows the plan the server now holds.
						doRequest();
					}

					@Override
					public void onFailure(int code, String msg) {
						Tools.showToast(mContext, msg);
						super.onFailure(code, msg);
					}
				});
	}

	private void getCost() {
		// The handler is a field built once with this activity and reused on every resume.
		getHttpClient().post("http://api.shop.example/CommodityApi/QueryPostageAndTotalAmount", mCostHandler);
	}

	JsonResponseHandle<Cost> mCostHandler = new JsonResponseHandle<Cost>(
			new TypeToken<Cost>() {

			}, this) {

		@Override
		public void onSuccess(Cost model) {
			mCost = model;
			setPayView();
		}

		/**
		 * 异常
		 */
		@Override
		public void onFailure(int errorNo, String errorMsg) {
			LogHelper.d(TAG, errorNo+"-"+errorMsg);
			super.onFailure(errorNo, errorMsg);
		}
	};

	private void setPayView() {
		// Skipped until the first cost response arrives, because the payment picker can call this
		// earlier.
		if (mCost != null) {
			DecimalFormat mFormat = new DecimalFormat("#0.00");
			String info = "", need = "";
			if ("NO".equals(spilt_paymodel)) {
				// Example for full payment: a total of 100 with Postage 12 and Freeage 12 shows
				// goods at ¥100.00 plus postage at ¥0.00, and the amount due comes from
				// needpay_amount_postage.
				info = "商品金额：" + "¥"
						+ mFormat.format(mCost.Amount.total_amount) + "+运费："
						+ "¥"
						+ mFormat.format(mCost.Postage_NO.Postage - mCost.Postage_NO.Freeage);
				need = mFormat.format(mCost.Amount.needpay_amount_postage);
			} else {
				info = "商品金额：" + "¥"
						+ mFormat.format(mCost.Amount.total_amount) + "+运费："
						+ "¥" + mFormat.format(mCost.Postage_EQUAL.Postage)
						+ "(定金收取订单金额的" + mCost.EarnestRate * 100 + "%)";
				// In deposit mode the amount due is earnest_amount instead.
				need = mFormat.format(mCost.Amount.earnest_amount);
			}

			pay_info.setText(info);
			pay_need.setText("应付金额：" + "¥" + need, TextView.BufferType.SPANNABLE);
			Spannable spannable = (Spannable) pay_need.getText();
			// The prefix "应付金额：" is 5 characters long, so the red span starts at the currency sign
			// and covers the whole amount.
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, pay_need.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
