/*
 * Base for screen tests. A new StoreServer starts before each test and stops after it, so tests
 * share no server state. Screens are launched through Robolectric and driven by setting text and
 * clicking views. Results are awaited by pumping the main looper. next() follows the intent one
 * screen started, and signIn() goes through the real login screen with the seeded account's phone
 * and password.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zennenor.store.activity.LoginActivity;
import com.zennenor.store.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StoreServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a freshly seeded store server replacement and lets it drive screens as a
 * user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTestBase {
	/**
	 * Credentials that signIn types; they must match the first seeded user.
	 */
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "123456";
	/**
	 * Replaced in startServer for every test; seeded() reads its store.
	 */
	protected StoreServer server;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// The time check comes before each pump. So a condition that never holds fails with
			// "timed out" after about 10 s instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pump runs work that was posted while the condition was becoming true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a while, for waiting on something that should not happen. */
	protected void settle() {
		long end = System.currentTimeMillis() + 1500;
		// The condition turns true only after 1.5 s, so the looper keeps running the whole time.
		// That is well under the 10 s limit, so this never times out.
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	protected <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T launch(Class<T> type) {
		// An explicit intent for the class, with no extras.
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Opens the activity that the given one started, as the user's tap would have. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		// Fails when a different activity was started, and names the component that was.
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return launch(type, intent);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The view of the fragment that the activity shows under the given tag (MainTabActivity's tab). */
	protected View fragmentView(Activity main, String tag) {
		// Throws a NullPointerException when no fragment has that tag.
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	protected void type(Activity activity, int id, String s) {
		((TextView) activity.findViewById(id)).setText(s);
	}

	/** The account that the server is seeded with, and that signIn() signs in. */
	protected Store.User seeded() {
		// The first user in the store, so the seed must put the PHONE account first.
		return server.store.users.get(0);
	}

	/** Signs the seeded account in through the login screen. */
	protected void signIn() {
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.username, PHONE);
		type(login, R.id.userpass, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		// The login screen finishing marks a successful sign-in. If it never finishes, waitUntil
		// fails after 10 s.
		waitUntil(login::isFinishing);
		// A non-empty stored token confirms that the login saved one.
		assertTrue(!new SharedPreferencesHelper(login).getMytToken().isEmpty());
	}
}
