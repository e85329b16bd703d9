/*
 * Polls every three seconds, forever, and while the network is connected restarts each active
 * download whose request is stalled but not cancelled, showing its notification again. An
 * interrupt only cuts one sleep short.
 */
package com.app.download;

import java.util.Iterator;

import com.adwebview.PointFileUtil;
import com.adwebview.Logger;

final class DownloadMonitorThread extends Thread {
	
	@Override
	public final void run() {
		for (;;) {
			try {
				sleep(3000L);
			} catch (InterruptedException e) {
			}
			Logger.info("",
					"下载监控线程运行中....,Download_Map size="
							+ AppDownloader.activeDownloads.size());
			
			//检查网络状态 
			if (PointFileUtil.isNetworkConnected(AppDownloader.appContext)) { 
				Iterator iterator = AppDownloader.activeDownloads
						.values().iterator();
				while (iterator.hasNext()) {
					AppDownloader downloader = (AppDownloader) iterator
							.next();
					if ((downloader.task.isCancelled())
							|| (!downloader.task.isStalled()))
						continue;
					downloader.startTask();
					downloader.showNotification();
				}
			}
		}
	}
}
