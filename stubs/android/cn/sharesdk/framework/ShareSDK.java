// Stand-in for the ShareSDK share service: hands out platforms by name; accounts signed in on a platform are kept
// per name, so a later getPlatform of the same name sees them.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
