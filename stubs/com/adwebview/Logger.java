// Stands in for the ad SDK's com.adwebview.Logger: its debug and warning log wrapper.
package com.adwebview;

import android.util.Log;

public final class Logger {
	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
