package com.solmerio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solmerio.game.net.RankServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (README: mvn test -Dtest=Start): the rank stand-in server on this machine,
 * the "rank.server" setting pointed at it, then the manifest's launcher activity, run for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		RankServer server = new RankServer();
		server.start();
		// The property is set before the activity is built, so every rank request made while the
		// menu starts goes to the local server.
		System.setProperty("rank.server", server.getBaseUrl());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity menu = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Twenty rounds of 100 ms looper time plus a 20 ms real sleep, about two seconds of posted
		// work, with real time left for the server thread to answer.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		System.out.println("Started " + menu.getClass().getName() + ", rank server at "
				+ server.getBaseUrl() + ", finishing=" + menu.isFinishing() + ", last toast: "
				+ ShadowToast.getTextOfLatestToast());
		server.stop();
	}
}
