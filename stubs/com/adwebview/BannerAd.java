// Stands in for the ad SDK's com.adwebview.BannerAd; no banner was ever shown, so it kept no context.
package com.adwebview;

import android.content.Context;

public final class BannerAd {
	public static Context getInstance() {
		return null;
	}
}
