/*
 * Checks the retry rule of HttpRetryHandler directly, then through a client from HttpClientFactory
 * and HttpRequester.postForm. Both go against a local socket that reads each request and closes
 * without answering.
 */
package com.solmerio.game.net;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.*;
import org.apache.http.protocol.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRetryHandlerTest {
	private static HttpContext sending(HttpRequestBase request) {
		HttpContext context = new BasicHttpContext();
		// The request is stored under ExecutionContext.HTTP_REQUEST, the attribute HttpClient uses
		// for the request being executed.
		context.setAttribute(ExecutionContext.HTTP_REQUEST, request);
		return context;
	}

	@Test
	public void retriesOnlyIdempotentRequestsBelowThreeTries() {
		HttpRetryHandler handler = new HttpRetryHandler();
		HttpContext get = sending(new HttpGet("http://127.0.0.1/"));
		IOException dropped = new NoHttpResponseException("dropped");
		// A GET may be retried after a dropped response at count 2 but not at count 3. A POST is
		// refused even at count 1, and so are the four failure types below.
		assertTrue(handler.retryRequest(dropped, 2, get));
		assertFalse(handler.retryRequest(dropped, 3, get));
		assertFalse(handler.retryRequest(dropped, 1, sending(new HttpPost("http://127.0.0.1/"))));
		for (IOException e : new IOException[] { new ConnectException(), new UnknownHostException(),
				new InterruptedIOException(), new SSLException("handshake") }) {
			assertFalse(e.toString(), handler.retryRequest(e, 1, get));
		}
	}

	@Test
	public void theClientTriesAGetThreeTimesAndAFormPostOnce() throws Exception {
		AtomicInteger connections = new AtomicInteger();
		// Port 0 lets the system pick a free port. Closing the socket at the end of the try makes
		// accept throw, which ends the accepting thread.
		try (ServerSocket dropping = new ServerSocket(0)) {
			Thread t = new Thread(() -> {
				try {
					while (true) {
						try (Socket s = dropping.accept()) {
							connections.incrementAndGet();
							s.getInputStream().read(new byte[8192]);
						}
					}
				} catch (IOException closed) {
				}
			});
			t.start();
			String base = "http://127.0.0.1:" + dropping.getLocalPort() + "/";
			try {
				HttpClientFactory.createClient().execute(new HttpGet(base + "phName"));
				fail();
			} catch (IOException expected) {
			}
			// Three connections are the first try plus two retries, and the count is reset so the
			// POST check starts from zero.
			assertEquals(3, connections.getAndSet(0));

			String old = System.setProperty("rank.server", base);
			try {
				assertEquals("", HttpRequester.postForm("pphChart", null));
				assertEquals(1, connections.get());
			} finally {
				System.getProperties().remove("rank.server");
				// Puts back any earlier rank.server value so later tests see the property as it
				// was.
				if (old != null) System.setProperty("rank.server", old);
			}
		}
	}
}
