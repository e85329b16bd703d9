/*
 * Holds the state of one download as reported by DownloadStatusNotifier: state 1 means started, 0
 * complete, 2 failed with errorCode and message, and 3 cancelled. Every string field must be
 * non-null before DownloadInfoStore writes it.
 */
package com.app.download;

import java.io.Serializable;

public final class DownloadInfo implements Serializable {
	int state;
	int errorCode;
	String message = "";
	String version = "1.3.1";
	String url;
	String savePath;
	String appId;
	String appName;
	String packageName;
	
	public DownloadInfo() {

	}

	public DownloadInfo(String url, String savePath, String appId,
			String appName) {
		this.url = url;
		this.savePath = savePath;
		this.appId = appId;
		this.appName = appName;
	}
	
	public  final void setState(int state) {
		this.state = state;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public  final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
