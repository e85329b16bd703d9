// Stands in for the offer-wall SDK's OffersWebView, the activity showing the offer wall; it shows
// nothing and starts no download.
package com.solmerio;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class OffersWebView extends Activity {
	static Map strings = AdManager.getStrings(null);

	String targetUrl;
	Context context;
	String title;
	DownloadTask downloadTask;

	static void startDownload(OffersWebView webView) {
	}
}
