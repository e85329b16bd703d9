/*
 * Holds a global soundEnabled switch; playSound calls d() on a sound only when the switch is on
 * and the sound is non-null.
 */
package com.solmerio.game.star;

import android.app.Application;

public class GameApplication extends Application {

	public static boolean soundEnabled = true;

	public static void playSound(org.anddev.andengine.a.b.a sound) {
		if (soundEnabled && sound != null)
			sound.d();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
