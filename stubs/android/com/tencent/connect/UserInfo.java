// Stand-in for the Tencent QQ SDK: getUserInfo completes on the main Looper with the signed-in account's openid,
// or reports an error when the token has no session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final String openId = mToken == null ? null : mToken.getOpenId();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null) {
					listener.onError(new UiError("not signed in"));
					return;
				}
				JSONObject info = new JSONObject();
				try {
					info.put("openid", openId);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				listener.onComplete(info);
			}
		});
	}
}
