// Stand-in for the Alipay billing SDK: parses a pay() result string into its status code and a readable status.
package com.alipay.android.app.lib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Result {
	public String resultCode;
	public String resultStatus;
	private final String mRaw;

	public Result(String raw) {
		mRaw = raw == null ? "" : raw;
	}

	public void parseResult() {
		resultCode = field("resultStatus");
		if ("9000".equals(resultCode))
			resultStatus = "支付成功";
		else if ("8000".equals(resultCode))
			resultStatus = "正在处理中";
		else if ("4000".equals(resultCode))
			resultStatus = "订单支付失败";
		else if ("6001".equals(resultCode))
			resultStatus = "操作已经取消";
		else if ("6002".equals(resultCode))
			resultStatus = "网络连接出错";
		else
			resultStatus = field("memo").length() > 0 ? field("memo") : "支付失败";
	}

	private String field(String name) {
		Matcher m = Pattern.compile(name + "=\\{([^}]*)\\}").matcher(mRaw);
		return m.find() ? m.group(1) : "";
	}
}
