/*
 * Shows the user's saved delivery addresses and reloads them from the server on every onResume, so
 * changes made on other screens appear on return. The adapter reports deletes through
 * AddrListener; each delete goes to the server, and the list reloads on success. When the screen
 * is started with the "is" extra set to true, tapping an address submits it to the address
 * endpoint and, on success, finishes with RESULT_OK. The title button opens the add screen.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.adapter.AddrInfoAdapter;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.OrderAddr;
import com.zennenor.store.util.IntentUtils;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.util.List;

/**
 * list of saved addr info
 * 
 */
public class EditAddrInfoActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    private ViewGroup emptyView;
    private AddrInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_list_with_hint);

        mTitleHelper.setTitle(getString(R.string.title_editaddrinfo));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.btn_addinfo);
        mTitleHelper.setRClickListener(this);

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // setDivider(null) resets the divider height to zero, so the height must be set
        // afterwards. The 5 dp height then leaves a blank gap between rows, e.g. 10 px at density
        // 2.
        mListView.getRefreshableView().setDivider(null);
        mListView.getRefreshableView().setDividerHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // Item taps are handled only when the caller passed "is" as true; otherwise tapping a row
        // does nothing here.
        if (getIntent().getBooleanExtra("is", false))
            mListView.setOnItemClickListener(this);
        mAdapter = new AddrInfoAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // The adapter calls onRemove with the address sid. The delete request also carries the
        // current user's sid, and mRemoveHandler reloads the list after a successful delete.
        mAdapter.setmListener(new AddrListener() {

            @Override
            public void onRemove(String addrsid) {
                RequestParams mValues = new RequestParams();
                mValues.put("addr_sid", addrsid);
                mValues.put("user_sid", getUid());
                getHttpClient().get("http://api.shop.example/OrderApi/DeleteAddress", mValues, mRemoveHandler);
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.emptylayout);
        TextView hint = (TextView) emptyView.findViewById(R.id.hint);
        hint.setText("您还没有收货地址");
        ((View) mListView.getParent()).setBackgroundColor(getResources().getColor(R.color.gray));
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list after returning from the add or edit
        // screen, and it also does the first load after onCreate.
        doRequest();
        super.onResume();
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img_btn:
                IntentUtils.intent2AddAddrInfo(mContext, null);
                break;

            default:
                break;
        }
    }

    @Override
    public void doRequest() {
        RequestParams values = new RequestParams();
        values.put("sid", getUid());
        getHttpClient().get("http://api.shop.example/OrderApi/QueryAddress", values, mHandler);
        super.doRequest();
    }

    /**
     * response handler
     */
    JsonResponseHandle<List<OrderAddr>> mHandler =
            new JsonResponseHandle<List<OrderAddr>>(new TypeToken<List<OrderAddr>>() {
            }, this) {
                @Override
                public void onSuccess(List<OrderAddr> response) {
                    // A null or empty reply shows the empty view with its hint text. Otherwise the
                    // adapter contents are replaced rather than appended, so repeated loads do not
                    // duplicate rows.
                    if (response == null || response.isEmpty()) {
                        // empty view
                        emptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    } else {
                        // addr list
                        emptyView.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        mAdapter.clear();
                        mAdapter.addAll(response);
                    }
                }
            };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pull-to-refresh list positions count header views, so they are shifted to adapter
        // indices; with one header, position 1 is item 0.
        int i = position - mListView.getRefreshableView().getHeaderViewsCount();
        OrderAddr mAddre = mAdapter.getItem(i);
        // Sends the chosen address back with all its fields and its Id as sid, through the same
        // endpoint the add and edit screen uses.
        RequestParams values = new RequestParams();
        values.put("receive_person", mAddre.ReceivePerson);
        values.put("region_sid", mAddre.RegionSid);
        values.put("detail_address", mAddre.DetailAddress);
        values.put("mobile_phone", mAddre.MobilePhone);
        values.put("post_code", mAddre.PostCode);
        values.put("sid", mAddre.Id);
        LogHelper.d(TAG, values.toString());
        getHttpClient().get("http://api.shop.example/OrderApi/ReceiveAddress", values,
                new JsonResponseHandle<String>(new TypeToken<String>() {
                }, this) {
                    @Override
                    public void onSuccess(String response) {
                        Tools.showToast(mContext, getString(R.string.hint_dosuccess));
                        // RESULT_OK tells the calling screen that an address was chosen, and it is
                        // set before the screen closes.
                        setResult(RESULT_OK);
                        finish();
                        doRequest();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        Tools.showToast(mContext, message);
                        super.onFailure(errorCode, message);
                    }
                });
    }

    /**
     * Callback from the adapter for deleting one address by its sid.
     */
    public static interface AddrListener {
        public void onRemove(String addrsid);
    }

    JsonResponseHandle<String> mRemoveHandler =
            new JsonResponseHandle<String>(new TypeToken<String>() {
            }, this) {
                @Override
                public void onSuccess(String response) {
                    // The list is reloaded instead of changed locally, so it matches the server
                    // after the delete.
                    Tools.showToast(mContext, getString(R.string.hint_dosuccess));
                    doRequest();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    Tools.showToast(mContext, message);
                    super.onFailure(errorCode, message);
                }
            };
}
