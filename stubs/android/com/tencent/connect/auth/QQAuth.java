// Stand-in for the Tencent QQ SDK: the QQ session of an app id (kept per app id, set by the Tencent stand-in's
// login, ended by logout).
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {
	private static final Map<String, QQToken> sSessions = new HashMap<String, QQToken>();
	private final String mAppId;

	private QQAuth(String appId) {
		mAppId = appId;
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		synchronized (sSessions) {
			return sSessions.containsKey(mAppId);
		}
	}

	/** Called by the Tencent stand-in's login. */
	public void setAccessToken(String openId, String accessToken) {
		synchronized (sSessions) {
			sSessions.put(mAppId, new QQToken(openId, accessToken));
		}
	}

	public void logout(Context context) {
		synchronized (sSessions) {
			sSessions.remove(mAppId);
		}
	}

	public QQToken getQQToken() {
		synchronized (sSessions) {
			QQToken token = sSessions.get(mAppId);
			return token != null ? token : new QQToken(null, null);
		}
	}
}
