// Stand-in for the Tencent QQ SDK: listener told the outcome of a QQ sign-in or user-info request.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
