package com.app.download;

/**
 * 下载进展监听接口.
 */
interface DownloadProgressListener {

    /**
     * 下载开始.
     * 
     */
    void onStart();

    /**
     * 下载进展.
     * 
     * @param total
     *            : 下载字节总数
     * @param current
     *            : 当前已下载字节数
     */
    void onProgress(long total, long current);

    /**
     * 下载完毕.
     * 
     * @param downloadPath
     *            : 下载文件保存路径
     */
    void onSuccess(String downloadPath);

    /**
     * 下载出错
     * 
     * @param description
     *            : 描述
     */
    void onError(String description);

    /**
     * 下载异常
     * 
     * @param description
     *            : 描述
     */
    void onWarning(String description);

    /**
     * 重试下载
     * 
     * @param description
     *            : 描述
     */
    void onRetry(String description);

}
