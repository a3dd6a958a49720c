// Stand-in for the RongCloud IM client: holds the connect callback type.
package io.rong.imlib;

public class RongIMClient {
	public interface ConnectCallback {
		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		enum ErrorCode {
			/**
			 * RongCloud's ErrorCode enum has many more codes.
			 */
			TOKEN_INCORRECT
		}
	}
}
