/*
 * Starts an app download when the web view reports one, using the web view's targetUrl and title,
 * not the url argument. An invalid target shows the "wrong_url" string and closes the web view.
 * Otherwise a DownloadTask is stored on the web view before OffersWebView.startDownload runs, and
 * that call reads the task from there.
 */
package com.solmerio;

import android.webkit.DownloadListener;
import android.widget.Toast;

final class DownloadStartListener implements DownloadListener {

    final OffersWebView webView;
    
    DownloadStartListener(OffersWebView webView)
    {
        this.webView = webView;
    }
    
    public final void onDownloadStart(
        String url, 
        String userAgent, 
        String contentDisposition, 
        String mimetype, 
        long contentLength
    ) {
        if (AppDownloader.isInvalidUrl(webView.targetUrl)) {
            Toast.makeText(
                webView, 
                (CharSequence) OffersWebView.strings.get("wrong_url"), 
                Toast.LENGTH_LONG
            ).show();
            webView.finish();
        } else {
            webView.downloadTask = new DownloadTask(
                webView, 
                webView.context, 
                webView.targetUrl, 
                webView.title
            );
            OffersWebView.startDownload(webView);
        }
    }
    
}
