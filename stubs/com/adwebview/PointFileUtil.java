// Stands in for the ad SDK's com.adwebview.PointFileUtil: a connectivity check and the points file
// (nothing is written: the stand-in only logs the points).
package com.adwebview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class PointFileUtil {
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void writePoint(String points) {
		Logger.info("PointFileUtil", "points " + points);
	}
}
