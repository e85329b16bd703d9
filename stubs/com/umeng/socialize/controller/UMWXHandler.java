package com.umeng.socialize.controller;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng WeChat handler: it adds WeChat or Moments as a custom platform; adding a
 * platform of the same name again replaces it, so a service lists each platform once.
 */
public class UMWXHandler {
	public static String WX_APPID;
	public static String CONTENT_URL;
	public static String CONTENT_TITLE;

	public void addWXCustomPlatform(UMSocialService service, String name, int icon,
			boolean circle, SocializeListeners.OnCustomPlatformClickListener listener) {
		CustomPlatform platform = new CustomPlatform(name, icon);
		platform.clickListener = listener;
		for (int i = 0; i < service.platforms.size(); i++) {
			if (service.platforms.get(i).name.equals(name)) {
				service.platforms.set(i, platform);
				return;
			}
		}
		service.platforms.add(platform);
	}
}
