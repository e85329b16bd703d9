package com.solmerio.game.sdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the ad SDK wrapper (banner and "recommend" app wall). It serves no ads: the banner
 * is a plain "AD" label and the recommendation a plain toast.
 */
public final class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance() {
		return instance;
	}

	public static void init(Activity activity) {
	}

	public static void prepareBanner(Activity activity) {
	}

	public static void showBanner(Activity activity, LinearLayout container) {
		TextView banner = new TextView(activity);
		banner.setText("AD");
		container.addView(banner);
	}

	public static void destroy(Activity activity) {
	}

	public void showRecommend(Activity activity) {
		Toast.makeText(activity, "AD", Toast.LENGTH_SHORT).show();
	}
}
