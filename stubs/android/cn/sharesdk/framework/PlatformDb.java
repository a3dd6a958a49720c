// Stand-in for the ShareSDK share service: the signed-in account of a platform (its user id and token).
package cn.sharesdk.framework;

public class PlatformDb {
	private String mUserId;
	private String mToken;

	synchronized void set(String userId, String token) {
		mUserId = userId;
		mToken = token;
	}

	public synchronized String getUserId() {
		return mUserId;
	}

	public synchronized String getToken() {
		return mToken;
	}
}
