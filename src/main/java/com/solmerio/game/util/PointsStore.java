package com.solmerio.game.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's key/value store (points, gold, magic stars, best score, user name) on
 * SharedPreferences. An absent number reads -1, an absent flag false and an absent text null.
 */
public final class PointsStore {
	private static final PointsStore instance = new PointsStore();
	private SharedPreferences preferences;

	public static PointsStore getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		// Must run before any getter or put, which all go through these preferences.
		this.preferences = context.getSharedPreferences("points",
				Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		// A stored -1 can't be told apart from an absent key.
		return this.preferences.getInt(key, -1);
	}

	public void putInt(String key, int value) {
		// commit writes synchronously, so each put blocks until it is saved and the next getter
		// sees it.
		this.preferences.edit().putInt(key, value).commit();
	}

	public long getLong(String key) {
		return this.preferences.getLong(key, -1L);
	}

	public void putLong(String key, long value) {
		this.preferences.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return this.preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		this.preferences.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return this.preferences.getString(key, null);
	}

	public void put(String key, String value) {
		this.preferences.edit().putString(key, value).commit();
	}
}
