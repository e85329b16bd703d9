package com.app.download;

import android.content.Context;
import android.os.Environment;

import com.adwebview.Logger;

import java.io.File;
import java.net.HttpURLConnection;

/**
 * Works out where the APK named name is saved (external storage's download folder when mounted,
 * else the app's files) and, as a thread, asks the server its length and hands the ".temp" path and
 * the length (-1 if unknown) to its callback.
 */
final class DownloadTask extends Thread {
	private final Context context;
	private final String url, savePath;
	private final DownloadTaskCallback callback;

	DownloadTask(Context context, String name, String url, DownloadTaskCallback callback) {
		// The mount state is read only here, once, when the task is built.
		File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(Environment.getExternalStorageDirectory(), "download")
				: context.getFilesDir();
		this.context = context;
		this.url = url;
		// This is the finished file; the download itself is written to this path plus ".temp".
		this.savePath = new File(dir, name + ".apk").getPath();
		this.callback = callback;
	}

	// The path of the finished download, or null if it is not there yet.
	final String getLocalPath() {
		return new File(savePath).isFile() ? savePath : null;
	}

	@Override
	public final void run() {
		// Stays -1 when HEAD fails or doesn't answer 200; DownloadRequest then takes the length
		// from its own response.
		long length = -1;
		try {
			HttpURLConnection conn = DownloadRequest.open(url, context);
			conn.setRequestMethod("HEAD");
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
				length = conn.getContentLengthLong();
			conn.disconnect();
		} catch (Exception e) {
			Logger.warn("DownloadTask", url + " length unknown: " + e);
		}
		// Called even after a failed HEAD, so the download starts either way.
		callback.onReady(savePath + ".temp", length);
	}
}
