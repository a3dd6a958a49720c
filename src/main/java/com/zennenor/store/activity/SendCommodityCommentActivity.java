/*
 * Sends a product review made of a star rating and text for the item passed in the "tid" extra.
 * The title bar's submit button runs doRequest. It needs a non-zero rating first, then non-empty
 * text, and shows a toast for whichever check fails first. The request goes out as a GET, and
 * mHandle closes the screen on success or shows the server message on failure.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

public class SendCommodityCommentActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;
    private RatingBar mRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_commoditycomment);
        mTitleHelper.setTitle(getString(R.string.title_comment));
        mTitleHelper.setBtnBack(this);
        mTitleHelper.setRImage(R.drawable.title_btn_submit);
        mTitleHelper.setRClickListener(this);

        editText = (EditText) findViewById(R.id.text);
        mRatingBar = (RatingBar) findViewById(R.id.ratingBar1);
    }

    @Override
    public void doRequest() {
        // The rating is checked before the text, so with neither given only the rating prompt
        // appears.
        if (mRatingBar.getProgress() == 0) {
            Tools.showToast(mContext, "给商品评个分呗？");
        } else
        if (TextUtils.isEmpty(editText.getText().toString())) {
            Tools.showToast(mContext, "请填写您要提交的内容.");
        } else {
            RequestParams values = new RequestParams();
            // The server key is "sid" but its value comes from the "tid" extra.
            values.put("sid", getIntent().getStringExtra("tid"));
            values.put("content", editText.getText().toString());
            // Sends the bar's raw progress value as text under the key "sorce", not getRating's
            // float.
            values.put("sorce", String.valueOf(mRatingBar.getProgress()));
            LogHelper.d(TAG, values.toString());
            getHttpClient().get("https://api.shop.example/CommodityApi/SubmitComment", values, mHandle);
            super.doRequest();
        }
    }

    JsonResponseHandle<String> mHandle = new JsonResponseHandle<String>(
            new TypeToken<String>() {
            }, this) {
        @Override
        public void onSuccess(String response) {
            Tools.showToast(mContext, getString(R.string.hint_dosuccess));
            // Closes only after the server accepts the review; on failure the text and rating stay
            // for another try.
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
