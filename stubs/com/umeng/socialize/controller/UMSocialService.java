package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share service: it keeps the content, the image and the custom platforms
 * added to it, and openShare shows a plain list of those platforms; a pick calls that platform's
 * listener. Nothing is sent anywhere.
 */
public class UMSocialService {
	public String content;
	public UMImage media;
	public final List<CustomPlatform> platforms = new ArrayList<CustomPlatform>();

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public void openShare(Activity activity, boolean forceLogin) {
		String[] names = new String[this.platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = this.platforms.get(i).name;
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CustomPlatform platform = platforms.get(which);
				platform.clickListener.onClick(platform, content, media);
			}
		}).show();
	}
}
