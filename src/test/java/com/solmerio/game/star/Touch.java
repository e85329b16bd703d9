package com.solmerio.game.star;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solmerio.game.net.RankServer;
import com.solmerio.game.util.ObjectStorage;
import com.solmerio.game.util.PointsStore;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the rank server, touches on the engine's view in camera coordinates, and time. */
final class Touch {
	/** The rank server stand-in, started, with the rank server setting and the stores set up. */
	static RankServer rankServer() throws java.io.IOException {
		RankServer server = new RankServer();
		server.start();
		// The server binds port 0, so the setting must take the real port from getBaseUrl.
		System.setProperty("rank.server", server.getBaseUrl());
		PointsStore.getInstance().setContext(RuntimeEnvironment.getApplication());
		ObjectStorage.getInstance().setContext(RuntimeEnvironment.getApplication());
		return server;
	}

	static void tap(Activity activity, org.anddev.andengine.d.c_2 sprite) {
		tap(activity, sprite.a_() + 5, sprite.b() + 5);
	}

	static void tap(Activity activity, float x, float y) {
		send(activity, MotionEvent.ACTION_DOWN, x, y);
		send(activity, MotionEvent.ACTION_UP, x, y);
		// Two ticks (33 ms of main-looper time) let work the tap started run before the caller
		// checks.
		ticks(2);
	}

	static void send(Activity activity, int action, float x, float y) {
		// The content frame's first child must be the touch view; with no child this throws.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// x and y are camera units scaled to view pixels: on a 240x400 view, (100, 200) is sent as
		// (50, 100). A view of size 0 gets every touch at (0, 0).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0));
	}

	static void ticks(int count) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count + 1));
	}

	/** Lets background threads answer and their messages arrive, up to about five seconds. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 250 tries of 20 ms is about five seconds; a timeout just returns, so the caller must
		// check done itself.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
