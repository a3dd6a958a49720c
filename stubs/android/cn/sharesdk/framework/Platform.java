// Stand-in for the ShareSDK share service: a platform (SinaWeibo, QQ, ...). showUser signs in a stand-in account
// (stable user id, fresh token) and reports it; share shares nothing but reports completion; both on the main Looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Platform {
	public static final int SHARE_WEBPAGE = 4;
	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;
	private static final Map<String, PlatformDb> sDbs = new HashMap<String, PlatformDb>();

	private final String mName;
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		synchronized (sDbs) {
			PlatformDb db = sDbs.get(mName);
			if (db == null) {
				db = new PlatformDb();
				sDbs.put(mName, db);
			}
			return db;
		}
	}

	public void removeAccount() {
		getDb().set(null, null);
	}

	/**
	 * SSOSetting(true) makes ShareSDK skip sign-in through the platform's own client app. This
	 * stub ignores the flag and never uses a client app.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void showUser(String account) {
		String userId = mName.toLowerCase() + "-standin-user";
		getDb().set(userId, UUID.randomUUID().toString().replace("-", ""));
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("id", userId);
		complete(ACTION_USER_INFOR, info);
	}

	/** Called by the OnekeyShare stand-in. */
	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		// Only onComplete is ever sent here, whereas ShareSDK's platforms also report onError and
		// onCancel.
		final PlatformActionListener listener = mListener;
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Platform.this, action, res);
			}
		});
	}

	public static class ShareParams {
		private String mTitle, mText, mImagePath, mUrl;
		private int mShareType;

		public void setTitle(String title) {
			mTitle = title;
		}

		public void setText(String text) {
			mText = text;
		}

		public void setImagePath(String imagePath) {
			mImagePath = imagePath;
		}

		public void setUrl(String url) {
			mUrl = url;
		}

		public void setShareType(int shareType) {
			mShareType = shareType;
		}
	}
}
