/*
 * Handles the cancel-download button of the cancel dialog: it looks up the active downloader by
 * the activity's appId, cancels it, tells its listener and closes the activity in every case.
 */
package com.app.download;

import android.content.DialogInterface;

final class CancelDownloadClickListener implements DialogInterface.OnClickListener {
	
	final DownloadActivity activity;
	
	CancelDownloadClickListener(DownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppDownloader downloader =
				(AppDownloader) AppDownloader.activeDownloads.get(activity.appId);
		if (downloader != null) {
			downloader.cancel();
			DownloadStatusCallback listener =
					downloader.getListener();
			if (listener != null) {
				listener.onCancel();
			}
		}
		activity.finish();
	}
}
