/*
 * Shows one of several dialogs, chosen by the ActivityType extra, without a layout of its own.
 * Type 2 comes from a download notification and asks whether to cancel the download named by
 * appId. Type 3 shows the msg extra with a confirm button, type 1 only applies a dialog theme, and
 * any other value finishes at once.
 */
package com.app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.adwebview.Logger;

public class DownloadActivity extends Activity {
	private Context context = this;
	String appId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		int type = intent.getIntExtra("ActivityType", 0);
		switch (type) {
		case 1:
			// The theme must be set before super.onCreate for it to take effect.
			setTheme(android.R.style.Theme_Dialog);
			super.onCreate(savedInstanceState);
			break;
		case 2:
			super.onCreate(savedInstanceState);
			Bundle extras = getIntent().getExtras();

			if (extras != null) {
				String appName = getIntent().getStringExtra("appName");
				// Kept in a field so CancelDownloadClickListener can find the downloader.
				appId = getIntent().getStringExtra("appId");
				String actType = getIntent().getStringExtra("actType");
				Logger.info("initDownloader", actType +" is showing");
				if (actType != null) {
					if (actType.equals("typeCancel")) {
						new AlertDialog.Builder(context)
								.setTitle("取消")
								.setMessage(appName + "正在下载是否取消?")
								.setNegativeButton("取消下载",new CancelDownloadClickListener(this))
								.setPositiveButton("继续下载",
										new FinishActivityClickListener(this))
								.show();
					}
				}
			}
			break;
		case 3:
			super.onCreate(savedInstanceState);
			extras = getIntent().getExtras();
			if (extras != null) {
				String msg = getIntent().getStringExtra("msg");
				new AlertDialog.Builder(context)
						.setMessage(msg)
						.setNegativeButton("确定",
								new OkClickListener(this)).show();
			}
			break;
		default:
			finish();
		}
	}

}
