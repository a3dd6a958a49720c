/*
 * Lets the user create or edit one delivery address and send it to the server. onCreate takes an
 * optional OrderAddr from the intent, fills in the fields in edit mode, and requests the full
 * region list. mHandler keeps every region in mAll and picks out the provinces. Tapping the region
 * field opens a province dialog and then a city dialog built from mAll, and the chosen city's sid
 * is kept in addrsid. The submit button runs checkForm, which validates the fields, sends them,
 * and closes the screen on success.
 */
package com.zennenor.store.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.OrderAddr;
import com.zennenor.store.bean.ProvincesAndCities;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.ExpresssoinValidateUtil;
import com.telmevik.baselib.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * addr add or edit
 * 
 */
public class EditAddrAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView name;
    private TextView addr;
    private TextView detail;
    private TextView phone;
    private TextView code;

    /**
     * Region sid of the chosen city, sent as region_sid; an empty value or "0" counts as no city
     * chosen. It is set from the loaded address or by the city dialog.
     */
    private String addrsid;

    private OrderAddr mOrderAddr;

    /**
     * Every region row from the server. mProvinces holds the rows with parent_sid 0, and mCities
     * is rebuilt from mAll each time a province is picked.
     */
    private List<ProvincesAndCities> mAll;
    private List<ProvincesAndCities> mProvinces;
    private List<ProvincesAndCities> mCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_edit_addrinfo);

        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);
        name = (TextView) findViewById(R.id.name);
        addr = (TextView) findViewById(R.id.addr);
        detail = (TextView) findViewById(R.id.detail);
        phone = (TextView) findViewById(R.id.phone);
        code = (TextView) findViewById(R.id.code);

        mAll = new ArrayList<>();
        mProvinces = new ArrayList<>();
        mCities = new ArrayList<>();

        // With no extra the screen is in add mode with a blank OrderAddr. Otherwise setView copies
        // the address into the fields before doRequest, so addrsid is already set when the region
        // list arrives and mHandler can show its province and city names.
        mOrderAddr = (OrderAddr) getIntent().getSerializableExtra("OrderAddr");
        if (mOrderAddr == null) {
            mTitleHelper.setTitle(getString(R.string.title_addaddrinfo));
            mOrderAddr = new OrderAddr();
        } else {
            mTitleHelper.setTitle(getString(R.string.title_editaddr));
            setView();
        }

        doRequest();
    }

    private void checkForm() {
        // Each failed check appends its own message line, so all problems appear together in one
        // toast instead of stopping at the first.
        String msg = "";
        if (TextUtils.isEmpty(name.getText().toString())) {
            msg += "收货人不能为空\n";
        }
        if (TextUtils.isEmpty(addrsid) || "0".equals(addrsid)) {
            msg += "城市不能为空\n";
        }
        if (TextUtils.isEmpty(detail.getText().toString())) {
            msg += "收货地址不能为空\n";
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            msg += "手机号码不能为空\n";
        }
        if (!ExpresssoinValidateUtil.isMobilePhone(phone.getText().toString())) {
            msg += "请输入正确格式的手机号\n";
        }
        if (TextUtils.isEmpty(code.getText().toString())) {
            msg += "邮编不能为空\n";
        }
        if (TextUtils.isEmpty(msg)) {
            RequestParams values = new RequestParams();
            values.put("receive_person", name.getText().toString());
            values.put("region_sid", addrsid);
            values.put("detail_address", detail.getText().toString());
            values.put("mobile_phone", phone.getText().toString());
            values.put("post_code", code.getText().toString());
            if (mOrderAddr != null) {
                values.put("sid", mOrderAddr.Id);
            }
            // The server reply goes to mSubmitHandler, which shows a success toast and closes the
            // screen, or shows the server's message on failure.
            getHttpClient().get("http://api.shop.example/OrderApi/ReceiveAddress", values, mSubmitHandler);
        } else {
            // Drops the last line break: two failures build "A\nB\n", which is shown as "A\nB".
            if (msg.endsWith("\n")) {
                msg = msg.substring(0, msg.length() - 1);
            }
            Tools.showToast(mContext, msg);
        }
    }

    private void setView() {
        name.setText(mOrderAddr.ReceivePerson);
        detail.setText(mOrderAddr.DetailAddress);
        phone.setText(mOrderAddr.MobilePhone);
        code.setText(mOrderAddr.PostCode);
        addrsid = mOrderAddr.RegionSid;
    }

    /**
     * Shows a list dialog of region names, where mode 0 lists provinces and mode 1 lists cities.
     * The which index maps straight back into mList because items is filled in the same order.
     */
    private void showDialog(List<ProvincesAndCities> mList, final int mode) {
        String[] items = new String[mList.size()];
        int i = 0;
        for (ProvincesAndCities temp : mList) {
            items[i++] = temp.name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mode == 0) {
                    // Rebuilds the city list from mAll. It takes the rows that share the picked
                    // province's sina_provincy and skips province rows (parent_sid 0). The
                    // province name then replaces the field text, and a city dialog opens.
                    mCities.clear();
                    int id = mProvinces.get(which).sina_provincy;
                    for (int i = 0; i < mAll.size(); i++) {
                        if (mAll.get(i).sina_provincy == id && mAll.get(i).parent_sid != 0) {
                            mCities.add(mAll.get(i));
                        }
                    }
                    addr.setText(mProvinces.get(which).name);
                    showDialog(mCities, 1);
                } else {
                    // addrsid changes only when a city is picked. The city name is appended after
                    // the province text set in mode 0, giving "province city".
                    addrsid = String.valueOf(mCities.get(which).sid);
                    addr.append(" " + mCities.get(which).name);
                }
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img_btn:
                checkForm();
                break;

            default:
                break;
        }
    }

    @Override
    public void doRequest() {
        getHttpClient().get("http://api.shop.example/OrderApi/ProvincesAndCities", mHandler);
        super.doRequest();
    }

    JsonResponseHandle<String> mSubmitHandler =
            new JsonResponseHandle<String>(new TypeToken<String>() {
            }, this) {
                @Override
                public void onSuccess(String response) {
                    Tools.showToast(mContext, R.string.hint_dosuccess);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    Tools.showToast(mContext, message);
                    super.onFailure(errorCode, message);
                }
            };

    JsonResponseHandle<List<ProvincesAndCities>> mHandler =
            new JsonResponseHandle<List<ProvincesAndCities>>(
                    new TypeToken<List<ProvincesAndCities>>() {
                    }, this) {
                @Override
                public void onSuccess(List<ProvincesAndCities> response) {
                    // Provinces are the rows with parent_sid 0; cities stay in mAll until a
                    // province is picked in the dialog.
                    mAll.addAll(response);
                    for (int i = 0; i < response.size(); i++) {
                        if (response.get(i).parent_sid == 0)
                            mProvinces.add(response.get(i));
                    }
                    // The region field opens the province dialog on a click or when it gains
                    // focus. These listeners are attached only here, after the region list has
                    // loaded.
                    addr.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showDialog(mProvinces, 0);
                        }
                    });
                    addr.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                showDialog(mProvinces, 0);
                            }
                        }
                    });
                    // In edit mode this finds the row whose sid equals addrsid, then the province
                    // whose sid is that row's parent_sid, and shows "province city". The return
                    // stops at the first match; if nothing matches, the field keeps its text.
                    if (!TextUtils.isEmpty(addrsid) && !"0".equals(addrsid)) {
                        for (int i = 0; i < mAll.size(); i++) {
                            if (addrsid.equalsIgnoreCase(mAll.get(i).sid + "")) {
                                for (int j = 0; j < mProvinces.size(); j++) {
                                    if (mAll.get(i).parent_sid == mProvinces.get(j).sid) {
                                        addr.setText(mProvinces.get(j).name + " "
                                                + mAll.get(i).name);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            };
}
