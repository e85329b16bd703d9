// Stands in for the ad SDK's com.adwebview.ReportClient, which sent download and install records to
// the ad server. It sends nothing anywhere: it keeps the records here, and an install earns the
// points a test's own call put in points (0, none, otherwise).
package com.adwebview;

import android.content.Context;

import java.util.List;
import java.util.Vector;

public final class ReportClient {
	public static final List<byte[]> downloads = new Vector<byte[]>();
	public static final List<String> installs = new Vector<String>();
	public static int points = 0;

	public static void reportDownload(byte[] payload) {
		downloads.add(payload);
	}

	public static int reportInstalled(Context context, String packageName, String appUrl,
			String savePath) {
		installs.add(packageName + " " + appUrl);
		return points;
	}
}
