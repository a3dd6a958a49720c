/*
 * Turns async-http JSON responses into typed results. onSuccess(int, JSONObject) reads the Code,
 * Msg and DataList fields. Code 10 means success, and DataList is parsed into T with Gson using
 * the TypeToken, then handed to onSuccess(T), which subclasses override. Other codes, parse
 * exceptions and transport failures go to onFailure(int, String), which forwards to the listener
 * or only logs. Start and finish events are forwarded to the listener when one is set.
 */
package com.telmevik.baselib.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.telmevik.baselib.util.LogHelper;

import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class JsonResponseHandle<T> extends JsonHttpResponseHandler {
	private final String TAG = JsonResponseHandle.class.getSimpleName();

	private RequestListener mListener;
	private TypeToken<T> mToken;

	public JsonResponseHandle(TypeToken<T> type) {
		mToken = type;
	}

	public JsonResponseHandle(TypeToken<T> type, RequestListener listener) {
		mToken = type;
		mListener = listener;
	}

	/**
	 * Without a listener, failures are only logged.
	 */
	public void onFailure(int ErrorCode, String ErrorMsg) {
		if (mListener != null) {
			mListener.onFailure(ErrorCode, ErrorMsg);
		} else {
			LogHelper.d(TAG, ErrorCode + ":" + ErrorMsg);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (mListener == null) {
			LogHelper.d(TAG, statusCode + ":" + responseString);
			return;
		}
		if (throwable instanceof UnknownHostException)
			mListener.onFailure(RequestListener.ERROR_UnknownHostException,
					throwable.getMessage());
		else if (throwable instanceof ConnectTimeoutException)
			mListener.onFailure(RequestListener.ERROR_ConnectTimeoutException,
					throwable.getMessage());
		else {
			try{
				mListener.onFailure(
						RequestListener.ERROR_Other,
						throwable.getLocalizedMessage());
			}catch(Exception e){
				mListener.onFailure(
						RequestListener.ERROR_Other,
						"访问失败");
			}
			
		}
	}

	@Override
	public void onStart() {
		if (mListener != null)
			mListener.onRequestStart();
		super.onStart();
	}

	@Override
	public void onFinish() {
		if (mListener != null)
			mListener.onRequestFinish();
		super.onFinish();
	}

	@Override
	public void onSuccess(int code, JSONObject jObject) {
		LogHelper.d(TAG, jObject.toString());
		try {
			int code0 = jObject.getInt("Code");
			String msg = jObject.getString("Msg");
			// Example: {"Code":10,"Msg":"","DataList":"[...]"} is parsed into T. An empty
			// DataList, or the text "null", yields onSuccess(null). A token whose string form is
			// "java.lang.String" casts the raw text instead of parsing it. A Code of 3 calls
			// onFailure(3, Msg).
			if (code0 == 10) {
				String str = jObject.getString("DataList");
				T obj = (TextUtils.isEmpty(str) || "null"
						.equalsIgnoreCase(str)) ? null : (mToken.toString()
						.equals("java.lang.String") ? (T) str : new Gson()
						.<T> fromJson(str, mToken.getType()));
				onSuccess(obj);
			} else {
				onFailure(code0, msg);
			}

		} catch (Exception e) {
			// Also catches missing Code, Msg or DataList keys, Gson errors and exceptions thrown
			// from an onSuccess(T) override, reporting each of them as ERROR_Other.
			onFailure(RequestListener.ERROR_Other, e.getMessage());
		}
	}

	/**
	 * Success hook; subclasses override it to receive the parsed DataList, which may be null.
	 */
	public void onSuccess(T t) {

	}

}
