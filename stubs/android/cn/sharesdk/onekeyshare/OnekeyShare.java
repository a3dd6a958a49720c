// Stand-in for ShareSDK's one-key share: show() takes the platform set (SinaWeibo when none), lets the customize
// callback fill the params and register its listener, then shares through the Platform stand-in (reports completion).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {
	private String mTitle, mText, mImagePath, mPlatform;
	private ShareContentCustomizeCallback mCallback;

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImagePath(String imagePath) {
		mImagePath = imagePath;
	}

	/**
	 * Ignored here, because this stub always shares at once. OnekeyShare does that only when
	 * silent; otherwise it first shows its edit page.
	 */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		Platform platform = ShareSDK.getPlatform(context, mPlatform != null ? mPlatform : SinaWeibo.NAME);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(mTitle);
		params.setText(mText);
		params.setImagePath(mImagePath);
		if (mCallback != null)
			mCallback.onShare(platform, params);
		platform.share(params);
	}
}
