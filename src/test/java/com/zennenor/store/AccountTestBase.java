/*
 * Opens account screens the way a user reaches them: launch the main tabs, switch to the mine tab,
 * then tap a button in its fragment.
 */
package com.zennenor.store;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zennenor.store.activity.MainTabActivity;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account screens' tests. */
public abstract class AccountTestBase extends StoreTestBase {
	/** Opens the app and taps the mine tab, as the user does. */
	protected FragmentActivity mineTab() {
		MainTabActivity main = launch(MainTabActivity.class);
		main.findViewById(R.id.tab4).performClick();
		// Runs the queued main-looper work so the mine fragment exists before callers look it up.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Opens a screen as the signed-in user does: the mine tab's button. */
	protected <T extends Activity> T fromMine(int button, Class<T> type) throws Exception {
		FragmentActivity main = mineTab();
		// The username filling in shows the account answer has arrived, so the tap lands on a
		// loaded screen.
		waitUntil(() -> text(fragmentView(main, "mine"), R.id.mine_username).length() > 0);
		fragmentView(main, "mine").findViewById(button).performClick();
		return next(main, type);
	}
}
