// Stand-in for the Tencent QQ SDK: the openid and access token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
	private final String mOpenId;
	private final String mAccessToken;

	QQToken(String openId, String accessToken) {
		mOpenId = openId;
		mAccessToken = accessToken;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}
}
