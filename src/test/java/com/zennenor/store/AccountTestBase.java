package com.zennenor.store;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zennenor.store.activity.MainTabActivity;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account screens' tests. */
public abstract class AccountTestBase extends StoreTestBase {
	protected Store.User seeded() {
		return server.store.users.get(0);
	}

	protected void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Opens the app and taps the mine tab, as the user does. */
	protected FragmentActivity mineTab() {
		MainTabActivity main = launch(MainTabActivity.class);
		main.findViewById(R.id.tab4).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	protected View mine(FragmentActivity main) {
		return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
	}

	protected String label(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Opens a screen as the signed-in user does: the mine tab's button. */
	protected <T extends Activity> T fromMine(int button, Class<T> type) throws Exception {
		FragmentActivity main = mineTab();
		waitUntil(() -> label(mine(main), R.id.mine_username).length() > 0);
		mine(main).findViewById(button).performClick();
		return next(main, type);
	}
}
