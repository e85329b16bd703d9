/*
 * Closes the download activity when the continue-download button is pressed, leaving the download
 * running.
 */
package com.app.download;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
	
	final DownloadActivity activity;
	
	FinishActivityClickListener(DownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
