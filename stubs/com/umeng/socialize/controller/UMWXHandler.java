package com.umeng.socialize.controller;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng WeChat handler: it adds WeChat or Moments as a custom platform.
 */
public class UMWXHandler {
	public static String WX_APPID;
	public static String CONTENT_URL;
	public static String CONTENT_TITLE;

	public void addWXCustomPlatform(UMSocialService service, String name, int icon,
			boolean circle, SocializeListeners.OnCustomPlatformClickListener listener) {
		CustomPlatform platform = new CustomPlatform(name, icon);
		platform.clickListener = listener;
		service.platforms.add(platform);
	}
}
