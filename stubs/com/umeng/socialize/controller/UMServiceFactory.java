/*
 * Keeps one service per descriptor and ignores the request type.
 */
package com.umeng.socialize.controller;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's factory: one share service per descriptor.
 */
public class UMServiceFactory {
	private static final java.util.Map<String, UMSocialService> services = new java.util.HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}

	public static UMWXHandler getUMWXHandler(Context context) {
		return new UMWXHandler();
	}
}
