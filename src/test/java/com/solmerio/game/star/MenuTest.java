/*
 * Drives the main menu under Robolectric, launched with the package's launch intent, against a
 * local rank server from Touch.rankServer. Taps go through Touch at fixed screen points. The tests
 * check started intents, dialogs and toasts for new, challenge and resumed games, the greeting,
 * and the rank, help, feedback and share buttons. Saved games come from a real Star through
 * saveGame, so the menu reads the same saves that play writes.
 */
package com.solmerio.game.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.solmerio.game.activity.HelpActivity;
import com.solmerio.game.activity.RankActivity;
import com.solmerio.game.jewels.entity.GameStorage;
import com.solmerio.game.net.HttpRequester;
import com.solmerio.game.net.RankServer;
import com.solmerio.game.util.DeviceInfo;
import com.solmerio.game.util.PointsStore;
import com.solmerio.game.util.StartupChecker;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private RankServer server;

	@Before
	public void setUp() throws Exception {
		server = Touch.rankServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Menu start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solmerio.game");
		Menu menu = Robolectric.buildActivity(Menu.class, launch).setup().get();
		Touch.ticks(2);
		return menu;
	}

	/** Saves a game the way the game does it: a Star in that mode, at that stage and score. */
	static void saveGame(int mode, int stage, long score) {
		// Building the Star in the given mode makes the save land under that mode's key, which is
		// where StarTest.save reads saves back.
		Star star = Robolectric.buildActivity(Star.class,
				new Intent().putExtra("gameModule", mode)).setup().get();
		star.stage = stage;
		star.score = score;
		assertTrue(star.saveGame());
	}

	@Test
	public void startsAndGreetsTheNameTheServerKnows() throws Exception {
		// Collecting device info first makes the name get posted under this device's id, and that
		// is the id the greeting is looked up by.
		StartupChecker.collectDeviceInfo(RuntimeEnvironment.getApplication());
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("deviceId", DeviceInfo.getInstance().getDeviceId() + ""));
		params.add(new BasicNameValuePair("userName", "小明"));
		params.add(new BasicNameValuePair("sumitScore", "10"));
		params.add(new BasicNameValuePair("gameModule", "0"));
		HttpRequester.postForm("pphChart", params);

		Menu menu = start();
		assertEquals(10, menu.mainScene.a(0).h());
		// The greeting comes after the server replies, so the test waits for it instead of reading
		// it at once.
		Touch.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("欢迎回来:小明", ShadowToast.getTextOfLatestToast());
		assertEquals("小明", PointsStore.getInstance().getString("userName"));

		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aStoredNameIsGreetedWithoutAskingTheServer() {
		// With a name already stored and the server refusing, the greeting still shows that name,
		// so the greeting does not depend on a server reply.
		PointsStore.getInstance().put("userName", "老王");
		server.refuse(true);
		start();
		assertEquals("欢迎回来:老王", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * These are the tap points for the four stacked menu buttons, all at x 260 and 74 pixels apart
	 * in y. NAME_Y is the one that opens the leaderboard.
	 */
	private static final float BUTTON_X = 260;
	private static final float BEGIN_Y = 330;
	private static final float CHALLENGE_Y = 404;
	private static final float CONTINUE_Y = 478;
	private static final float NAME_Y = 552;

	@Test
	public void beginStartsANewGameOrAsksBeforeRestarting() {
		Menu menu = start();
		Touch.tap(menu, BUTTON_X, BEGIN_Y);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(Star.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra("gameModule", -1));
		assertTrue(menu.isFinishing());

		// A mode-0 save at stage 4 with 3210 points turns the same tap into a restart question.
		saveGame(0, 4, 3210);
		menu = start();
		Touch.tap(menu, BUTTON_X, BEGIN_Y);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("当前已到第4关获得3210分，是否重新开始游戏？",
				shadowOf(dialog).getMessage().toString());
		// Neutral keeps the menu and starts nothing, while positive starts mode 0 with no saved
		// game attached.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Touch.ticks(1);
		assertNull(shadowOf(menu).getNextStartedActivity());
		Touch.tap(menu, BUTTON_X, BEGIN_Y);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Touch.ticks(1);
		game = shadowOf(menu).getNextStartedActivity();
		assertEquals(0, game.getIntExtra("gameModule", -1));
		assertNull(game.getSerializableExtra("gameStorge"));
	}

	@Test
	public void challengeIsLockedUntilStageTen() {
		Menu menu = start();
		Touch.tap(menu, BUTTON_X, CHALLENGE_Y);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
				.startsWith("挑战模式尚未开启"));
		assertNull(shadowOf(menu).getNextStartedActivity());

		// A gameStage of 10 is enough to open the challenge. With a mode-1 save present, the tap
		// asks about restarting, as begin does.
		PointsStore.getInstance().putInt("gameStage", 10);
		saveGame(1, 12, 40000);
		menu = start();
		Touch.tap(menu, BUTTON_X, CHALLENGE_Y);
		assertEquals("当前已到第12关获得40000分，是否重新开始游戏？",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void continueResumesTheSavedGames() {
		Menu menu = start();
		Touch.tap(menu, BUTTON_X, CONTINUE_Y);
		assertEquals("当前没有游戏记录!", ShadowToast.getTextOfLatestToast());

		// With only a mode-0 save, continue starts that game directly, and Star restores stage 3
		// and 1500 points from the intent.
		saveGame(0, 3, 1500);
		menu = start();
		Touch.tap(menu, BUTTON_X, CONTINUE_Y);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(0, game.getIntExtra("gameModule", -1));
		Star star = Robolectric.buildActivity(Star.class, game).setup().get();
		assertEquals(3, star.stage);
		assertEquals(1500, star.score);

		// Once saves exist for both modes, continue asks which one to resume. The neutral button
		// picks mode 1 and passes its stage-7 save.
		saveGame(1, 7, 9000);
		menu = start();
		Touch.tap(menu, BUTTON_X, CONTINUE_Y);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Touch.ticks(1);
		game = shadowOf(menu).getNextStartedActivity();
		assertEquals(1, game.getIntExtra("gameModule", -1));
		assertEquals(7, ((GameStorage) game.getSerializableExtra("gameStorge")).getCurStage());
	}

	@Test
	public void rankHelpFeedbackAndShareButtons() {
		Menu menu = start();
		Touch.tap(menu, BUTTON_X, NAME_Y);
		assertEquals(RankActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// In the bottom row at y 747, x 139 opens help, x 53 shows the feedback toast and x 230
		// opens the share choice.
		Touch.tap(menu, 139, 747);
		assertEquals(HelpActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		Touch.tap(menu, 53, 747);
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());

		Touch.tap(menu, 230, 747);
		UMSocialService share = UMServiceFactory.getUMSocialService("Weixin", RequestType.SOCIAL);
		assertTrue(share.content.contains("疯狂消星星"));
		assertTrue(share.media != null);
		AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("微信", list.getListView().getAdapter().getItem(0));
		assertEquals("朋友圈", list.getListView().getAdapter().getItem(1));
		shadowOf(list).clickOnItem(1);
		// Choosing item 1 sets UMWXHandler's static title and leaves the menu open.
		assertEquals("分享到微信朋友圈", UMWXHandler.CONTENT_TITLE);
		assertFalse(menu.isFinishing());

		list.dismiss();
		Touch.tap(menu, 230, 747);
		list = (AlertDialog) ShadowDialog.getLatestDialog();
		// Opening the share choice again after a dismiss still lists exactly two entries, so
		// repeated taps do not pile up items.
		assertEquals(2, list.getListView().getAdapter().getCount());
	}
}
