// Stands in for the offer-wall SDK's com.solmerio.AppDownloader (not com.app.download's). decode
// and encode are no decoder: they hand the text back unchanged. isInvalidUrl checks the URL.
package com.solmerio;

import java.net.URL;

final class AppDownloader {
	static String decode(String text) {
		return text;
	}

	static String encode(String text) {
		return text;
	}

	// True unless url is an http or https URL with a host.
	static boolean isInvalidUrl(String url) {
		try {
			URL u = new URL(url);
			return !(u.getProtocol().equals("http") || u.getProtocol().equals("https"))
					|| u.getHost().length() == 0;
		} catch (Exception e) {
			return true;
		}
	}
}
