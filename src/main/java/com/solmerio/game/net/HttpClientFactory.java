/*
 * Builds a new DefaultHttpClient on each call, with the shared HttpRetryHandler and a 30-second
 * limit on waiting for a pooled connection, on connecting and on each socket read. The caller owns
 * the client and must shut down its connection manager, as HttpRequester does in its finally
 * block.
 */
package com.solmerio.game.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientFactory {
	
	public static HttpRequestRetryHandler retryHandler = new HttpRetryHandler();
	
	public static HttpClient createClient() {
    HttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 30000);
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
    HttpClient httpClient = new DefaultHttpClient(params);
    ((DefaultHttpClient)httpClient).setHttpRequestRetryHandler(retryHandler);
    return httpClient;
	}
}
