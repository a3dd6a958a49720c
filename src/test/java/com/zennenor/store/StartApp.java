/*
 * Starts the store server and launches whichever activity the manifest marks as launcher. It pumps
 * the main looper until the home layouts fill, then lays the window out at a fixed 480×800 and
 * saves it as a PNG. The server is stopped in finally, even when a step throws.
 */
package com.zennenor.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the store server replacement, launches the app from its
 * manifest's launcher intent, lets the first screen load and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StoreServer server = StoreServer.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The class name comes from the launch intent, so changing the launcher activity needs
			// no change here.
			Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(main, launch).setup().get();
			// wait until the home data has loaded (at most 10 s), then a little longer for its pictures
			ViewGroup goods = (ViewGroup) activity.findViewById(R.id.commoditylayout);
			ViewGroup latest = (ViewGroup) activity.findViewById(R.id.latestactivitieslayout);
			long end = System.currentTimeMillis() + 10000;
			// Both layouts must have children. If either stays empty for 10 s, the loop ends
			// anyway and the picture shows the unfinished screen.
			while (System.currentTimeMillis() < end && (goods.getChildCount() == 0 || latest.getChildCount() == 0)) {
				// Idling the looper runs the callbacks posted to it. The sleep gives background
				// work time to post its results.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			// 25 more rounds of about 20 ms each, roughly half a second, for pictures to arrive.
			for (int i = 0; i < 25; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			View root = activity.getWindow().getDecorView();
			// An exact measure and layout at 480×800 make the drawn window match the bitmap's
			// size.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The target folder must already exist, because FileOutputStream does not create
			// folders.
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} finally {
			server.stop();
		}
	}
}
