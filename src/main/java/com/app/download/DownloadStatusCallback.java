/*
 * Lifecycle events of one download, received by a status listener such as DownloadStatusNotifier.
 */
package com.app.download;

public interface DownloadStatusCallback {
	public void onComplete();

	public void onStart();

	// 下载出错或无法开始下载时回调，附带错误码和错误消息
	public void onError(int errorCode, String message);
	
	public void onCancel();
}
