/*
 * Records each download event in its DownloadInfo and saves it through DownloadInfoStore, setting
 * state 1 on start, 0 on completion, 2 with code and message on error, and 3 on cancel.
 */
package com.app.download;

import android.content.Context;

final class DownloadStatusNotifier implements
		DownloadStatusCallback {
	private final DownloadInfo info;
	private final Context context;

	DownloadStatusNotifier(DownloadInfo info, Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public final void onComplete() {
		info.setState(0);
		info.setMessage("");
		DownloadInfoStore.saveInfo(info);
	}

	@Override
	public final void onError(int code, String message) {
		info.setState(2);
		info.setMessage(message);
		info.setErrorCode(code);
		DownloadInfoStore.saveInfo(info);
	}

	@Override
	public final void onStart() {
		// Registers the install watcher before saving, so the package is awaited from the moment
		// the download starts.
		ActionReceiver.register(context, info);
		info.setState(1);
		info.setMessage("");
		DownloadInfoStore.saveInfo(info);
	}
	
	public final void onCancel(){
		info.setState(3);
		info.setMessage("");
		DownloadInfoStore.saveInfo(info);
	}
}
