/*
 * Collects free-text feedback and posts it with the user's id when the title bar's submit image is
 * tapped. If the text is empty it shows a hint instead of sending, and on success it closes the
 * screen.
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
import com.telmevik.baselib.util.Tools;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_feedback);
        mTitleHelper.setTitle(getString(R.string.title_feedback));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);
        editText = (EditText) findViewById(R.id.text);
    }

    /**
     * Validation lives here rather than in onClick, so any caller of doRequest gets the empty-text
     * check; super.doRequest runs only when a request was actually sent.
     */
    @Override
    public void doRequest() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            Tools.showToast(mContext, "请填写您要提交的内容.");
        } else {
            RequestParams values = new RequestParams();
            values.put("_devicetype", "3");
            values.put("user_sid", getUid());
            values.put("feedbackcontent", editText.getText().toString());
            getHttpClient().post("https://api.store.example/AccountApi/FeedBack", values, mHandle);
            super.doRequest();
        }
    }

    /**
     * Failure shows the server's message and keeps the screen open, so the text can be sent again.
     */
    JsonResponseHandle<String> mHandle = new JsonResponseHandle<String>(new TypeToken<String>() {
    }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, getString(R.string.hint_dosuccess));
            finish();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(statusCode, message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_right_img_btn:
            doRequest();
            break;
        }
    }
}
