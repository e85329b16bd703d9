package com.solmerio.game.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Start-up work shared by the screens: keeps the context, reads the device's ids and tells
 * whether the network is up.
 */
public final class StartupChecker {
	private static final StartupChecker instance = new StartupChecker();
	private Context context;

	public static StartupChecker getInstance() {
		return instance;
	}

	public static void init(Context context) {
		// The application context outlives every screen, so keeping it statically holds no
		// activity.
		instance.context = context.getApplicationContext();
	}

	public void start(Context context) {
		init(context);
	}

	/**
	 * True when a network connection is up.
	 */
	public boolean check() {
		// Needs init or start first; the context is unset before that.
		NetworkInfo info = ((ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static void collectDeviceInfo(Context context) {
		DeviceInfo info = DeviceInfo.getInstance();
		info.deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		info.mac = wifi.getConnectionInfo().getMacAddress();
	}
}
