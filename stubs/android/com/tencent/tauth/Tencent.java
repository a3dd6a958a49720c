// Stand-in for the Tencent QQ SDK: login signs in a stand-in QQ account (stable openid, fresh access token),
// makes the QQAuth session of the same app id valid and completes on the main Looper; logout ends that session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private final String mAppId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * Never reports onCancel or onError here, whereas Tencent's login shows QQ's authorization
	 * page, where the user may cancel.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		String openId = "qq-standin-user";
		String accessToken = UUID.randomUUID().toString().replace("-", "");
		QQAuth.createInstance(mAppId, activity).setAccessToken(openId, accessToken);
		final JSONObject values = new JSONObject();
		try {
			values.put("openid", openId);
			values.put("access_token", accessToken);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void logout(Context context) {
		QQAuth.createInstance(mAppId, context).logout(context);
	}
}
