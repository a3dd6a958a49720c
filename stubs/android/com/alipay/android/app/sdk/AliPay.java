// Stand-in for the Alipay billing SDK: pay() never pays; it answers "user cancelled" (6001) unless a test has set
// the next answer with setNextResult.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

public class AliPay {
	private static final String CANCELLED = "resultStatus={6001};memo={操作已经取消。};result={}";
	private static final AtomicReference<String> sNextResult = new AtomicReference<String>();

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests: the answer of the next pay() call only. */
	public static void setNextResult(String result) {
		sNextResult.set(result);
	}

	/**
	 * orderInfo is ignored here, whereas the Alipay SDK pays that order.
	 */
	public String pay(String orderInfo) {
		String result = sNextResult.getAndSet(null);
		return result != null ? result : CANCELLED;
	}
}
