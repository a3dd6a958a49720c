/*
 * Shows a placed order and pays for it through the Alipay SDK. With an "id" extra it skips its
 * layout and starts payment for that order at once. Otherwise it reads a Result_CreateOrder from
 * the intent, shows its number and amount, and pays when the submit button is pressed. Payment
 * asks the server for order info, hands it to AliPay on a worker thread, and gets the result back
 * on the main thread through mHandler. That handler closes this screen, opens the order list and
 * toasts the status.
 */
package com.zennenor.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.app.lib.Result;
import com.alipay.android.app.sdk.AliPay;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.PortTrainOrder;
import com.zennenor.store.bean.Result_CreateOrder;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

public class OrderSuccessAct extends BaseActivity {

    /**
     * What code for a finished payment; RQF_LOGIN is handled the same way, and only RQF_PAY is
     * sent here.
     */
    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;

    TextView orderseq;
    TextView amount;
    TextView method;
    Result_CreateOrder mCreateOrder;
    View btn_submit;

    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread even though
     * the message comes from the payment thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            Result result = new Result((String) msg.obj);
            LogHelper.d(TAG, (String) msg.obj);
            // Must run before resultCode and resultStatus are read below.
            result.parseResult();

            switch (msg.what) {
                case RQF_PAY:
                case RQF_LOGIN: {
                    // Finishing first takes this screen off the back stack, so going back from the
                    // order list does not return here.
                    finish();
                    startActivity(new Intent(mContext, OrderListActivity.class));
                    if ("9000".equals(result.resultCode)) {
                        Tools.showToast(mContext, result.resultStatus);
                    } else {
                        Tools.showToast(mContext, result.resultStatus);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        // In this path no layout is set, so the views and mCreateOrder stay null and only the
        // payment flow runs.
        if (!TextUtils.isEmpty(id)) {
            submitOrder(id);
        } else {
            mCreateOrder = (Result_CreateOrder) getIntent().getSerializableExtra(
                    Result_CreateOrder.class.getSimpleName());

            initView();
            setView();
        }
    }

    private void initView() {
        _setContentView(R.layout.activity_ordersuccess);
        orderseq = (TextView) findViewById(R.id.orderseq);
        amount = (TextView) findViewById(R.id.amount);
        method = (TextView) findViewById(R.id.method);
        btn_submit = findViewById(R.id.btn_submit);
    }

    private void setView() {
        mTitleHelper.setTitle("提交成功");
        mTitleHelper.setBtnBack(this);

        orderseq.setText(mCreateOrder.order_seq);
        amount.setText(mCreateOrder.actual_amount);
        method.setText("支付宝");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder(mCreateOrder.sid);
            }
        });
    }

    public void submitOrder(String orderid) {
        RequestParams values = new RequestParams();
        values.put("order_sid", orderid);
        values.put("mobile", "true");
        AsyncHttpClient client = super.getHttpClient();
        // The token stored in shared preferences is sent as the MYT_TOKEN header on this request.
        client.addHeader("MYT_TOKEN", new SharedPreferencesHelper(mContext).getMytToken());

        client.get("https://api.shop.example/OrderApi/MonthSetPay", values,
                new JsonResponseHandle<PortTrainOrder>(new TypeToken<PortTrainOrder>() {
                }) {
                    @Override
                    public void onSuccess(PortTrainOrder response) {
                        alipay(response.getOrderInfo());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Tools.showToast(mContext, message);
                        super.onFailure(code, message);
                    }
                });
    }

    private void alipay(final String orderInfo) {
        // The pay call blocks until the user leaves the payment flow, so it runs on its own thread
        // and passes its result string back as a message.
        new Thread() {
            public void run() {
                AliPay alipay = new AliPay(OrderSuccessAct.this, mHandler);
                String result = alipay.pay(orderInfo);
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }.start();
    }
}
