/*
 * Edits invoice settings: a title choice (personal or company, which also sets the invoice type
 * and shows or hides the company field) and a content category. initView registers radio listeners
 * that copy each choice into string fields, then checks the first button of each group so the
 * fields start filled. setView, when a Result_Invoice extra is given, checks the matching buttons,
 * and those listeners overwrite the defaults. doRequest sends the fields, and success returns
 * RESULT_OK to the caller.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.Result_Invoice;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

public class SetupInvoceActivity extends BaseActivity {
    private RadioGroup mInvoceTitle;
    private RadioGroup mInvoceContent;
    /**
     * These three values are set only by the radio listeners, so a submit sends whatever the last
     * checked buttons chose.
     */
    private String invoceTitle;
    private String invoceContent;
    private String invoiceType;
    private String invoce_id = "";

    private TextView invoiceCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setView, which uses the radio groups and relies on their listeners
        // being in place.
        initView();

        Result_Invoice mInvoice = (Result_Invoice) getIntent().getSerializableExtra(Result_Invoice.class.getSimpleName());
        if (mInvoice != null) {
            setView(mInvoice);
        }

        initTitle();
    }

    private void initTitle() {
        mTitleHelper.setTitle("发票信息");
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });
    }

    private void initView() {
        _setContentView(R.layout.activity_setupinvoce);
        invoiceCompany = (TextView) findViewById(R.id.invoice_company);

        mInvoceTitle = (RadioGroup) findViewById(R.id.invoice_title);
        // Registered before the default button is checked so that check already fills invoceTitle
        // and invoiceType.
        mInvoceTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.invoice_title_1:
                        invoceTitle = "个人";
                        invoiceType = "G";
                        // The company field is only hidden; doRequest still sends its text.
                        invoiceCompany.setVisibility(View.GONE);
                        break;
                    case R.id.invoice_title_2:
                        invoceTitle = "公司";
                        invoiceType = "VAT";
                        invoiceCompany.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Treats the group's first child as a RadioButton and its default.
        RadioButton button = (RadioButton) mInvoceTitle.getChildAt(0);
        button.setChecked(true);


        mInvoceContent = (RadioGroup) findViewById(R.id.invoice_content);
        mInvoceContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.invoice_content_1:
                        invoceContent = "明细";
                        break;
                    case R.id.invoice_content_2:
                        invoceContent = "办公用品";
                        break;
                    case R.id.invoice_content_3:
                        invoceContent = "电脑配置";
                        break;
                    case R.id.invoice_content_4:
                        invoceContent = "耗材";
                        break;
                    default:
                        break;
                }
            }
        });
        button = (RadioButton) mInvoceContent.getChildAt(0);
        button.setChecked(true);
    }

    private void setView(Result_Invoice mInvoice) {
        // A missing or unknown content value falls back to index 0, the first button.
        int i = 0;
        if ("明细".equals(mInvoice.invoice_content))
            i = 0;
        else if ("办公用品".equals(mInvoice.invoice_content))
            i = 1;
        else if ("电脑配置".equals(mInvoice.invoice_content))
            i = 2;
        else if ("耗材".equals(mInvoice.invoice_content))
            i = 3;

        // Relies on the children being in the same order as the labels above; "耗材" gives index 3,
        // so the fourth button is checked and its listener sets invoceContent.
        RadioButton button = (RadioButton) mInvoceContent.getChildAt(i);
        button.setChecked(true);

        i = 0;
        if ("个人".equals(mInvoice.invoice_title))
            i = 0;
        else if ("公司".equals(mInvoice.invoice_title)) {
            i = 1;
            // The company name is restored only when the saved title is "公司".
            invoiceCompany.setText(mInvoice.invoice_company);
        }
        button = (RadioButton) mInvoceTitle.getChildAt(i);
        button.setChecked(true);
    }

    public void doRequest() {
        RequestParams values = new RequestParams();
        // The company text is sent even for a personal title.
        values.put("invoice_company", invoiceCompany.getText().toString());
        values.put("invoice_type", invoiceType);
        values.put("invoice_content", invoceContent);
        values.put("invoice_title", invoceTitle);
        getHttpClient().get("https://api.shop.example/OrderApi/Invoice", values, mInvoceHandler);
        super.doRequest();
    }

    JsonResponseHandle<String> mInvoceHandler = new JsonResponseHandle<String>(
            new TypeToken<String>() {
            }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, R.string.hint_dosuccess);
            // RESULT_OK tells the calling screen the invoice was saved; failure leaves the screen
            // open with no result set.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(int code, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(code, message);
        }
    };
}
