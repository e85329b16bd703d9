/*
 * Forwards callbacks from the request thread to its AppDownloader: progress goes through the
 * handler, and a failure tears down the download and reports error code 6.
 */
package com.app.download;

import com.adwebview.Logger;

final class DownloadCallbackRelay implements DownloadCallback {
	final AppDownloader owner;

	DownloadCallbackRelay(AppDownloader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onProgress(int progress) {
		this.owner.handler.sendEmptyMessage(progress);
	}

	@Override
	public final void onFailure(String msg) {
		Logger.info("download", owner.appName + "下载线程出错，错误原因：" + msg);
		// In background the notification is just removed; otherwise cancel clears it and the same
		// id is reused for a failure notice.
		if (AppDownloader.inBackground) {
			this.owner.hideNotification();
			AppDownloader.activeDownloads.remove(this.owner.appId);
		} else {
			this.owner.cancel();
			AppDownloader.showFailureNotification(this.owner);
		}
		if (this.owner.listener != null)
			this.owner.listener.onError(6, msg);
	}
}
