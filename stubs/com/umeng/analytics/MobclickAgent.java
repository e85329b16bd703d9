package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: it records and sends nothing.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
