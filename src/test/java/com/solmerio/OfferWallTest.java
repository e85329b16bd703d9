/*
 * Robolectric tests for the offer wall. A download click is judged by targetUrl: a bad one toasts
 * and closes the screen, and a good one starts a DownloadTask. ExceptionToastThread shows its
 * toast from its own thread.
 */
package com.solmerio;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	final OffersWebView web = Robolectric.buildActivity(OffersWebView.class).setup().get();

	@Test
	public void invalidUrlToastsAndCloses() {
		web.targetUrl = "not a url";
		// The URL passed here is valid and still fails, which shows the listener goes by
		// targetUrl, not by its argument.
		new DownloadStartListener(web).onDownloadStart("http://127.0.0.1/a.apk", "", "", "", 1);
		assertEquals(OffersWebView.strings.get("wrong_url"), ShadowToast.getTextOfLatestToast());
		assertTrue(web.isFinishing());
	}

	@Test
	public void validUrlStartsDownloadTask() {
		web.targetUrl = "http://127.0.0.1/a.apk";
		web.context = web;
		web.title = "A";
		// An empty argument still starts the task, because targetUrl is valid.
		new DownloadStartListener(web).onDownloadStart("", "", "", "", 1);
		assertEquals(web.targetUrl, web.downloadTask.url);
		assertEquals("A", web.downloadTask.title);
		assertFalse(web.isFinishing());
	}

	@Test
	public void exceptionToastsOnItsOwnLooper() throws Exception {
		AdController.context = RuntimeEnvironment.getApplication();
		new ExceptionToastThread(null, "boom").start();
		// The toast comes from another thread, so the test polls for up to about five seconds.
		for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++)
			Thread.sleep(50);
		assertEquals(AdManager.getStrings(null).get("exception") + "boom", ShadowToast.getTextOfLatestToast());
	}
}
