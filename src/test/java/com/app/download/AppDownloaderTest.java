/*
 * Robolectric tests for AppDownloader and its helpers, run against an in-process HTTP server on a
 * free localhost port. The path prefix picks the server's behaviour: /fail/ answers 404, the first
 * /flaky/ GET answers 500, /slow/ sends half the body and then waits on gate, and any other path
 * sends the whole body. Each test starts downloads through start or finish, then polls with await
 * until a notification text, the report list or activeDownloads reaches the expected state. The
 * static state of AppDownloader, ReportClient and ActionReceiver is reset before each test, and
 * live downloads are cancelled after it.
 */
package com.app.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.adwebview.AppWebView;
import com.adwebview.ReportClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {
	/**
	 * These 1000 bytes are filled from Random(1), so the content is the same on every run and the
	 * saved APK can be compared byte for byte.
	 */
	static final byte[] BODY = new byte[1000];
	static HttpServer server;
	static CountDownLatch gate; // /slow/ bodies stop halfway until it opens
	/**
	 * Counts /flaky/ GETs for the whole class, since reset leaves it alone, so only the first such
	 * GET of the run fails.
	 */
	static int flakyGets;
	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void serve() throws IOException {
		new java.util.Random(1).nextBytes(BODY);
		// Port 0 lets the system pick a free port; url reads it back from the server address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", AppDownloaderTest::answer);
		// A cached pool runs each exchange on its own thread, so a /slow/ handler blocked on gate
		// does not hold up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		boolean head = ex.getRequestMethod().equals("HEAD");
		// && binds tighter than ||, so flakyGets is read and incremented only for /flaky/ GETs,
		// and a /flaky/ HEAD still gets the length.
		if (path.startsWith("/fail/") || path.startsWith("/flaky/") && !head && flakyGets++ == 0) {
			ex.sendResponseHeaders(path.startsWith("/fail/") ? 404 : 500, -1);
		} else if (head) {
			ex.getResponseHeaders().set("Content-Length", "" + BODY.length);
			// A length of -1 tells HttpServer to send no body, so the HEAD reply carries only the
			// Content-Length set above.
			ex.sendResponseHeaders(200, -1);
		} else {
			// The full 1000-byte length is declared, but only 500 bytes go out first; the flush
			// lets the client report progress while a /slow/ handler waits.
			ex.sendResponseHeaders(200, BODY.length);
			OutputStream out = ex.getResponseBody();
			out.write(BODY, 0, 500);
			out.flush();
			try {
				// The handler waits at most 20 seconds, then writes the rest; if the client is
				// gone by then, the IOException is ignored.
				if (path.startsWith("/slow/"))
					gate.await(20, TimeUnit.SECONDS);
				out.write(BODY, 500, 500);
			} catch (InterruptedException | IOException e) {
			}
		}
		ex.close();
	}

	@Before
	public void reset() throws Exception {
		// A counted-down latch cannot be reset, so each test gets a new one.
		gate = new CountDownLatch(1);
		AppDownloader.activeDownloads.clear();
		AppDownloader.inBackground = false;
		ReportClient.downloads.clear();
		ReportClient.installs.clear();
		ActionReceiver.pending.clear();
		setRegistered(false);
	}

	@After
	public void release() {
		// Cancels over a copy of the values, so the loop does not depend on the map staying
		// unchanged while cancel runs.
		for (Object d : AppDownloader.activeDownloads.values().toArray())
			((AppDownloader) d).cancel();
		// Opens the gate so any /slow/ handler still waiting can finish.
		gate.countDown();
	}

	/**
	 * Reads and writes the private static flag by reflection and returns the old value, so a test
	 * can check whether the code under test set it.
	 */
	static boolean setRegistered(boolean on) throws Exception {
		Field f = ActionReceiver.class.getDeclaredField("registered");
		f.setAccessible(true);
		boolean was = f.getBoolean(null);
		f.setBoolean(null, on);
		return was;
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	void start(android.content.Context ctx, String path, String pkg) {
		AppDownloader.download(url(path), ctx, "Game", pkg, new DownloadInfo(url(path), "", "id", "Game"));
	}

	void finish(String path, String pkg) throws Exception {
		start(app, path, pkg);
		// The notification shows this text only once the download is complete.
		await(() -> "下载完毕,点击安装".equals(text(pkg, Notification.EXTRA_TEXT)));
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 times with 50 ms sleeps, about 15 seconds, idling the main looper each
		// time so posted callbacks run; the final assert fails the test on timeout.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	Notification notification(String pkg) {
		return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class))
				.getNotification((Integer) AppDownloader.idByPackage.get(pkg));
	}

	String text(String pkg, String key) {
		Notification n = notification(pkg);
		// Null when no notification is posted; String.valueOf turns a missing extra into "null"
		// instead of throwing.
		return n == null ? null : String.valueOf(n.extras.getCharSequence(key));
	}

	static int[] lastReport() throws IOException { // state, errorCode
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				ReportClient.downloads.get(ReportClient.downloads.size() - 1)));
		// Skips the four strings at the start of the newest report, then reads the two ints after
		// them.
		for (int i = 0; i < 4; i++)
			in.readUTF();
		return new int[] { in.readInt(), in.readInt() };
	}

	@Test
	public void downloadShowsProgressThenInstalls() throws Exception {
		start(app, "/slow/star1.apk", "p.one");
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertEquals("Game正在下载，请稍候...", notification("p.one").tickerText.toString());
		// The test expects state 1 at the start of a download and state 0 once it has finished.
		assertEquals(1, lastReport()[0]);
		// The server holds the body halfway, so this proves a percentage is shown before the
		// download completes.
		await(() -> String.valueOf(text("p.one", Notification.EXTRA_TEXT)).matches("已下载\\d+%"));
		gate.countDown();
		await(() -> "下载完毕,点击安装".equals(text("p.one", Notification.EXTRA_TEXT)));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("star1.apk", apk.getName());
		assertArrayEquals(BODY, Files.readAllBytes(apk.toPath()));
		assertEquals(0, lastReport()[0]);
	}

	@Test
	public void refusesSecondTapAndFourthDownload() throws Exception {
		start(app, "/slow/a1.apk", "p.a1");
		// Downloads are keyed by the file name without ".apk"; waiting here makes sure the second
		// tap sees the first one.
		await(() -> AppDownloader.activeDownloads.containsKey("a1"));
		start(app, "/slow/a1.apk", "p.a1");
		// A repeated tap on a running download is expected to report state 2 with code 512.
		assertArrayEquals(new int[] { 2, 512 }, lastReport());
		start(app, "/slow/a2.apk", "p.a2");
		start(app, "/slow/a3.apk", "p.a3");
		await(() -> AppDownloader.activeDownloads.size() == 3);
		start(app, "/slow/a4.apk", "p.a4");
		// With three downloads active, a fourth is expected to report state 2 with code 513.
		assertArrayEquals(new int[] { 2, 513 }, lastReport());
	}

	@Test
	public void failedOrRefusedUrlShowsFailureAndCanBeTappedAgain() throws Exception {
		start(app, "/fail/bad.apk", "p.bad");
		// Two reports are expected: one for the start and one for the failure.
		await(() -> ReportClient.downloads.size() == 2);
		assertArrayEquals(new int[] { 2, 6 }, lastReport());
		assertEquals("Game下载失败", text("p.bad", Notification.EXTRA_TITLE));

		int port;
		// Binds a port and closes it again, so connecting to that port is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		String refused = "http://127.0.0.1:" + port + "/gone.apk";
		// Two taps in a row show that a refused URL leaves no entry behind and can be started
		// again.
		for (int tap = 0; tap < 2; tap++) {
			ReportClient.downloads.clear();
			AppDownloader.download(refused, app, "Game", "p.gone", new DownloadInfo(refused, "", "id", "Game"));
			await(() -> ReportClient.downloads.size() == 2);
			assertArrayEquals(new int[] { 2, 6 }, lastReport());
			assertFalse(AppDownloader.activeDownloads.containsKey("gone"));
		}

		AppDownloader.inBackground = true; // the failure only hides the notification, and frees the URL too
		ReportClient.downloads.clear();
		start(app, "/fail/bad.apk", "p.bad");
		await(() -> ReportClient.downloads.size() == 2);
		assertFalse(AppDownloader.activeDownloads.containsKey("bad"));
	}

	@Test
	public void finishedFileOffersInstall() throws Exception {
		finish("/ok/done.apk", "p.done");
		// finish left the receiver registered; clearing the flag lets the last assert show that
		// accepting the install registers it again.
		setRegistered(false);
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// An already finished file started with an Activity context brings up an install dialog
		// instead of a new download.
		start(a, "/ok/done.apk", "p.done");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game已经下载是否现在安装?", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(shadowOf(a).getNextStartedActivity().getData().getPath().endsWith("/done.apk"));
		assertTrue(setRegistered(true));
	}

	@Test
	public void notificationCancelsDownload() throws Exception {
		start(app, "/slow/c1.apk", "p.c1");
		await(() -> AppDownloader.activeDownloads.containsKey("c1"));
		// The notification's content intent opens DownloadActivity, which asks whether to cancel.
		Intent open = shadowOf(notification("p.c1").contentIntent).getSavedIntent();
		DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, open).setup().get();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game正在下载是否取消?", shadowOf(d).getMessage());
		// The negative button cancels: the activity finishes, the notification and the entry go
		// away, and state 3 is reported.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertNull(notification("p.c1"));
		assertFalse(AppDownloader.activeDownloads.containsKey("c1"));
		assertEquals(3, lastReport()[0]);

		// ActivityType 3 with a msg extra shows that message in a plain dialog.
		Intent msg = new Intent(app, DownloadActivity.class).putExtra("ActivityType", 3).putExtra("msg", "hi");
		Robolectric.buildActivity(DownloadActivity.class, msg).setup();
		assertEquals("hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	void install(String pkg) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(pi);
		// Installs the package with the shadow package manager, broadcasts ACTION_PACKAGE_ADDED,
		// and idles the looper so the receiver runs.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void eachInstallIsReportedWithItsOwnDownload() throws Exception {
		finish("/ok/inst.apk", "p.inst");
		finish("/ok/two.apk", "p.two");
		// A fresh AppWebView is set so the test can check that an install sends it back to the
		// start.
		AppWebView.current = new AppWebView();
		install("p.other"); // not downloaded here: not reported, and the receiver keeps waiting
		install("p.two");
		install("p.inst");
		await(() -> ReportClient.installs.size() == 2);
		// Reports follow the order of installs, and each one pairs the package with its own
		// download URL.
		assertEquals(List.of("p.two " + url("/ok/two.apk"), "p.inst " + url("/ok/inst.apk")), ReportClient.installs);
		assertNull(notification("p.inst"));
		assertTrue(AppWebView.current.backToStart);
	}

	@Test
	public void monitorRestartsStalledDownload() throws Exception {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// With no active network, the 500 from the first /flaky/ GET is expected to leave the
		// request stalled instead of failed.
		shadowOf(cm).setActiveNetworkInfo(null);
		start(app, "/flaky/m1.apk", "p.m1");
		await(() -> AppDownloader.activeDownloads.containsKey("m1")
				&& ((AppDownloader) AppDownloader.activeDownloads.get("m1")).task.isStalled());
		shadowOf(cm).setActiveNetworkInfo(up);
		// The monitor is started only after the network is back, so it restarts the stalled
		// request and the second GET succeeds.
		AppDownloader.startMonitor();
		await(() -> "下载完毕,点击安装".equals(text("p.m1", Notification.EXTRA_TEXT)));
	}

	public static class Apn extends ContentProvider {
		static String name;

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "proxy", "port", "apn" });
			c.addRow(new Object[] { "127.0.0.1", 8080, name });
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void proxyFromApnButNotOnWifiOrCtwap() {
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
		// Registered under the telephony authority, so ProxyResolver's APN query reaches this
		// provider.
		Robolectric.setupContentProvider(Apn.class, "telephony");
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Apn.name = "cmwap";
		// On mobile, cmwap yields the row's proxy and ctwap yields none; on Wi-Fi there is no
		// proxy even with cmwap.
		assertEquals("/127.0.0.1:8080", ProxyResolver.resolveProxy(app).address().toString());
		Apn.name = "ctwap";
		assertNull(ProxyResolver.resolveProxy(app));
		Apn.name = "cmwap";
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertNull(ProxyResolver.resolveProxy(app));
	}
}
