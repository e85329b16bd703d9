// Stands in for the offer-wall SDK's DownloadTask (not com.app.download's): it only keeps what it
// was made with.
package com.solmerio;

import android.content.Context;

final class DownloadTask {
	final OffersWebView webView;
	final Context context;
	final String url;
	final String title;

	DownloadTask(OffersWebView webView, Context context, String url, String title) {
		this.webView = webView;
		this.context = context;
		this.url = url;
		this.title = title;
	}
}
