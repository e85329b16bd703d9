/*
 * Runs the leaderboard screen against a local RankServer whose address is put in the rank.server
 * system property before each test. Scores are posted straight to the server with HttpRequester,
 * then the activity is opened and settle idles the main looper until the loading bar hides. The
 * tests read the activity's adapter, count label, footer and page index. They cover the first
 * page, an empty board, a server error, paging, switching between the two game modes and the back
 * button.
 */
package com.solmerio.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solmerio.game.R;
import com.solmerio.game.jewels.entity.Rank;
import com.solmerio.game.net.HttpRequester;
import com.solmerio.game.net.RankServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

	private RankServer server;

	@Before
	public void startServer() throws Exception {
		// A new server is started for each test, and emptyBoardSaysNoPlayers relies on it holding
		// no scores.
		server = new RankServer();
		server.start();
		System.setProperty("rank.server", server.getBaseUrl());
	}

	// "rank.server" stays on 127.0.0.1 afterwards, so no later test reaches the real address.
	@After
	public void stopServer() {
		server.stop();
	}

	/** Posts a score with SubmitScoreTask's parameters (the task itself needs a running Star). */
	private static void submit(String name, int score, int gameModule) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceId", "dev-" + name));
		params.add(new BasicNameValuePair("gameName", "star"));
		params.add(new BasicNameValuePair("channelName", "default"));
		params.add(new BasicNameValuePair("mac", "02:00:00:00:00:00"));
		params.add(new BasicNameValuePair("userName", name));
		params.add(new BasicNameValuePair("sumitScore", score + ""));
		params.add(new BasicNameValuePair("gameModule", gameModule + ""));
		// A reply containing resultCode "1" counts as the score being accepted. Any other reply
		// fails the test here rather than in a later list check.
		assertTrue(HttpRequester.postForm("pphChart", params).contains("\"resultCode\":\"1\""));
	}

	private static void submitBoard(int players) {
		for (int i = 0; i < players; i++) {
			// Scores fall by 10 per player, from 5000 for p100 to 4810 for p119 with 20 players,
			// so the board order equals the submission order.
			submit("p" + (100 + i), 5000 - i * 10, 0);
		}
	}

	/** Opens the board the way the menu's rank button does and waits for the first page. */
	private static RankActivity open() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
		return settle(Robolectric.buildActivity(RankActivity.class, intent).setup().get());
	}

	private static RankActivity settle(RankActivity activity) throws InterruptedException {
		// The loop stops once the loading bar is no longer visible or after 10 seconds. On timeout
		// it returns anyway, and the caller's assertions report the failure. The sleep before each
		// idle gives the request time to answer before queued main-looper work runs.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		} while (activity.loadingBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
		return activity;
	}

	private static RankActivity click(RankActivity activity, View view) throws InterruptedException {
		view.performClick();
		return settle(activity);
	}

	private static List<String> names(RankActivity activity) {
		List<String> names = new ArrayList<String>();
		for (Object rank : activity.adapter.rankList) {
			names.add(((Rank) rank).getName());
		}
		return names;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void opensFirstPageAndPlayerCount() throws Exception {
		submit("小明", 300, 0);
		submit("阿飞", 900, 0);
		submit("星友", 600, 0);
		submit("挑战者", 1200, 1);
		RankActivity activity = open();
		// Only mode 0 counts. The fourth player's mode-1 score is left out of both the count and
		// the list, and the list is sorted by score: 900, 600, 300.
		assertEquals("所有3位玩家", activity.countText.getText().toString());
		assertEquals(List.of("阿飞", "星友", "小明"), names(activity));
		View row = activity.adapter.getView(0, null, activity.rankList);
		assertEquals("1", text(row, R.id.tv_item_rank));
		assertEquals("阿飞", text(row, R.id.tv_item_name));
		assertEquals("900", text(row, R.id.tv_item_score));
		assertTrue(text(row, R.id.tv_item_date).length() > 0);
	}

	@Test
	public void emptyBoardSaysNoPlayers() throws Exception {
		assertEquals("当前排行榜无玩家！", open().countText.getText().toString());
	}

	@Test
	public void serverErrorToasts() throws Exception {
		server.refuse(true);
		open();
		assertEquals("查询失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadMoreAppendsNextPage() throws Exception {
		submitBoard(20);
		RankActivity activity = open();
		// There are twenty players, but the first page holds 15 rows, and the load-more footer is
		// shown because more players remain.
		assertEquals(15, activity.adapter.getCount());
		assertEquals(View.VISIBLE, activity.footerView.getVisibility());
		click(activity, activity.footerView.findViewById(R.id.btn_load_more));
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			expected.add("p" + (100 + i));
		}
		assertEquals(expected, names(activity));
	}

	@Test
	public void typeButtonsReloadFromPageOne() throws Exception {
		submit("小明", 300, 0);
		submit("阿飞", 900, 0);
		submit("挑战者", 1200, 1);
		RankActivity activity = open();
		// Switching to the mode-1 board replaces the rows instead of appending them, and switching
		// back must reset pageIndex to 1.
		click(activity, activity.findViewById(R.id.btn_level_rank));
		assertEquals(List.of("挑战者"), names(activity));
		assertEquals("所有1位玩家", activity.countText.getText().toString());
		click(activity, activity.findViewById(R.id.btn_score_rank));
		assertEquals(List.of("阿飞", "小明"), names(activity));
		assertEquals(1, activity.pageIndex);
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		RankActivity activity = open();
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pagingSurvivesABoardThatChangesAndEnds() throws Exception {
		// With sixteen players, page one holds p100 to p114, and the one row left for page two is
		// p115.
		submitBoard(16);
		RankActivity activity = open();
		// a new best score pushes page 1's last row onto page 2: it is not shown twice
		submit("新人", 9999, 0);
		View loadMore = activity.footerView.findViewById(R.id.btn_load_more);
		click(activity, loadMore);
		assertEquals(16, activity.adapter.getCount());
		assertEquals("p115", names(activity).get(15));
		// that was the last page, so "load more" goes away
		assertEquals(View.GONE, activity.footerView.getVisibility());
	}
}
