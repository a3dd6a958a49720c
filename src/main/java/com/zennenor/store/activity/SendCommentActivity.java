/*
 * Sends a text comment for the item whose id comes in the "tid" intent extra. The submit button in
 * the title bar calls doRequest, which checks that the text is not empty and then sends the
 * request. On success mHandle shows a toast and closes the screen; on failure it shows the server
 * message and the screen stays open.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

public class SendCommentActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_feedback);
        mTitleHelper.setTitle(getString(R.string.title_comment));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);

        editText = (EditText) findViewById(R.id.text);
    }

    @Override
    public void doRequest() {
        // Only empty text is rejected; text of just spaces still passes.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            Tools.showToast(mContext, "请填写您要提交的内容.");
        } else {
            RequestParams values = new RequestParams();
            // Passes the "tid" extra on unchanged.
            values.put("tid", getIntent().getStringExtra("tid"));
            values.put("content", editText.getText().toString());
            LogHelper.d(TAG, values.toString());
            getHttpClient().get("https://api.shop.example/ThemeApi/AddComment", values, mHandle);
            super.doRequest();
        }
    }

    /**
     * The comment is sent as query parameters on a GET, and this handler treats the response body
     * as a plain string.
     */
    JsonResponseHandle<String> mHandle = new JsonResponseHandle<String>(
            new TypeToken<String>() {
            }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, getString(R.string.hint_dosuccess));
            finish();
        }

        @Override
        public void onFailure(int code, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(code, message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's right button submits.
            case R.id.title_right_img_btn:
                doRequest();
                break;
            default:
                break;
        }
    }
}
