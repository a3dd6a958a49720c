// Stand-in for the RongCloud customer-service chat: connect reports onSuccess (user id derived from the token) for
// a token and onError(TOKEN_INCORRECT) for an empty one, on the main Looper; no chat screen is opened.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.rong.imlib.RongIMClient;

public class RongIM {
	private static final RongIM sInstance = new RongIM();

	public static RongIM getInstance() {
		return sInstance;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(token))
					callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
				else
					callback.onSuccess(UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString());
			}
		});
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
	}
}
