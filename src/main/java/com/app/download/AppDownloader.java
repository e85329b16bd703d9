/*
 * Starts and tracks app package downloads, at most three at a time, with one status bar
 * notification per download. download either offers to install a file already on disk or creates a
 * downloader, shows its notification and starts a DownloadTask. The request thread built by
 * startRequest reports progress through DownloadCallbackRelay to DownloadHandler, which updates
 * the notification and launches the installer at 100%. Static tables shared with the other classes
 * hold active downloaders by id and notification ids by id and by package name, and the static
 * appContext is set by each new downloader.
 */
package com.app.download;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.adwebview.Logger;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public final class AppDownloader {
	/**
	 * Application context of the most recent downloader; used by the handler, monitor and
	 * notification code.
	 */
	static Context appContext = null;
	private static int idCounter = 0;
	/**
	 * Downloaders in progress, keyed by the id from fileNameFromUrl; entries are removed on
	 * completion, cancel and failure.
	 */
	public static Hashtable activeDownloads = new Hashtable();
	/**
	 * Maps a download id to its notification id, so a repeated download of the same id reuses its
	 * notification.
	 */
	private static Hashtable notificationIds = new Hashtable();
	/**
	 * Package name to notification id, read by ActionReceiver to cancel the notification after
	 * install.
	 */
	public static Hashtable idByPackage = new Hashtable();
	/**
	 * Insertion order of packages in idByPackage, used to evict the oldest once more than
	 * MAX_RECENT are recorded.
	 */
	private static Vector recentPackages = new Vector();
	private static boolean downloadEnabled = true;
	public static DownloadMonitorThread monitor = new DownloadMonitorThread();//下载监控线程
	/**
	 * Set by startMonitor; when true, a failed download has its notification removed instead of
	 * turned into a failure notice.
	 */
	public static boolean inBackground = false;
	DownloadRequest task;
	Notification notification = null;
	NotificationManager notificationManager = null;
	int notificationId = 0;
	int progress = 0;
	DownloadStatusCallback listener = null;
	String filePath = "";

	private final int MAX_RECENT = 30;

	private AppDownloader(String url, String name, String id,
			String packageName, Context context) {

		appContext = context.getApplicationContext();
		this.url = url;
		this.appName = name;
		this.appId = id;
		this.pendingPath = null;
		// Ids start at 1: the first new id gets 1, the second gets 2, and a repeated id gets its
		// old number back.
		if (!notificationIds.containsKey(id)) {
			idCounter++;
			notificationIds.put(id, idCounter);
			this.notificationId = idCounter;
		} else {
			this.notificationId = ((Integer) AppDownloader.notificationIds
					.get(id)).intValue();
		}
		Logger.info("AppDownloader", packageName + "'s notification_id is "
				+ this.notificationId);
		if (packageName != null) {
			idByPackage.put(packageName, Integer.valueOf(this.notificationId));

			AppDownloader.recentPackages.add(packageName);
			// With MAX_RECENT at 30, adding the 31st package evicts the first package's mapping. A
			// package added twice takes two slots.
			if (AppDownloader.recentPackages.size() > MAX_RECENT) {
				AppDownloader.idByPackage
						.remove(AppDownloader.recentPackages.get(0));
				AppDownloader.recentPackages.remove(0);
			}
		}
	}

	/**
	 * Builds a view intent on a file URI with the package archive MIME type, which the system
	 * hands to its package installer.
	 */
	static Intent buildInstallIntent(String path) {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse("file://" + path);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		return intent;
	}

	// 创建并启动下载线程，并登记为正在下载
	static void startRequest(AppDownloader downloader, String savePath, long fileLength) {
		// Registers the downloader in activeDownloads before the thread starts, so the monitor and
		// the duplicate check see it; the relay forwards the thread's progress and failures back
		// to this downloader.
		downloader.filePath = savePath;
		downloader.task = new DownloadRequest(downloader.url, savePath, fileLength,
				new DownloadCallbackRelay(downloader), appContext);
		activeDownloads.put(downloader.appId, downloader);
		downloader.task.start();
	}

	public static void download(String url, Context context, String name,
			String packageName, DownloadInfo downloadInfo) {
		Intent installIntent = null;
		downloadInfo.packageName = packageName;
		String fileName = fileNameFromUrl(url);
		DownloadTask downloadTask = new DownloadTask(context, fileName, url,
				null);
		String filePath = downloadTask.getLocalPath();
		// A non-null local path from DownloadTask is treated as an already downloaded file, so the
		// user is asked to install it instead of downloading again.
		if (filePath != null) {
			Logger.warn("appIsDownload", name + " is exsist");
			installIntent = AppDownloader.buildInstallIntent(filePath);
		}
		if (installIntent != null) {
			new AlertDialog.Builder(context)
					.setTitle("安装")
					.setMessage(name + "已经下载是否现在安装?")
					.setNegativeButton("否",
							new NoOpClickListener())
											.setPositiveButton(
													"是",
													new InstallClickListener(
															context,
															downloadInfo,
															installIntent ))
											.show();
		} else {
			Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT)
					.show();
			DownloadStatusCallback listener = new DownloadStatusNotifier(
					downloadInfo, context);
			// The id is the file name without its extension, so two URLs ending in the same file
			// name count as the same download.
			String id = fileNameFromUrl(url);

			// Rejects a second download of the same id with error code 512; onError saves that
			// state through the listener.
			if (activeDownloads.containsKey(id)) {
				listener.onError(512, "当前应用已在下载");
				Logger.warn("downloadApp", "app" + name + " is downloading");
				return;
			}

			// With three downloads active, the next one is rejected with code 513.
			if (activeDownloads.size() == 3) {
				listener.onError(513, "最大下载数为3个");
				Logger.warn("downloadApp", "max download is 3");
				return;
			}
			AppDownloader downloader = new AppDownloader(url, name, id, packageName,
					context);

			downloader.listener = listener;
			downloader.showNotification();
			// showNotification must run before any progress arrives, because DownloadHandler
			// updates the notification object it creates.
			downloader.startTask();
			listener.onStart();
		}
	}

	private static String fileNameFromUrl(String url) {
		String name = "";
		try {
			String path = new URL(url).getPath();
			name = path.substring(path.lastIndexOf("/") + 1);
			if (name.lastIndexOf(".") >= 0)
				name = name.substring(0, name.lastIndexOf("."));
		} catch (Exception ignored) {
		}
		return name;
	}

	/**
	 * Starts the shared monitor thread only if it is not alive, since a Thread object cannot be
	 * started a second time.
	 */
	public static void startMonitor() {
		inBackground = true;
		if(!monitor.isAlive())
			monitor.start();
	}

	PendingIntent pendingIntent;

	String url = "", appName = "", appId = "";

	String pendingPath = null;

	/**
	 * Created with the default constructor, so it delivers progress messages on the looper of the
	 * thread that constructs this downloader.
	 */
	Handler handler = new DownloadHandler(this);

	final void showNotification() {
		this.notification = new Notification();
		this.notification.icon = android.R.drawable.stat_sys_download;
		this.notification.tickerText = this.appName + "正在下载，请稍候...";

		Intent intent = new Intent();
		intent.setClass(appContext, DownloadActivity.class);
		intent.putExtra("appName", this.appName);
		intent.putExtra("appId", this.appId);
		intent.putExtra("actType", "typeCancel");
		intent.putExtra("ActivityType", 2);
		// The notification id doubles as the request code, so each download gets its own pending
		// intent to the cancel dialog.
		this.pendingIntent = PendingIntent.getActivity(appContext,
				this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notification.setLatestEventInfo(AppDownloader.appContext,
				this.appName + "正在下载，请稍候...", "", this.pendingIntent);
		this.notificationManager = ((NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE));
		this.notificationManager.notify(this.notificationId, this.notification);
	}

	final void startTask() {
		new DownloadTask(appContext, appId, url, new DownloadTaskCallback(this))
				.start();
	}

	// 将通知改为下载失败状态
	static void showFailureNotification(AppDownloader downloader) {
		// The failure notice reuses the download's notification id, so it replaces the progress
		// notification in place.
		PendingIntent failureIntent = PendingIntent.getActivity(
				appContext, downloader.notificationId, new Intent(),
				PendingIntent.FLAG_UPDATE_CURRENT);
		downloader.notification.icon = android.R.drawable.stat_notify_error;
		downloader.notification.tickerText = downloader.appName + "下载失败";
		downloader.notification.setLatestEventInfo(appContext,
				downloader.appName + "下载失败", "", failureIntent);
		downloader.notification.flags = Notification.FLAG_AUTO_CANCEL;
		downloader.notificationManager.notify(downloader.notificationId,
				downloader.notification);
	}

	public final DownloadStatusCallback getListener() {
		return listener;
	}

	/**
	 * Stops the request thread if one was started, removes the notification and unregisters the
	 * download; the status listener is not told here.
	 */
	public final void cancel() {
		Logger.warn("stopDownload", "stop download  cancel notify "
				+ this.notificationId);
		if (task != null) {
			task.cancel();
		}
		this.notificationManager.cancel(this.notificationId);
		activeDownloads.remove(this.appId);

	}

	int lastProgress = 0;

	/**
	 * Unlike cancel, this leaves the downloader in activeDownloads, and callers remove it
	 * themselves.
	 */
	public final void hideNotification() {
		if (task != null)
			this.task.cancel();
		this.notificationManager.cancel(this.notificationId);
	}
}
