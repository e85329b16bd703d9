package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for a Umeng custom share platform: a name, an icon and what a pick runs.
 */
public class CustomPlatform {
	public final String name;
	public final int icon;
	public SocializeListeners.OnCustomPlatformClickListener clickListener;

	public CustomPlatform(String name, int icon) {
		this.name = name;
		this.icon = icon;
	}
}
