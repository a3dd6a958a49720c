// Stand-in for the ShareSDK share service: name of the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
