/*
 * Covers how a running game is left: the pause panel's continue, save and main buttons, and the
 * back key's dialog. That dialog saves the game and can submit the score to a local rank server.
 * The device id is fixed to d42 before device info is collected, which makes the default name and
 * the queries in stored predictable. Each dialog button finishes Star and starts Menu, then submit
 * waits for the result toast and stored reads back what the server kept.
 */
package com.solmerio.game.star;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solmerio.game.jewels.entity.GameStorage;
import com.solmerio.game.net.HttpRequester;
import com.solmerio.game.net.RankServer;
import com.solmerio.game.util.ObjectStorage;
import com.solmerio.game.util.PointsStore;
import com.solmerio.game.util.StartupChecker;

import java.util.*;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class StarExitTest {
	private RankServer server;

	@Before
	public void setUp() throws Exception {
		server = Touch.rankServer();
		// ANDROID_ID has to be set before collectDeviceInfo reads it, because the blank-name case
		// expects a default name ending in d42.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "d42");
		StartupChecker.collectDeviceInfo(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Star play(long score) {
		// The score is overwritten after the game has started, and that value is what the save and
		// the dialog text report.
		Star star = StarTest.play(0, null);
		star.score = score;
		return star;
	}

	private static void pause(Star star) {
		// The tap at (25, 97) pauses the game. After 40 ticks the three panel buttons must share
		// one x, derived from continueButton.r(), within 1 pixel.
		Touch.tap(star, 25, 97);
		assertTrue(star.gameScene.d());
		Touch.ticks(40);
		float x = (480 - star.continueButton.r()) / 2;
		assertEquals(x, star.continueButton.a_(), 1);
		assertEquals(x, star.saveButton.a_(), 1);
		assertEquals(x, star.mainButton.a_(), 1);
	}

	private static long saved() {
		// Mode-0 games are saved under gameStorge0, and this reads the score of that save.
		return ((GameStorage) ObjectStorage.getInstance().readObject("gameStorge0")).getCurScore();
	}

	private static AlertDialog back(Star star) {
		assertTrue(star.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static EditText nameField(AlertDialog dialog) {
		return (EditText) dialog.findViewById(R.id.edittext_score);
	}

	private static void click(AlertDialog dialog, int which, Star star) {
		dialog.getButton(which).performClick();
		Touch.ticks(1);
		assertTrue(star.isFinishing());
		assertEquals(Menu.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());
	}

	private static void submit(AlertDialog dialog, Star star, String toast) throws InterruptedException {
		// Clearing old toasts first makes the wait below catch this submission's toast, not one
		// left from an earlier step.
		ShadowToast.reset();
		click(dialog, DialogInterface.BUTTON_POSITIVE, star);
		Touch.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** What the server keeps for this device in mode 0: "name score", and the name it gives back. */
	private static String stored() throws Exception {
		List<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>();
		p.add(new BasicNameValuePair("deviceId", "d42"));
		p.add(new BasicNameValuePair("gameModule", "0"));
		p.add(new BasicNameValuePair("page", "1"));
		// Both queries use device d42 and mode 0. The first phChart row gives the stored name and
		// score, and phName gives the name the server returns for the device.
		JSONObject row = new JSONObject(HttpRequester.postForm("phChart", p)).getJSONArray("resultData").getJSONObject(0);
		return row.getString("name") + " " + row.getLong("score") + " "
				+ new JSONObject(HttpRequester.postForm("phName", p)).getJSONArray("resultData").getJSONObject(0).getString("userName");
	}

	@Test
	public void pauseContinueSaveAndMain() {
		Star star = play(1234);
		pause(star);
		Touch.tap(star, star.saveButton);
		assertEquals("保存游戏成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1234, saved());
		Touch.tap(star, star.continueButton);
		assertFalse(star.gameScene.d());
		Touch.tap(star, 100, 300);
		assertFalse(star.selected.isEmpty());

		pause(star);
		star.score = 1500;
		Touch.tap(star, star.mainButton);
		assertEquals(1500, saved());
		assertEquals("当前游戏得分: 1500，是否提交到排行榜？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		Touch.ticks(2);
		Touch.tap(menu, 260, 478);
		assertEquals(1500, Robolectric.buildActivity(Star.class, shadowOf(menu).getNextStartedActivity()).setup().get().score);
	}

	@Test
	public void backSavesAndSubmitsTheTypedName() throws Exception {
		Star star = play(2500);
		AlertDialog dialog = back(star);
		// The back key alone writes the save, before any dialog button is pressed.
		assertEquals(2500, saved());
		assertEquals("当前游戏得分: 2500，是否提交到排行榜？", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, nameField(dialog).getVisibility());
		// Surrounding spaces are trimmed, so both the stored user name and the server row hold the
		// bare name.
		nameField(dialog).setText(" 小明 ");
		submit(dialog, star, "提交成功！");
		assertEquals("小明", PointsStore.getInstance().getString("userName"));
		assertEquals("小明 2500 小明", stored());
	}

	@Test
	public void emptyNameStoredNameAndCancel() throws Exception {
		Star star = play(300);
		AlertDialog dialog = back(star);
		// A blank name falls back to a default name that ends in the device id d42.
		nameField(dialog).setText("  ");
		submit(dialog, star, "提交成功！");
		assertEquals("星友d42", PointsStore.getInstance().getString("userName"));
		assertEquals("星友d42 300 星友d42", stored());

		PointsStore.getInstance().put("userName", "老王");
		star = play(400);
		dialog = back(star);
		// Once a name is stored, the field is hidden and that name is submitted without asking.
		assertEquals(View.GONE, nameField(dialog).getVisibility());
		submit(dialog, star, "提交成功！");
		assertEquals("老王 400 老王", stored());

		star = play(900);
		click(back(star), DialogInterface.BUTTON_NEUTRAL, star);
		// The neutral button skips the submit. The pause gives any request time to reach the
		// server, and the row still holds 400.
		Thread.sleep(200);
		assertEquals("老王 400 老王", stored());
	}

	@Test
	public void refusedOrUnreachableServerToastsFailure() throws Exception {
		server.refuse(true);
		Star star = play(500);
		submit(back(star), star, "提交失败");

		server.stop();
		star = play(600);
		long start = System.nanoTime();
		submit(back(star), star, "提交失败");
		// With the server stopped, the failure toast must appear within 3 seconds (3,000,000,000
		// ns).
		assertTrue(System.nanoTime() - start < 3_000_000_000L);
	}
}
