/*
 * Wraps Android debug logging.
 */
package com.telmevik.baselib.util;

import android.util.Log;

/**
 * 日志输出信息
 */
public class LogHelper{
	// 调试日志输出
	public static void d(String tag, String msg) {
		// Concatenating turns a null msg into the text null.
		Log.d(tag, ""+msg);
	}
}
