package com.app.download;

// Hands the save path and length DownloadTask found to its AppDownloader's download request.
final class DownloadTaskCallback {
	final AppDownloader owner;

	DownloadTaskCallback(AppDownloader owner) {
		this.owner = owner;
	}

	final void onReady(String savePath, long fileLength) {
		// Runs on the DownloadTask thread, not the UI thread.
		AppDownloader.startRequest(owner, savePath, fileLength);
	}
}
