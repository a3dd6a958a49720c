package com.zennenor.store;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zennenor.store.fragment.FragmentMine;

import org.robolectric.Robolectric;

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

	/**
	 * Hosts the mine tab as MainTabActivity's TabManager does (added under the tag "mine"); MainTabActivity
	 * itself needs the home tab's layout (issue 7).
	 */
	protected FragmentActivity mineTab() {
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		main.setContentView(R.layout.activity_fragment);
		main.getSupportFragmentManager().beginTransaction().add(R.id.content, new FragmentMine(), "mine").commit();
		main.getSupportFragmentManager().executePendingTransactions();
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
