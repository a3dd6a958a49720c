// Stand-in for the ShareSDK share service: name of the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
