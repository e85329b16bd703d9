/*
 * When the user agrees to install an already downloaded file, registers the package with
 * ActionReceiver and then starts the installer intent, so the watcher is in place before the
 * install broadcast can arrive.
 */
package com.app.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class InstallClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final DownloadInfo info;
	private final Intent intent;
	
	InstallClickListener(Context context, DownloadInfo info,
			Intent intent) {
		this.context = context;
		this.info = info;
		this.intent = intent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActionReceiver.register(context,
				info);
		context.startActivity(intent);
	}
}
