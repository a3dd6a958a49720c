/*
 * Signs the user in by password, Sina Weibo or QQ, always in two server steps. First a request to
 * the SSO endpoint, with a method name and a JSON body, returns providerType, providerUid and
 * authGuid to mSSOHandler. login then posts those to the account LogOn endpoint, and mLoginHandler
 * stores the returned keys and profile in shared preferences before closing the screen. The
 * third-party paths first obtain the user's identity and token from the platform SDK, then send
 * SSO_OAUTH_LOGIN to the same SSO endpoint. The method and jsonData fields are shared state that
 * doRequest reads, so callers must set them before calling it.
 */
package com.zennenor.store.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennenor.store.R;
import com.zennenor.store.base.BaseActivity;
import com.zennenor.store.bean.Result_UserInfo;
import com.zennenor.store.bean.Sso_Login;
import com.zennenor.store.util.IntentUtils;
import com.zennenor.store.util.SharedPreferencesHelper;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.telmevik.baselib.http.JsonResponseHandle;
import com.telmevik.baselib.util.LogHelper;
import com.telmevik.baselib.util.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mUserName;
    private TextView mUserPass;
    private View btn_login;
    private View btn_sina;
    private View btn_tencent;

    private final String METHOD_LOGIN = "SSO_IYOUBOXUID_LOGIN";
    private final String SSO_SERVICE = "http://v1.0.android.mobile.shop.example";
    private final String SSO_URL = "https://open.shop.example/sso/api";
    /**
     * Set by loginSSO or the OAuth methods; doRequest sends whatever value was stored last.
     */
    private String method;
    private String jsonData;

    private QQAuth mQQAuth;
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _setContentView(R.layout.activity_login);

        mUserName = (TextView) findViewById(R.id.username);
        mUserPass = (TextView) findViewById(R.id.userpass);

        btn_login = findViewById(R.id.btn_login);
        btn_sina = findViewById(R.id.btn_sina);
        btn_tencent = findViewById(R.id.btn_tencent);
        btn_login.setOnClickListener(this);
        btn_sina.setOnClickListener(this);
        btn_tencent.setOnClickListener(this);

        btn_tencent.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by every SSO request. On success it ends the loading state and chains straight into
     * the account login.
     */
    JsonHttpResponseHandler mSSOHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            // optString turns missing keys into empty strings rather than null, so login always
            // receives three non-null values.
            String providerType = response.optString("providerType");
            String providerUid = response.optString("providerUid");
            String authGuid = response.optString("authGuid");
            onRequestFinish();
            login(providerType, providerUid, authGuid);
        }

        @Override
        public void onFailure(Throwable e) {
            Tools.showToast(mContext, "登录失败.");
            onRequestFinish();
        }
    };

    /**
     * Second step: exchanges the SSO identity for an account session; the reply goes to
     * mLoginHandler.
     */
    private void login(String providertype, String provideruid, String authguid) {
        RequestParams values = new RequestParams();
        values.put("providerType", providertype);
        values.put("providerUid", provideruid);
        values.put("authGuid", authguid);
        getHttpClient().post("http://home.shop.example/AccountApi/LogOn", values, mLoginHandler);
    }

    /**
     * Password path: both fields must be non-empty before any request or loading state starts.
     */
    private void loginSSO() {
        if (TextUtils.isEmpty(mUserName.getText().toString())
                || TextUtils.isEmpty(mUserPass.getText().toString())) {
            Tools.showToast(this, "账号/密码不能为空");
            return;
        }

        onRequestStart();
        method = METHOD_LOGIN;

        Sso_Login ssoLogin = new Sso_Login();
        ssoLogin.loginid = mUserName.getText().toString();
        ssoLogin.password = mUserPass.getText().toString();
        // The login id and password are sent as a Gson-serialized Sso_Login object in the jsonData
        // parameter.
        jsonData = new Gson().toJson(ssoLogin);
        doRequest();

    }

    JsonResponseHandle<Result_UserInfo> mLoginHandler = new JsonResponseHandle<Result_UserInfo>(new TypeToken<Result_UserInfo>() {
    }, this) {
        @Override
        public void onSuccess(Result_UserInfo response) {

            // Saves the long key, token, user id, avatar URL and nickname for later screens; this
            // assumes the response carries a non-null UserInfo.
            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(mContext);
            spHelper.setLongKey(response.LONG_KEY);
            spHelper.setMytToken(response.MYT_TOKEN);
            spHelper.setUid(response.UserInfo.ID);
            spHelper.setHeadUrl(response.UserInfo.head_photo);
            spHelper.setNick(response.UserInfo.nick_name);

            // An incomplete profile opens the edit-profile screen before this one finishes, so the
            // user lands there after login.
            if(!response.ISFULL){
                IntentUtils.intent2EditUserInfo(mContext);
            }

            onRequestFinish();
            finish();
        }

        @Override
        public void onFailure(int errorCode, String message) {
            Tools.showToast(mContext, "登录失败.");
            onRequestFinish();
            super.onFailure(errorCode, message);
        }
    };

    /**
     * Posts a session id and key to the token refresh endpoint and sends the reply through
     * mSSOHandler, like the other SSO calls.
     */
    @Deprecated
    private void refreshToken(String sid, String HmacKey) {
        RequestParams values = new RequestParams();
        values.put("sid", sid);
        values.put("HmacKey", HmacKey);
        getHttpClient().post("http://home.shop.example/AccountApi/RefreshToken", values, mSSOHandler);
    }

    /**
     * Sends the SSO request with the current method and jsonData; the parent doRequest runs after
     * the post is queued.
     */
    @Override
    public void doRequest() {

        RequestParams values = new RequestParams();
        values.put("service", SSO_SERVICE);
        values.put("method", method);
        values.put("jsonData", jsonData);
        getHttpClient().post(SSO_URL, values, mSSOHandler);

        super.doRequest();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginSSO();
                break;
            case R.id.btn_sina:
                sinaWeiboInfo();
                break;
            case R.id.btn_tencent:
                // New QQAuth and Tencent instances are created and logged out on every tap, so
                // each tap starts from a signed-out state.
                mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
                mQQAuth.logout(mContext);
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                mTencent.logout(mContext);
                tencentLogin();
                break;
        }
    }

    private void sinaWeiboInfo() {
        Platform weibo = ShareSDK.getPlatform(this, "SinaWeibo");
        // Any stored Weibo authorization is removed first, so the user goes through authorization
        // again.
        weibo.removeAccount();
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                LogHelper.d(TAG, "onError:" + arg2.getMessage());
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // The Weibo profile map from the SDK is serialized to JSON and sent on as the
                // obody parameter.
                Gson gson = new Gson();
                String res = gson.toJson(arg2);
                oauthSinaWeiboLoginSSO(res);

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogHelper.d(TAG, "onCancel:" + arg1);
            }
        });
        // Starts authorization and the profile fetch; the result arrives in the listener's
        // onComplete or onError.
        weibo.showUser("");

    }

    private void tencentLogin() {
        // Without a valid QQ session, a login with the "all" scope is started, and its completion
        // fetches the user profile.
        if (!mQQAuth.isSessionValid()) {
            IUiListener listener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                    LogHelper.d(TAG, "qq login complete");
                    Tools.showToast(mContext, "登录成功,获取用户信息中...");

                    updateUserInfo();

                }
            };
            mTencent.login(this, "all", listener);
        } else {
            if (mQQAuth.isSessionValid()) {
                mQQAuth.logout(this);

                updateUserInfo();

            }
        }

    }

    /**
     * Adapts the Tencent callback interface: it casts the completion payload to JSONObject, and on
     * error or cancel shows a toast and clears the loading state.
     */
    private class BaseUiListener implements IUiListener {

        public void onComplete(Object response) {
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Tools.showToast(mContext, "onError: " + e.errorDetail);
            onRequestFinish();
        }

        @Override
        public void onCancel() {
            Tools.showToast(mContext, "onCancel");
            onRequestFinish();
        }
    }

    /**
     * Does nothing unless mQQAuth exists and holds a valid session; otherwise it fetches the QQ
     * profile and passes its text form to the SSO login.
     */
    private void updateUserInfo() {
        if (mQQAuth != null && mQQAuth.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    onRequestFinish();
                }

                @Override
                public void onComplete(final Object response) {

                    LogHelper.d(TAG, "updateUserInfo:" + response.toString());
                    oauthQQLoginSSO(response.toString());
                    onRequestFinish();
                }

                @Override
                public void onCancel() {

                    onRequestFinish();
                }

            };
            UserInfo mInfo = new UserInfo(this, mQQAuth.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }

    /**
     * jsonData is stored in the field, but this request sends the OauthLogin JSON (platform, user
     * id, token) as jsonData and the raw profile as obody.
     */
    private void oauthSinaWeiboLoginSSO(String jsonStr) {
        method = "SSO_OAUTH_LOGIN";
        jsonData = jsonStr;
        RequestParams params = new RequestParams();

        Platform weibo = ShareSDK.getPlatform(this, "SinaWeibo");
        OauthLogin oauthLogin = new OauthLogin();
        oauthLogin.otype = "SinaWeibo";
        // The Weibo user id and token come from the SDK's local store, which was filled by the
        // authorization that just completed.
        oauthLogin.ouid = weibo.getDb().getUserId();
        oauthLogin.token = weibo.getDb().getToken();

        params.put("service", SSO_SERVICE);
        params.put("method", method);
        params.put("jsonData", new Gson().toJson(oauthLogin));
        params.put("obody", jsonStr);
        LogHelper.d(TAG, "method:" + method);
        getHttpClient().post(SSO_URL, params, mSSOHandler);
    }

    private void oauthQQLoginSSO(String jsonStr) {
        method = "SSO_OAUTH_LOGIN";
        jsonData = jsonStr;
        RequestParams params = new RequestParams();

        Platform weibo = ShareSDK.getPlatform(this, QQ.NAME);
        OauthLogin oauthLogin = new OauthLogin();
        oauthLogin.otype = "QQ";
        // The QQ open id and access token are read from the session that updateUserInfo just
        // checked as valid.
        oauthLogin.ouid = mQQAuth.getQQToken().getOpenId();
        oauthLogin.token = mQQAuth.getQQToken().getAccessToken();

        params.put("service", SSO_SERVICE);
        params.put("method", method);
        params.put("jsonData", new Gson().toJson(oauthLogin));
        params.put("obody", jsonStr);
        LogHelper.d(TAG, "method:" + method);
        getHttpClient().post(SSO_URL, params, mSSOHandler);
    }

    /**
     * Gson serializes these public fields into the jsonData body of an SSO_OAUTH_LOGIN request.
     */
    class OauthLogin {
        public String otype;
        public String ouid;
        public String token;
    }

}
