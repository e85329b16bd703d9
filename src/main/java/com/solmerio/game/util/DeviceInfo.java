package com.solmerio.game.util;

/**
 * This device's id and Wi-Fi MAC, filled by StartupChecker.collectDeviceInfo.
 */
public final class DeviceInfo {
	private static final DeviceInfo instance = new DeviceInfo();
	/**
	 * Both stay null until StartupChecker.collectDeviceInfo sets them.
	 */
	String deviceId;
	String mac;

	public static DeviceInfo getInstance() {
		return instance;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getMac() {
		return this.mac;
	}
}
