package com.app.download;

import android.content.Context;

import com.adwebview.Logger;
import com.adwebview.PointFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 下载线程: HTTP-GETs url into savePath (the ".temp" file), resuming what an earlier request left
 * there, and reports 0..100 to its callback. An error while the network is down leaves the request
 * stalled for DownloadMonitorThread to restart; any other error goes to onFailure.
 */
final class DownloadRequest extends Thread {
	private final String url, savePath;
	private final long fileLength;
	private final DownloadCallback callback;
	private final Context context;
	private final DownloadState state = new DownloadState(this); // paused = stalled
	private volatile boolean cancelled = false;

	DownloadRequest(String url, String savePath, long fileLength,
			DownloadCallback callback, Context context) {
		this.url = url;
		this.savePath = savePath;
		this.fileLength = fileLength;
		this.callback = callback;
		this.context = context;
	}

	// Opens url through the APN proxy, if the network has one.
	static HttpURLConnection open(String url, Context context) throws IOException {
		Proxy proxy = ProxyResolver.resolveProxy(context);
		URL address = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) (proxy == null ? address.openConnection() : address.openConnection(proxy));
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		return conn;
	}

	@Override
	public final void run() {
		File file = new File(savePath);
		try {
			// A missing file has length 0, so a fresh download sends no Range header, while a
			// leftover ".temp" resumes from its current length.
			long done = file.length();
			HttpURLConnection conn = open(url, context);
			if (done > 0)
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			// 200 means the server ignored Range and is sending the whole file. The count restarts
			// at 0 and the file is overwritten, since appending happens only when done > 0.
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
				done = 0;
			else if (code != HttpURLConnection.HTTP_PARTIAL)
				throw new IOException("HTTP " + code);
			long length = conn.getContentLengthLong();
			// Without a known fileLength, resuming at 400 with a Content-Length of 600 gives a
			// total of 1000. An unknown length gives -1, and the percentage stays 0.
			long total = fileLength > 0 ? fileLength : length < 0 ? -1 : done + length;
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, done > 0);
			try {
				callback.onProgress(0);
				byte[] buf = new byte[8192];
				int n, last = 0;
				// Cancel is checked before each read. A cancelled run returns without any
				// callback: no 100 and no failure.
				while (!cancelled && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					// 100 is held back here so that it is sent once, only after the stream ends
					// and the length check passes.
					if (percent != last && percent < 100)
						callback.onProgress(last = percent);
				}
			} finally {
				out.close();
				in.close();
			}
			if (cancelled)
				return;
			// A body shorter than a known total is treated as an error, not a finished file.
			if (total > 0 && done < total)
				throw new IOException("connection closed at " + done + " of " + total);
			callback.onProgress(100);
		} catch (IOException e) {
			if (cancelled)
				return;
			// With the network down, the request is left stalled rather than failed, so the
			// monitor can restart it and the Range header resumes it.
			if (PointFileUtil.isNetworkConnected(context)) {
				callback.onFailure(e.toString());
			} else {
				Logger.warn("DownloadRequest", "stalled: " + e);
				state.paused = true;
			}
		}
	}

	// The thread stops at its next read; cancel() itself never waits on the network.
	final void cancel() {
		cancelled = true;
	}

	final boolean isCancelled() {
		return cancelled;
	}

	final boolean isStalled() {
		return state.paused;
	}
}
