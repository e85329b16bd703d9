/*
 * Plays the star game under Robolectric on boards set to known colours. The save helper writes a
 * real save whose jewels were recoloured or removed, and play starts Star from that save the way
 * the menu does, then ticks until play can begin. tapCell turns a column and row into the screen
 * point at that star's centre. The tests follow selecting and clearing, falling stars, closing
 * empty columns, gold for a big group, the target banner, stage bonus and stage end, sound, magic
 * stars and the gold shop.
 */
package com.solmerio.game.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.solmerio.game.activity.IntegralActivity;
import com.solmerio.game.jewels.entity.GameStorage;
import com.solmerio.game.jewels.entity.Jewel;
import com.solmerio.game.util.ObjectStorage;
import com.solmerio.game.util.PointsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarTest {
	@Before
	public void setUp() {
		PointsStore.getInstance().setContext(RuntimeEnvironment.getApplication());
		ObjectStorage.getInstance().setContext(RuntimeEnvironment.getApplication());
		// Sound is a static flag, so it is reset before each test, since
		// theMusicButtonSwitchesSound toggles it.
		GameApplication.soundEnabled = true;
	}

	/**
	 * A board whose only same-coloured neighbours are the top two stars of column 9; the rest is
	 * (column + 2 * row) mod 5.
	 */
	static int[][] board() {
		// The array is indexed [column][row]. Neighbours across differ by 1 mod 5 and neighbours
		// down by 2 mod 5, so none match. The change below sets column 9 row 1 from 1 to 4, the
		// colour of row 0.
		int[][] colours = new int[10][10];
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				colours[c][r] = (c + 2 * r) % 5;
			}
		}
		colours[9][1] = colours[9][0];
		return colours;
	}

	/** A save written by the game itself, with its board set to these colours (-1: removed). */
	static GameStorage save(int mode, int stage, long score, int[][] colours) {
		ActivityController<Star> maker = Robolectric.buildActivity(Star.class,
				new Intent().putExtra("gameModule", mode)).setup();
		Star star = maker.get();
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				// Keys are the column digit followed by the row digit, and they stay unique only
				// while both are below 10.
				Jewel jewel = (Jewel) star.jewelMap.get("" + c + r);
				if (colours[c][r] < 0) {
					jewel.setState(3);
				} else {
					jewel.setType(colours[c][r]);
				}
			}
		}
		star.stage = stage;
		// The target is refreshed for the new stage before bonusUnlocked is worked out, so the
		// score is judged against that stage's target.
		star.refreshTargetScore();
		star.score = score;
		star.bonusUnlocked = star.hasReachedTarget();
		assertTrue(star.saveGame());
		// The maker activity is taken down before the save is read back, so it does not keep
		// running beside the game that play starts.
		maker.pause().stop().destroy();
		return (GameStorage) ObjectStorage.getInstance().readObject("gameStorge" + mode);
	}

	/** Starts the game as Menu does, and lets the deal and ready/go run. */
	static Star play(int mode, GameStorage save) {
		Intent intent = new Intent().putExtra("gameModule", mode);
		if (save != null) {
			intent.putExtra("gameStorge", save);
		}
		Star star = Robolectric.buildActivity(Star.class, intent).setup().get();
		// 250 ticks let the deal and the ready/go sequence run, and every caller relies on
		// gameState being 0 afterwards.
		Touch.ticks(250);
		assertEquals(0, star.gameState);
		return star;
	}

	static void tapCell(Star star, int column, int row) {
		// Cells are 48 pixels square and the board starts at y 235, so adding 24 hits the centre;
		// for example, cell (5, 5) is tapped at (264, 499).
		Touch.tap(star, column * 48 + 24, 235 + row * 48 + 24);
	}

	static Jewel cell(Star star, int column, int row) {
		return (Jewel) star.jewelMap.get("" + column + row);
	}

	@Test
	public void dealsAFullBoardAndTheHud() {
		Star star = play(0, null);
		assertEquals(100, star.gameScene.a(1).h());
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				Jewel jewel = cell(star, c, r);
				assertTrue(jewel.getType() >= 0 && jewel.getType() <= 4);
				assertEquals(c * 48, jewel.getSprite().a_(), 0);
				assertEquals(235 + r * 48, jewel.getSprite().b(), 0);
			}
		}
		assertEquals("1", star.stageLabel.toString());
		assertEquals(0, star.score);
		assertFalse(star.hasReachedTarget());
	}

	@Test
	public void selectsThenClearsAGroupAndStarsFall() {
		int[][] colours = board();
		// colours[0][9] is 3 and colours[1][9] would be 4, so copying makes a single pair in the
		// bottom row with no other matching neighbour.
		colours[1][9] = colours[0][9];
		Star star = play(1, save(1, 1, 0, colours));

		// A lone star has no same-coloured neighbour, so tapping it twice scores nothing and
		// leaves its state at 0.
		tapCell(star, 5, 5);
		tapCell(star, 5, 5);
		assertEquals(0, star.score);
		assertEquals(0, cell(star, 5, 5).getState());

		tapCell(star, 1, 9);
		// The first tap marks both stars of the pair and the second clears them for 20 points.
		// After 60 ticks the stars above have fallen one row, and the top of column 0 is removed.
		assertEquals(1, cell(star, 0, 9).getSprite().e());
		assertEquals(1, cell(star, 1, 9).getSprite().e());
		tapCell(star, 0, 9);
		assertEquals(20, star.score);
		Touch.ticks(60);
		assertEquals(colours[0][8], cell(star, 0, 9).getType());
		assertEquals(colours[1][8], cell(star, 1, 9).getType());
		assertEquals(3, cell(star, 0, 0).getState());
		assertEquals(98, star.gameScene.a(1).h());
		assertEquals(0, star.gameState);
	}

	@Test
	public void aBigGroupGivesGoldAndEmptyColumnsCloseLeft() {
		int[][] colours = board();
		// Column 0 becomes ten stars of colour 0, so one group covers the whole column.
		for (int r = 0; r < 10; r++) {
			colours[0][r] = 0;
			// Column 1 avoids colour 0, its neighbours above and in column 2.
			for (int v = 1; v < 5; v++) {
				// At most two colours are excluded, so a value from 1 to 4 is always found.
				if (v != colours[2][r] && (r == 0 || v != colours[1][r - 1])) {
					colours[1][r] = v;
					break;
				}
			}
		}
		Star star = play(0, save(0, 1, 0, colours));
		tapCell(star, 0, 4);
		tapCell(star, 0, 4);
		// This ten-star group scores 950 and gives 2 gold, and the gold is also stored in
		// PointsStore.
		assertEquals((15 + 8 * 10) * 10, star.score);
		assertEquals(2, star.gold);
		assertEquals(2, PointsStore.getInstance().getInt("gold"));
		assertNotNull(star.clearEffect);
		assertEquals(1, star.gameScene.a(3).h());
		// After 300 ticks, column 1 has moved left into column 0 at x 0, and column 9 is empty.
		Touch.ticks(300);
		for (int r = 0; r < 10; r++) {
			assertEquals(colours[1][r], cell(star, 0, r).getType());
			assertEquals(0, cell(star, 0, r).getSprite().a_(), 0);
			assertEquals(3, cell(star, 9, r).getState());
		}
		assertEquals(0, star.gameScene.a(3).h());
	}

	@Test
	public void reachingTheTargetBlinksTheBannerOnceAndPlayGoesOn() {
		int[][] colours = board();
		// These make two separate pairs in the bottom row: columns 0-1 with colour 3 and columns
		// 3-4 with colour 1.
		colours[1][9] = colours[0][9];
		colours[4][9] = colours[3][9];
		// The first pair's 20 points take 1990 to 2010, where hasReachedTarget is true. The banner
		// value rises by one, then falls back after 300 ticks without a stage-clear scene.
		Star star = play(0, save(0, 1, 1990, colours));
		int hud = star.gameScene.a(2).h();
		tapCell(star, 0, 9);
		tapCell(star, 0, 9);
		assertTrue(star.hasReachedTarget());
		assertEquals(hud + 1, star.gameScene.a(2).h());
		Touch.ticks(300);
		assertEquals(hud, star.gameScene.a(2).h());
		assertNull(star.stageClearScene);
		// A second clear above the target must not raise the banner value again.
		tapCell(star, 3, 9);
		tapCell(star, 3, 9);
		assertEquals(hud, star.gameScene.a(2).h());
	}

	/** Three stars left in column 0, no move: the stage ends with 2000 - 20 * 3 * 3 bonus. */
	static int[][] threeLeft() {
		int[][] colours = new int[10][10];
		for (int[] column : colours) {
			java.util.Arrays.fill(column, -1);
		}
		colours[0][7] = 0;
		colours[0][8] = 1;
		colours[0][9] = 0;
		return colours;
	}

	@Test
	public void aPassedStageAddsTheBonusAndDealsTheNext() {
		// At stage 2 with 4500 points, the bonus of 1820 makes 6320, and after 900 ticks stage 3
		// has begun.
		Star star = play(0, save(0, 2, 4500, threeLeft()));
		assertEquals(3, star.gameScene.a(1).h());
		Touch.ticks(900);
		assertEquals(3, star.stage);
		assertEquals(4500 + 1820, star.score);
		assertEquals(6, star.magicCount);
		assertEquals(100, star.gameScene.a(1).h());
		Touch.ticks(300);
		assertEquals(0, star.gameState);
		assertFalse(star.bonusUnlocked);
	}

	@Test
	public void aFailedStageReturnsToTheMenu() {
		// animPhase is static. It is set to 2 here, and the test expects 1 once the stage has
		// ended.
		Star.animPhase = 2;
		// With 0 points, only the 1820 bonus is earned. The loop ticks one at a time, up to 900
		// ticks, until stageEnded.
		Star star = play(0, save(0, 2, 0, threeLeft()));
		for (int i = 0; i < 900 && !star.stageEnded; i++) {
			Touch.ticks(1);
		}
		assertEquals(1820, star.score);
		assertEquals(1, Star.animPhase);
		Touch.ticks(400);
		Intent menu = shadowOf(star).getNextStartedActivity();
		assertEquals(Menu.class.getName(), menu.getComponent().getClassName());
		assertTrue(menu.getBooleanExtra("isStar", false));
		assertTrue(star.isFinishing());
	}

	@Test
	public void theMusicButtonSwitchesSound() {
		Star star = play(0, null);
		Touch.tap(star, 70, 100);
		assertFalse(GameApplication.soundEnabled);
		Touch.tap(star, 70, 100);
		assertTrue(GameApplication.soundEnabled);
	}

	private static void openMagicPanel(Star star) {
		// The magic panel opens from (412, 45), and shopState is 2 after 25 ticks.
		Touch.tap(star, 412, 45);
		Touch.ticks(25);
		assertEquals(2, star.shopState);
	}

	@Test
	public void aMagicStarRecoloursAStar() {
		Star star = play(0, save(0, 1, 0, board()));
		openMagicPanel(star);
		// Magic button 2 paints the next tapped star with colour 2, where colours[0][0] was 0. One
		// use leaves a count of 4, both in the game and under magicStarNum.
		Touch.tap(star, star.magicButtons[2]);
		assertEquals(1, star.magicButtons[2].e());
		tapCell(star, 0, 0);
		assertEquals(2, cell(star, 0, 0).getType());
		assertEquals(4, star.magicCount);
		assertEquals(4, PointsStore.getInstance().getInt("magicStarNum"));

		// With no magic stars stored, the button reports a different e() value, and the tap leaves
		// the star at colour 0.
		PointsStore.getInstance().putInt("magicStarNum", 0);
		star = play(0, save(0, 1, 0, board()));
		openMagicPanel(star);
		assertEquals(2, star.magicButtons[2].e());
		Touch.tap(star, star.magicButtons[2]);
		tapCell(star, 0, 0);
		assertEquals(0, cell(star, 0, 0).getType());
	}

	private static void openShop(Star star) {
		openMagicPanel(star);
		Touch.tap(star, 332, 50);
		Touch.ticks(40);
		assertEquals(3, star.shopMode);
		assertTrue(star.shopChangeButton.f());
	}

	@Test
	public void theShopSellsMagicStarsAndAdRemovalForGold() {
		PointsStore.getInstance().putInt("gold", 450);
		Star star = play(0, null);
		openShop(star);
		// Starting from 450 gold, the change button buys 6 magic stars for 150, leaving 300. The
		// item at (325, 527) then takes the remaining 300 and stores deleteAd, after which the
		// content frame has two children here but one in the next game.
		Touch.tap(star, star.shopChangeButton);
		assertEquals(11, star.magicCount);
		assertEquals(300, star.gold);
		assertEquals("兑换成功，魔法星星+6", ShadowToast.getTextOfLatestToast());
		Touch.tap(star, 325, 527);
		assertEquals(0, star.gold);
		assertTrue(PointsStore.getInstance().getBoolean("deleteAd"));
		assertEquals(2, ((ViewGroup) star.findViewById(android.R.id.content)).getChildCount());

		star = play(0, null);
		assertEquals(1, ((ViewGroup) star.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void tooLittleGoldOffersThePointsWall() {
		PointsStore.getInstance().putInt("gold", 100);
		Star star = play(0, null);
		openShop(star);
		// 100 gold is too little for the item at (325, 331), so gold stays at 100 and a dialog
		// appears instead.
		Touch.tap(star, 325, 331);
		assertEquals(100, star.gold);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Neutral closes the dialog and starts nothing, while positive opens IntegralActivity.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Touch.ticks(1);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(star).getNextStartedActivity());

		Touch.tap(star, 325, 331);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Touch.ticks(1);
		Intent wall = shadowOf(star).getNextStartedActivity();
		assertEquals(IntegralActivity.class.getName(), wall.getComponent().getClassName());
		PointsStore.getInstance().putInt("gold", 700);
		// Returning from the points screen makes the game pick up the 700 gold written to
		// PointsStore.
		shadowOf(star).receiveResult(wall, 0, null);
		assertEquals(700, star.gold);
	}
}
