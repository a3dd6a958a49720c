/*
 * Request lifecycle callbacks; the negative constants are client-side error codes passed to
 * onFailure alongside server codes.
 */
package com.telmevik.baselib.http;

public interface RequestListener {
	 int ERROR_Other = -100;
	 int ERROR_ServerMessage = -101;
	 int ERROR_UnknownHostException = -1;
	 int ERROR_ConnectTimeoutException = -2;

	 void doRequest();
	 void onRequestStart();
	 void onRequestFinish();
	 void onFailure(int ErrorCode, String ErrorMsg);
}
