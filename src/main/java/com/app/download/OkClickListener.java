/*
 * Closes the message dialog's activity when its confirm button is pressed.
 */
package com.app.download;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	
	final DownloadActivity activity;
	
	OkClickListener(DownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
