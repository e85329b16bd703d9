package com.app.download;

/**
 * Low-level progress and failure reports from a single download request.
 */
interface DownloadCallback {
	/**
	 * <p/>
	 * 报告下载进度的百分比
	 * 
	 * @param percentage
	 *            当前进度百分比（0-100之间）
	 */
	public void onProgress(int percentage);

	/**
	 * <p/>
	 * 下载过程中出错时调用
	 * 
	 * @param message
	 *            所收到的错误消息
	 */
	public void onFailure(String message);
}
