/*
 * Decides whether the client repeats a request after an I/O error. It gives up after the third
 * execution and on timeouts, unknown hosts, refused connections and SSL errors. Otherwise it
 * retries only requests that carry no body.
 */
package com.solmerio.game.net;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

final class HttpRetryHandler implements HttpRequestRetryHandler {

	public final boolean retryRequest(final IOException exception, 
			                              final int executionCount,
			                              final HttpContext context) {
    // executionCount is the number of attempts made so far, so retries happen only after the first
    // and second, for at most three executions.
    if (executionCount >= 3) {
      // 如果超过最大重试次数，那么就不要继续了
      return false;
    }
    if (exception instanceof InterruptedIOException) {
      // 超时
      return false;
    }
    if (exception instanceof UnknownHostException) {
      // 目标服务器不可达
      return false;
    }
    if (exception instanceof ConnectException) {
      // 目标服务器不可达
      return false;
    }
    if (exception instanceof SSLException) {
      // SSL握手异常
      return false;
    }
    HttpRequest request = (HttpRequest) context.getAttribute(
                              ExecutionContext.HTTP_REQUEST);
    // Requests with an entity, such as the form POSTs from HttpRequester, are never retried here.
    boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
    if (idempotent) {
      // 如果请求被认为是幂等的，那么就重试
      return true;
    }
    return false;
  }
}
