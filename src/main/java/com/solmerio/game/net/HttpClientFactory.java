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
    HttpParams param = new BasicHttpParams();
		ConnManagerParams.setTimeout(param, 30000);
		HttpConnectionParams.setConnectionTimeout(param, 30 * 1000);
		HttpConnectionParams.setSoTimeout(param, 30 * 1000);
    HttpClient httpClient = new DefaultHttpClient(param);
    ((DefaultHttpClient)httpClient).setHttpRequestRetryHandler(retryHandler);
    return httpClient;
	}
}
