package com.zennenor.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.http.ZenneNorApi;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.Tools;

public class SetupActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_setup);
        mTitleHelper.setTitle(getString(R.string.title_setup));
        mTitleHelper.setBtnBack(this);
        findViewById(R.id.btn_01).setOnClickListener(this);
        findViewById(R.id.btn_02).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_01:// 意见反馈
            startActivity(new Intent(mContext, FeedBackActivity.class));
            break;
        case R.id.btn_02:// 退出登录
            getHttpClient().post(ZenneNorApi.Account_LogOff, mLogOffHandle);
            break;
        }
    }

    /**
     * The local login is cleared only after the server has ended the token.
     */
    JsonResponseHandle<String> mLogOffHandle = new JsonResponseHandle<String>(new TypeToken<String>() {
    }, this) {
        @Override
        public void onSuccess(String response) {
            new SharedPreferencesHelper(mContext).LogOut();
            MainApplication.tab = 0;
            Intent mIntent = new Intent(mContext, MainTabActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
            finish();
        }

        @Override
        public void onFailure(int statusCode, String message) {
            Tools.showToast(mContext, message);
            super.onFailure(statusCode, message);
        }
    };
}
