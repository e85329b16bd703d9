// Stands in for the ad SDK's com.adwebview.AppWebView, the ad web view screen; there is none
// until something sets current.
package com.adwebview;

public class AppWebView {
	public static AppWebView current;

	// Asks the web view to go back to its start page.
	public boolean backToStart = false;
}
