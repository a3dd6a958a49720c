// Stand-in for the ShareSDK share service: name of the Tencent Weibo platform.
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
	public static final String NAME = "TencentWeibo";
}
