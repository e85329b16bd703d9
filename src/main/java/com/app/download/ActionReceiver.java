/*
 * Watches for newly installed packages and matches them against downloads this code started or
 * offered to install, keyed by package name in the shared pending map. register adds an entry and,
 * the first time while unregistered, registers one receiver on the application context for
 * package-added broadcasts. When a matching package arrives, its entry is removed, its download
 * notification is cancelled or the app is launched, and a PointsQueryTask reports the install.
 * Once pending is empty the receiver unregisters itself and clears the static flag, so the next
 * register call registers again.
 */
package com.app.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.adwebview.AppWebView;
import com.adwebview.Logger;

import java.util.HashMap;

public class ActionReceiver extends BroadcastReceiver {
	/**
	 * Static flag choosing, on a match, between launching the installed app and cancelling its
	 * download notification.
	 */
	private static boolean installing = false;

	private DownloadInfo appInfo;
	/**
	 * True while a receiver is registered; stops register from adding a second one.
	 */
	private static boolean registered = false;
	// 等待安装的下载信息，按包名
	static final HashMap pending = new HashMap();

	private ActionReceiver(DownloadInfo appInfo) {
		this.appInfo = appInfo;
	}

	/**
	 * A second call for the same package replaces the earlier entry, so only the latest info is
	 * reported.
	 */
	protected static void register(Context context, DownloadInfo appInfo) {
		pending.put(appInfo.packageName, appInfo);
		if (!registered) {
			registered = true;
			ActionReceiver actionReceiver = new ActionReceiver(appInfo);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addDataScheme("package");
			context.getApplicationContext().registerReceiver(actionReceiver,
					intentFilter);
			Logger.info("initReceiver", "register receiver done");
		}
	}

	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			PackageManager packageManager = context.getPackageManager();
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						intent.getDataString().substring(8), 0);
				String packageName = packageInfo.packageName;
				appInfo = (DownloadInfo) pending.remove(packageName);
				if (appInfo == null)
					return; // 不是这里下载的应用，继续等待
				 if(installing) {
					Intent launchIntent = packageManager
							.getLaunchIntentForPackage(packageName);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);

				} else {

					// 取消下载通知
					if (AppDownloader.idByPackage.get(packageName) != null) {
						Integer notificationId = (Integer) AppDownloader.idByPackage
								.get(packageName);
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(notificationId);
					}
				}

				String appUrl = appInfo.url;
				String savePath = appInfo.savePath;

				pointsTask = new PointsQueryTask(this);
				pointsTask.execute(packageName, appUrl, savePath);
				
				AppWebView.current.backToStart = true;
				 if (AppDownloader.idByPackage.get(packageName) != null) {
					Integer notificationId = (Integer) AppDownloader.idByPackage
							.get(packageName);
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(notificationId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Checked after every broadcast, matched or not, so the receiver stays registered only
		// while some install is still awaited.
		if (pending.isEmpty()) {
			registered = false;
			context.unregisterReceiver(this);
		}
	}

	private PointsQueryTask pointsTask = null;
}
