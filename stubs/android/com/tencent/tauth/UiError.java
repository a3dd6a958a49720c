// Stand-in for the Tencent QQ SDK: an error reported to an IUiListener.
package com.tencent.tauth;

public class UiError {
	public String errorDetail;

	public UiError(String errorDetail) {
		this.errorDetail = errorDetail;
	}
}
