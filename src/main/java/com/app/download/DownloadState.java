/*
 * Holds a download request together with a pause flag that starts out false.
 */
package com.app.download;

/**
 * 记录下载请求和暂停状态的数据对象.
 * 
 */
public final class DownloadState {

    final DownloadRequest request;
    protected boolean paused = false;

    protected DownloadState(DownloadRequest request) {
        this.request = request;
        this.paused = false;
    }

}
