/*
 * Turns percentage messages into notification updates and, at 100%, finishes the download. It
 * renames the file, unregisters the download, tells the listener, turns the notification into a
 * tap-to-install entry and opens the installer.
 */
package com.app.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.adwebview.Logger;

import java.io.File;

final class DownloadHandler extends Handler {
	 final AppDownloader owner;
	
	DownloadHandler(AppDownloader owner){
		this.owner =  owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Throttles updates, so only a rise of 5 or more over the last shown value, or exactly
		// 100, gets through. With the last shown value at 10, 12 and 14 are dropped and 15 is
		// shown; values below the last shown are dropped too.
		if (msg.what - owner.lastProgress < 5 && msg.what != 100)
			return;
		owner.lastProgress = msg.what;
		owner.progress = msg.what;
		owner.notification.setLatestEventInfo(AppDownloader.appContext,
				owner.appName + "正在下载",
				"已下载" + msg.what + "%",
				owner.pendingIntent);
		owner.notificationManager.notify(owner.notificationId, owner.notification);
		if (owner.progress == 100) {
			File tempFile = new File(owner.filePath);
			// Drops the 5-character .temp suffix, so a.apk.temp becomes a.apk, and renames the
			// file to match.
			if (owner.filePath.endsWith(".temp")) {
				owner.filePath = owner.filePath.substring(0, owner.filePath.length() - 5);
				File apkFile = new File(owner.filePath);
				Logger.warn("handleMessage",owner.appName + "FileName change to "
								+ apkFile);
				tempFile.renameTo(apkFile);
			}
			Intent installIntent;

			// Removed before onComplete, so from then on the download no longer counts as active
			// for the monitor or a new request.
			AppDownloader.activeDownloads.remove(owner.appId);

			if (owner.listener != null) {
				owner.listener.onComplete();
			}
			owner.progress = 0;
			owner.notification.icon = android.R.drawable.stat_sys_download_done;
			owner.notification.tickerText = owner.appName + "下载完毕";
			owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			installIntent = AppDownloader.buildInstallIntent(owner.filePath);
			// Tapping the finished notification opens the installer for the renamed path.
			owner.pendingIntent = PendingIntent.getActivity(AppDownloader.appContext,
					owner.notificationId, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			owner.notification.setLatestEventInfo(AppDownloader.appContext,
					owner.appName, "下载完毕,点击安装", owner.pendingIntent);
			owner.notificationManager.notify(owner.notificationId,
					owner.notification);
			
			Intent startInstallIntent = AppDownloader.buildInstallIntent(owner.filePath);
			startInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppDownloader.appContext.startActivity(startInstallIntent);
		}
	}
}
