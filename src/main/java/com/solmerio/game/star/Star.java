/*
 * Runs a tap-to-clear star puzzle on a grid of CELLS_HORIZONTAL by CELLS_VERTICAL stars, kept in
 * jewelMap under cellKey keys. A first touch on the board selects a same-coloured group by flood
 * fill. A second touch on that group removes it, scores it and sets gameState to 5, so
 * updateGravity drops and shifts the stars; state 0 then lets checkNoMoves end the stage once no
 * pair is left. The stage-end screen and updateResultSprite either start the next stage, with a
 * new target from refreshTargetScore, or go back to Menu. Score, gold and magicCount are shared by
 * the magic panel, the shop, the pause menu and GameStorage saving, and are persisted through
 * PointsStore.
 */
package com.solmerio.game.star;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solmerio.game.activity.IntegralActivity;
import com.solmerio.game.sdk.AdManager;
import com.solmerio.game.sdk.IntegralManager;
import com.solmerio.game.jewels.constants.IConstants;
import com.solmerio.game.jewels.entity.GameStorage;
import com.solmerio.game.jewels.entity.Jewel;
import com.solmerio.game.util.ObjectStorage;
import com.solmerio.game.util.PointsStore;
import com.solmerio.game.util.StartupChecker;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.d.c_2;
import org.anddev.andengine.opengl.c.a_2;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * c() registers the instance with gameScene through both implemented interfaces, so both overloads
 * named a that take a touch event come here. The static helpers near the end take the instance as
 * an argument and work directly on its package-visible fields.
 */
public class Star extends BaseGameActivity implements IConstants,
		org.anddev.andengine.d.d.c, org.anddev.andengine.d.d.d {
	/**
	 * Set from the default display in a(). screenHeight also places the ad banner in c() and is
	 * the bottom limit past which updateParticles drops a particle.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * Targets for stages 1 to 10 when gameModule is 1, indexed directly by stage. From stage 11
	 * on, refreshTargetScore adds a growing step to the previous target instead.
	 */
	private static final int[] targetScoresA = { 0, 1000, 3000, 6000, 8000,
			10000, 13000, 15000, 17000, 20000, 24000 };

	/**
	 * Targets used when gameModule is 0 or any value other than 1. Example: stage 1 needs 2000
	 * points and stage 10 needs 27000.
	 */
	private static final int[] targetScoresB = { 0, 2000, 4500, 7500, 10000,
			13000, 15500, 18500, 21000, 24000, 27000 };

	final static int[] matchBonuses = { 6, 20, 50, 100, 0 };

	/**
	 * Gold prices that exchange checks, indexed by its index argument. Index 4 removes the ad,
	 * index 5 only takes gold, and indexes 0 to 3 add magic stars.
	 */
	final static int[] exchangePrices = { 150, 350, 550, 750, 300, 30 };
	/**
	 * Gold awarded for big groups in the removal branch: 8–9 stars get entry 0, 10–11 get entry 1,
	 * 12–13 get entry 2, and 14 or more get entry 3.
	 */
	private final static int[] magicGains = { 1, 2, 4, 5 };
	/**
	 * Only entry 0 is read here, as the bonusScore that showStageClear starts from.
	 */
	final static int[] bonusScores = { 2000, 1980, 1920, 1820, 1680, 1500,
			1280, 1020, 720, 380 };
	/**
	 * Phase of the result-sprite animation in updateResultSprite: 1 slides the sprite to the
	 * centre and 2 slides it off to the right.
	 */
	static int animPhase = 1;
	private org.anddev.andengine.opengl.b.a fontYellow;
	private org.anddev.andengine.opengl.b.a fontOrange;
	org.anddev.andengine.opengl.b.a fontWhite;
	private org.anddev.andengine.opengl.c.b.b textGood;
	private org.anddev.andengine.opengl.c.b.b textCool;
	private org.anddev.andengine.opengl.c.b.b textGenius;
	private org.anddev.andengine.opengl.c.b.b textSmart;
	private org.anddev.andengine.d.f.d pauseButton;
	/**
	 * Cell of the last ACTION_DOWN inside the board, computed from the touch position and clamped
	 * to no less than 0.
	 */
	private int touchColumn;
	private int touchRow;
	int bonusCounter;
	long maxScore;
	private long targetScore;
	long score;
	org.anddev.andengine.d.f.d continueButton;
	org.anddev.andengine.d.f.d mainButton;
	org.anddev.andengine.d.f.d saveButton;
	private org.anddev.andengine.d.f.a musicButton;
	private org.anddev.andengine.d.f.a magicButton;
	private org.anddev.andengine.d.f.a magicHitSprite;
	private a_2 pauseMenuAtlas;
	a_2 magicBgAtlas;
	a_2 magicBackAtlas;
	a_2 closeAtlas;
	a_2 shopAtlas;
	org.anddev.andengine.d.g.a[] shopTexts;
	org.anddev.andengine.d.f.a magicBgSprite;
	org.anddev.andengine.d.f.a magicCloseSprite;
	org.anddev.andengine.d.f.a shopSprite;
	org.anddev.andengine.d.f.a magicBackSprite;
	/**
	 * 1 while the magic panel slides in or out, and 2 once it has arrived, when updateMagicPanel
	 * rotates the hint lines.
	 */
	int shopState;
	/**
	 * Counts checkNoMoves calls while checkingIdle is set. At 100 the board is scanned for a
	 * remaining pair.
	 */
	int idleTicks;
	/**
	 * The pause button builds the pause menu only while this is true. Opening the menu clears it,
	 * and dismissPause sets it again so the menu can be opened once more. onResume sets it and
	 * onPause clears it.
	 */
	boolean paused;
	/**
	 * Set the first time the score reaches targetScore in a stage, so the stage-clear banner and
	 * sound fire once. It is saved with the game and recomputed by prepareStage.
	 */
	boolean bonusUnlocked;
	boolean clearing;
	org.anddev.andengine.d.g.a maxScoreLabel;
	org.anddev.andengine.d.g.a stageLabel;
	private org.anddev.andengine.d.g.a targetLabel;
	private org.anddev.andengine.d.g.a scoreLabel;
	org.anddev.andengine.d.g.a magicLabel;
	org.anddev.andengine.d.g.a shopMagicLabel;
	private org.anddev.andengine.d.g.a goldLabel;
	private org.anddev.andengine.opengl.c.b.d magicEffectRegion;
	private org.anddev.andengine.opengl.c.b.d musicRegion;
	private org.anddev.andengine.opengl.c.b.b continueRegion;
	private org.anddev.andengine.opengl.c.b.b stageClearRegion;
	private org.anddev.andengine.opengl.c.b.b mainRegion;
	private org.anddev.andengine.opengl.c.b.b saveRegion;
	private org.anddev.andengine.d.f.d titleBackSprite;
	org.anddev.andengine.d.f.d bonusEffect;
	org.anddev.andengine.d.f.d clearEffect;
	private org.anddev.andengine.opengl.c.b.b pauseRegion;
	org.anddev.andengine.opengl.c.b.b nextStageRegion;
	org.anddev.andengine.opengl.c.b.b failRegion;
	a_2 pauseOverlayAtlas;
	a_2 nextStageAtlas;
	a_2 failAtlas;
	boolean stageEnded;
	org.anddev.andengine.d.g.a bonusLabel;
	org.anddev.andengine.d.f.d readySprite;
	org.anddev.andengine.d.f.d goSprite;
	private org.anddev.andengine.opengl.c.b.b readyRegion;
	private org.anddev.andengine.opengl.c.b.b goRegion;
	a_2 readyAtlas;
	a_2 goAtlas;
	private a_2 shopAtlasLarge;
	org.anddev.andengine.d.f.d shopBgSprite;
	private org.anddev.andengine.d.f.d shopCloseButton;
	org.anddev.andengine.d.f.d shopChangeButton;
	private org.anddev.andengine.d.f.d exchangeButtonTwo;
	private org.anddev.andengine.d.f.d exchangeButtonThree;
	private org.anddev.andengine.d.f.d exchangeButtonFour;
	private org.anddev.andengine.d.f.d removeAdButton;
	private org.anddev.andengine.d.g.a shopGoldLabel;
	boolean shopOpen;
	/**
	 * Set to 1 when the shop is built, to 2 by resetShopSlide(Star) and to 3 by showShopLabels.
	 */
	int shopMode;
	/**
	 * Live stars gathered row by row at stage end. Its size appears in the stage-clear text.
	 */
	List<Jewel> remainingStars;
	int resetCounter;
	protected org.anddev.andengine.d.d.b gameScene;
	protected org.anddev.andengine.opengl.c.b.b backgroundRegion;
	protected org.anddev.andengine.opengl.c.b.d[] starRegions;
	private org.anddev.andengine.c.a.a_2 camera;
	private org.anddev.andengine.opengl.c.b.b[] effectRegions = new org.anddev.andengine.opengl.c.b.b[5];
	int dropStep = 0;
	/**
	 * Starts at 7, the dealing state, so onSceneTouch-style board touches are ignored until a
	 * later setGameState call moves the game on.
	 */
	int gameState = 7;

	/**
	 * The current group, in flood-fill order from the touched star. A removal keeps it filled,
	 * since updateClearSound plays one sound per entry. It is cleared by the next selectGroup, by
	 * prepareStage and at stage end.
	 */
	List selected = new ArrayList();
	/**
	 * selectIndex, selectTimer and selectInterval pace the clear sounds in updateClearSound. The
	 * touch handler resets them to 0, 0 and 1 before each removal.
	 */
	int selectIndex = 0;
	int selectTimer = 0;
	int selectInterval = 1;

	org.anddev.andengine.d.d.b pauseScene;
	org.anddev.andengine.d.d.b stageClearScene;
	org.anddev.andengine.d.d.b shopScene;

	/**
	 * 1-based stage number. It is restored from a save and raised by one in updateResultSprite
	 * when the target was met.
	 */
	int stage = 1;
	/**
	 * Defaults to 5, and c() replaces it with the stored "magicStarNum" unless the stored value is
	 * -1.
	 */
	int magicCount = 5;
	int gold = 0;
	int gameModule = 0;
	String userName = "";
	/**
	 * Set by restoreState when a save is loaded, so the next refreshTargetScore keeps the saved
	 * target rather than recomputing it. refreshTargetScore clears it again.
	 */
	private boolean targetRestored = false;

	/* sounds */
	private org.anddev.andengine.a.b.a soundClick;
	private org.anddev.andengine.a.b.a soundStart;
	private org.anddev.andengine.a.b.a soundStageFinish;
	org.anddev.andengine.a.b.a soundPass;
	org.anddev.andengine.a.b.a soundFail;
	org.anddev.andengine.a.b.a soundSkip;
	org.anddev.andengine.a.b.a soundButton;
	org.anddev.andengine.a.b.a soundKillAll;
	private org.anddev.andengine.a.b.a soundReward;
	private org.anddev.andengine.a.b.a soundCheer;
	org.anddev.andengine.a.b.a soundClear;

	/* state variables */
	boolean adRemoved = false;
	/**
	 * True while the stage-clear banner (bonusEffect) is shown. showStageClear uses it to remove
	 * the banner, and prepareStage clears it.
	 */
	boolean bonusActive = false;
	/**
	 * Set on every board touch and on entering state 0. checkNoMoves only counts and scans while
	 * it is set, and it clears it after each scan.
	 */
	boolean checkingIdle = false;

	/* data models */
	HashMap jewelMap;

	/* fonts */
	private org.anddev.andengine.opengl.b.a fontPink;
	private org.anddev.andengine.opengl.b.a fontWhiteLarge;

	/* magic panel */
	a_2[] magicRegions = new a_2[5];
	/**
	 * Five buttons, where button i offers star colour i (its level). They sit at x = i*60+20
	 * inside the magic panel, so at 20, 80, 140, 200 and 260.
	 */
	LevelSprite[] magicButtons = new LevelSprite[5];
	/**
	 * Set by tapping an enabled magic button while magicCount > 0. The next board touch on a star
	 * of another colour uses it and then clears it.
	 */
	private LevelSprite selectedMagic = null;

	/**
	 * Two pairs of hint lines. The panel first shows pair 0, and updateMagicPanel later switches
	 * between pair 0 and pair 1.
	 */
	String[][] hintTexts = { { "你可以选择一个魔法星星来", "替代游戏中的星星" }, { "每过三关会奖励1个魔法星星", "魔法星星可以到商店兑换" } };
	int hintTimer = 0;
	boolean magicPanelOpen = false;
	int hintIndex = 0;
	/**
	 * Panel parts start this many pixels above their resting y. Sliding in at slideSpeed 9 px per
	 * call takes 180/9 = 20 calls, and sliding out ends once the background's y drops below -180.
	 */
	int slideOffset = 180;
	int slideSpeed = 9;
	boolean slideIn = false;
	/**
	 * Base y for the shop's close button (shopY + 35) and first exchange button (shopY + 113).
	 */
	int shopY = 150;
	/**
	 * Gets the message with what = 0 that scheduleAdMessage posts after 2000 ms.
	 */
	Handler messageHandler;
	List particles;
	int bonusScore;
	int frameCounter;
	int waitCounter;
	int transitionTimer;
	int landedCount;
	int bonusTimer;
	/* falling animation flag */
	boolean gravityActive;
	/**
	 * Added to a landed star's y, one entry per updateGravity call, in phase 3. The entries sum to
	 * 0 (-2-1+0+0+1+2), so the bounce ends at the slot, and phase 4 then snaps it exactly.
	 */
	final int[] bounceOffsets = { -2, -1, 0, 0, 1, 2 };

	/**
	 * gravityActive starts true so the first updateGravity run after a removal does the fall step
	 * before the column shift.
	 */
	public Star() {
		messageHandler = new StarHandler(this);
		particles = new ArrayList();
		bonusScore = 0;
		frameCounter = 0;
		waitCounter = 0;
		transitionTimer = 0;
		stageEnded = false;
		landedCount = 0;
		bonusTimer = 0;
		gravityActive = true;
	}

	/**
	 * Writes "magicStarNum" first, so the stored value matches even when no label exists. While
	 * the panel is open and magic is available, buttons whose e() is 2, which the touch loop
	 * skips, get c(0) so they can be picked again.
	 */
	private void refreshMagicCount() {
		PointsStore.getInstance().putInt("magicStarNum", magicCount);
		if (magicLabel != null) {
			magicLabel.a(String.valueOf(magicCount));
		}
		if (magicPanelOpen) {
			if (shopMagicLabel != null) {
				shopMagicLabel.a(String.valueOf(magicCount));
			}
			if (magicCount <= 0) {
				return;
			}
			for (int i = 0; i < magicButtons.length; i++) {
				if (magicButtons[i] != null && magicButtons[i].e() == 2) {
					magicButtons[i].c(0);
				}
			}
		}
	}

	/**
	 * Used for the reward on every third stage and for shop exchanges. Persisting and label
	 * updates happen in refreshMagicCount.
	 */
	final void addMagic(int amount) {
		magicCount += amount;
		refreshMagicCount();
	}

	/**
	 * Called with the magicGains entry when a group of 8 or more is removed. refreshGoldLabel
	 * stores the new total.
	 */
	private void addGold(int amount) {
		gold += amount;
		refreshGoldLabel();
	}

	/**
	 * Both helpers centre within a 480 px span. Example: a region 200 px wide gives (480 - 200) /
	 * 2 = 140.
	 */
	private static int centerX(org.anddev.andengine.opengl.c.b.b region) {
		return (480 - region.b()) / 2;
	}

	private static int centerY(org.anddev.andengine.opengl.c.b.b region) {
		return (480 - region.c()) / 2;
	}

	/**
	 * An empty jewelMap means a new deal with random colours. A non-empty one means a board loaded
	 * by restoreState, whose types are kept and whose sprites are rebuilt.
	 */
	private void fillBoard() {
		int i;
		int j;
		if (jewelMap.size() == 0) {
			for (i = 0; i < CELLS_HORIZONTAL; i++) {
				for (j = 0; j < CELLS_VERTICAL; j++) {
					String key = cellKey(i, j);
					// colorIdx indexes starRegions, which has 5 entries, so it has to stay within
					// 0 to 4.
					int colorIdx = org.anddev.andengine.f.d.a(0, 4);
					Jewel jewel = new Jewel(i, j, starRegions[colorIdx]);
					jewel.setType(colorIdx);
					// Stars start above the screen, staggered by column, so updateInitialDrop lets
					// them fall into place.
					placeJewel(jewel, key, jewel.getSprite().a_(), jewel.getSprite()
							.b() - 480.0F - jewel.getRow() * 48 + 400.0F);
				}
			}

		} else {

			// A loaded cell keeps its type and target column but gets a new sprite.
			// setSelected(false) lets updateInitialDrop count its landing again.
			for (i = 0; i < CELLS_HORIZONTAL; i++) {
				for (j = 0; j < CELLS_VERTICAL; j++) {
					String key = cellKey(i, j);
					Jewel jewel = (Jewel) jewelMap.get(key);
					jewel.setSelected(false);
					Jewel newJewel = new Jewel(i, j, starRegions[jewel.getType()]);
					newJewel.setType(jewel.getType());
					newJewel.setTargetCol(jewel.getTargetCol());
					jewel.setSprite(newJewel.getSprite());
					// A cell removed before the save keeps its sprite off the board.
					if (jewel.getState() != STATE_DEAD)
					placeJewel(jewel, key, jewel.getSprite().a_(), jewel.getSprite()
							.b() - 480.0F - jewel.getRow() * 48 + 400.0F);
				}
			}

		}
	}

	/**
	 * Resets the fall frames so updateInitialDrop starts that star's drop over. The put replaces
	 * any earlier Jewel stored under the same key, which is how a magic star takes a cell over.
	 */
	private void placeJewel(Jewel jewel, String key, float x, float y) {
		jewel.resetFallFrames();
		jewel.getSprite().a(x, y);
		jewelMap.put(key, jewel);
		gameScene.a(1).b(jewel.getSprite());
	}

	/**
	 * Returns 0 if the read throws. c() also checks for -1 separately, and on -1 keeps the default
	 * of 5.
	 */
	private static int readMagicCount() {
		int magic = 0;
		try {
			magic = PointsStore.getInstance().getInt("magicStarNum");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return magic;
	}

	/**
	 * Both a stored -1 and a failed read give 0, so gold is never negative after loading.
	 */
	private static int readGold() {
		int gold = 0;
		try {
			gold = PointsStore.getInstance().getInt("gold");
			if (gold == -1) {
				gold = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gold;
	}

	/**
	 * Saves "gold" on every change. shopGoldLabel is null-checked because closeShop nulls it while
	 * gold can still change, for example in onActivityResult.
	 */
	final void refreshGoldLabel() {
		PointsStore.getInstance().putInt("gold", gold);
		if (shopGoldLabel != null) {
			shopGoldLabel.a("金币:" + String.valueOf(gold));
		}
		if (goldLabel != null) {
			goldLabel.a(String.valueOf(gold));
		}
	}

	/**
	 * A new high score is written to "maxScore" at once, so it survives even if the game is never
	 * saved.
	 */
	void addScore(int amount) {
		score += amount;
		scoreLabel.a(String.valueOf(score));
		if (score > maxScore) {
			maxScore = score;
			PointsStore.getInstance().putLong("maxScore", maxScore);
		}
	}

	/**
	 * Runs after loading and after each cleared stage. It reads the previous targetScore, so
	 * stages past the table must be reached one at a time.
	 */
	final void refreshTargetScore() {
		if (!targetRestored) {
			int[] scores = null;
			switch (gameModule) {
			case 0:
				scores = targetScoresB;
				break;
			case 1:
				scores = targetScoresA;
				break;
			default:
				scores = targetScoresB;
				break;
			}
			// Past the table the step is 3500 + ((stage - 1) / 10 - 1) * 500. In mode 0, stage 10
			// is 27000, stage 11 adds 3500 to give 30500, and stages 21 to 30 add 4000 each.
			if (stage < scores.length) {
				targetScore = scores[stage];
			} else {
				int increment = 3500;
				increment += (((stage - 1) / 10) - 1) * 500;
				targetScore += increment;
			}
		}
		// Cleared whether or not the saved target was kept, so only the first refresh after a load
		// skips the recompute.
		targetRestored = false;
		targetLabel.a(String.valueOf(targetScore));
	}

	/**
	 * Packs all praise and effect images into one 1024x512 atlas. good, cool and genius go side by
	 * side on the top row. smart and stage_clear go on a second row at genius's height. The five
	 * star_effect images go below stage_clear, 32 px apart.
	 */
	private void loadEffectTextures() {
		int i = 0;
		a_2 texture = new a_2(1024, 512, org.anddev.andengine.opengl.c.e.f);
		textGood = org.anddev.andengine.opengl.c.b.c.a(texture, this, "good.png", 0, 0);
		int xOffset = textGood.b();
		textGood.c();
		textCool = org.anddev.andengine.opengl.c.b.c.a(texture, this, "cool.png", xOffset, 0);
		textGenius = org.anddev.andengine.opengl.c.b.c.a(texture, this, "genius.png",
				xOffset + textCool.b(), 0);
		int yOffset = textGenius.c();
		textSmart = org.anddev.andengine.opengl.c.b.c.a(texture, this, "smart.png", 0, yOffset);
		stageClearRegion = org.anddev.andengine.opengl.c.b.c.a(texture, this,
				"stage_clear.png", textSmart.b(), yOffset);
		int effectY = yOffset + stageClearRegion.c();
		for (i = 0; i < effectRegions.length; i++) {
			effectRegions[i] = org.anddev.andengine.opengl.c.b.c.a(texture, this, "star_effect" + i
					+ ".png", i * 32, effectY);
		}
		f.f().a(texture);
	}

	/**
	 * The group size is capped at 4, so a removal gives between 9 and 36 particles. Example: a
	 * group of 6 gives 4 * 9 = 36. effectRegions is indexed by the star type, 0 to 4.
	 */
	private void spawnParticles(float startX, float startY, int size, int type) {
		Particle[] particleEffect;
		size = size < 4 ? size : 4;
		particleEffect = new Particle[size * 9];
		for (int i = 0; i < particleEffect.length; i++) {
			particleEffect[i] = new Particle(startX, startY, effectRegions[type]);
			particles.add(particleEffect[i]);
			gameScene.a(6).b(particleEffect[i]);
		}
	}

	/**
	 * Resets the counters that the stage-end handlers use, and starts the bonus at bonusScores[0]
	 * = 2000.
	 */
	final void showStageClear() {
		frameCounter = 0;
		resetCounter = 0;
		waitCounter = 0;
		transitionTimer = 0;
		stageEnded = false;
		bonusScore = bonusScores[0];

		// The banner added when the target was reached is removed so it does not stay over the
		// result screen.
		if (bonusActive && bonusEffect != null) {
			gameScene.a(2).c(bonusEffect);
		}
		pauseOverlayAtlas = new a_2(1024, 2048, org.anddev.andengine.opengl.c.e.f);
		pauseRegion = org.anddev.andengine.opengl.c.b.c.a(pauseOverlayAtlas, this, "pause.png", 0, 0);

		f.f().a(pauseOverlayAtlas);
		nextStageAtlas = new a_2(512, 128, org.anddev.andengine.opengl.c.e.f);
		nextStageRegion = org.anddev.andengine.opengl.c.b.c.a(nextStageAtlas, this,
				"next_stage.png", 0, 0);

		f.f().a(nextStageAtlas);
		failAtlas = new a_2(512, 128, org.anddev.andengine.opengl.c.e.f);
		failRegion = org.anddev.andengine.opengl.c.b.c.a(failAtlas, this, "fail.png", 0, 0);

		f.f().a(failAtlas);
		stageClearScene = new org.anddev.andengine.d.d.b(1);
		stageClearScene.c();
		stageClearScene.a((org.anddev.andengine.d.d.c) this);
		// Gathered row by row. checkNoMoves builds the same list just before calling this method,
		// and this rebuilds it.
		remainingStars = new ArrayList<Jewel>();
		for (int i = 0; i < CELLS_VERTICAL; i++) {
			for (int j = 0; j < CELLS_HORIZONTAL; j++) {
				Jewel jewel = (Jewel) jewelMap.get(cellKey(j, i));
				if (jewel.getState() != STATE_DEAD) {
					remainingStars.add(jewel);
				}
			}
		}

		gameScene.a(stageClearScene);
		org.anddev.andengine.d.f.d pauseSprite = new org.anddev.andengine.d.f.d(0.0F, 0.0F, pauseRegion);
		pauseSprite.a(false);

		org.anddev.andengine.d.g.a bonusText = new org.anddev.andengine.d.g.a(
				100.0F, 300.0F, fontWhiteLarge, "", 8);
		bonusText.a(("奖励" + bonusScore + "分"));
		// Once the text is set, it is centred horizontally within 480 px, keeping its y.
		bonusText.a((480.0F - bonusText.r()) / 2.0F, bonusText.b());
		bonusText.g();
		stageClearScene.a(0).b(bonusText);
		org.anddev.andengine.d.g.a starText = new org.anddev.andengine.d.g.a(
				100.0F, 45.0F + bonusText.b(), fontWhiteLarge,
				"", 12);
		starText.a(("剩余" + remainingStars.size() + "个星星没有消除"));
		starText.a((480.0F - starText.r()) / 2.0F, starText
				.b());
		starText.g();
		// Both result images start exactly one width left of the screen edge, hidden and 50 px
		// below the star count. slideToward later moves them right.
		org.anddev.andengine.d.f.d nextStageImageSprite = new org.anddev.andengine.d.f.d(
				-nextStageRegion.b(), starText.b() + 50.0F, nextStageRegion);
		nextStageImageSprite.a(false);

		org.anddev.andengine.d.f.d failImageSprite = new org.anddev.andengine.d.f.d(
				-failRegion.b(), starText.b() + 50.0F, failRegion);
		failImageSprite.a(false);
		stageClearScene.a(0).b(starText);
		stageClearScene.a(0).b(pauseSprite);
		stageClearScene.a(0).b(nextStageImageSprite);
		stageClearScene.a(0).b(failImageSprite);
		stageClearScene.a(new StageClearUpdateHandler(this,
				bonusText, pauseSprite, nextStageImageSprite,
				failImageSprite));

		nextStageImageSprite.a(new StarUpdater(this,
				nextStageImageSprite));

		failImageSprite.a(new MoveSpriteUpdater(this,
				failImageSprite));
	}

	/**
	 * The shop controls must already exist. closeShop nulls all of them, so this must not run
	 * after it.
	 */
	public final void setShopEnabled(boolean enabled) {
		shopChangeButton.a(enabled);
		exchangeButtonTwo.a(enabled);
		exchangeButtonThree.a(enabled);
		exchangeButtonFour.a(enabled);
		removeAdButton.a(enabled);
		shopCloseButton.a(enabled);
		shopGoldLabel.a(enabled);
	}

	/**
	 * Joins the two numbers as decimal text. Keys stay unique only while both values are within 0
	 * to 9; for example (1,10) and (11,0) both give "110". Every jewelMap lookup goes through this
	 * method.
	 */
	private static String cellKey(int col, int row) {
		return new StringBuilder(String.valueOf(col))
				.append(String.valueOf(row)).toString();
	}

	@Override
	public final org.anddev.andengine.c.a_2 a() {
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		this.camera = new org.anddev.andengine.c.a.a_2();
		return new org.anddev.andengine.c.a_2(
				new org.anddev.andengine.c.c.a_2(org.anddev.andengine.c.c.b.PORTRAIT,
						new org.anddev.andengine.c.c.a.c(), this.camera).j());
	}

	/**
	 * A null storage leaves the defaults and clears targetRestored. A loaded one replaces the
	 * board map, score, stage and target, and marks the target as kept.
	 */
	private void restoreState(GameStorage gameStorage) {
		if (gameStorage != null) {
			score = gameStorage.getCurScore();
			maxScore = gameStorage.getMaxScore();
			stage = gameStorage.getCurStage();
			bonusUnlocked = gameStorage.isPassStage();
			targetScore = gameStorage.getTargetScore();
			jewelMap = gameStorage.getStageRecords();
			targetRestored = true;
		} else {
			targetRestored = false;
		}
	}

	/**
	 * The pause and stage-clear scenes may be null if they never opened, so they are checked
	 * before teardown. gameScene is dropped last. Menu is started with "isStar" set to true, and
	 * this activity finishes.
	 */
	final void returnToMenu() {
		if (pauseScene != null) {
			pauseScene.e();
			pauseScene.q();
			pauseScene.l();
			pauseScene.k();
			pauseScene.j();
		}
		if (stageClearScene != null) {
			stageClearScene.e();
			stageClearScene.q();
			stageClearScene.l();
			stageClearScene.k();
			stageClearScene.j();
		}
		clearSceneLayers();
		gameScene.e();
		gameScene.q();
		gameScene.l();
		gameScene.k();
		gameScene.j();
		gameScene = null;
		stageClearScene = null;
		pauseScene = null;
		org.anddev.andengine.opengl.a.b.a();
		org.anddev.andengine.opengl.a.b.b();
		Intent intent = new Intent();
		intent.putExtra("isStar", true);
		intent.setClass(getApplicationContext(), Menu.class);
		startActivity(intent);
		finish();
	}

	@Override
	public final boolean a(
			org.anddev.andengine.e.a.a_2 touchEvent,
			org.anddev.andengine.d.d.e touchArea) {
		if (touchEvent.e() == MotionEvent.ACTION_UP) {

			if (touchArea.equals(pauseButton) && !magicPanelOpen) {
				GameApplication.playSound(soundButton);
				// The menu is built only while paused is true. Clearing it first stops a second
				// tap from building a second pause scene.
				if (paused) {
					paused = false;
					if (!gameScene.d()) {
						pauseScene = new org.anddev.andengine.d.d.b(1);
						pauseScene.c();
						pauseScene.a((org.anddev.andengine.d.d.c) this);

						gameScene.a(pauseScene);
						pauseMenuAtlas = new a_2(1024, 2048, org.anddev.andengine.opengl.c.e.f);
						org.anddev.andengine.opengl.c.b.b pauseBgRegion = org.anddev.andengine.opengl.c.b.c.a(
								pauseMenuAtlas, this, "pause.png", 0, 0);
						f.f().a(pauseMenuAtlas);
						// Regions are placed diagonally: each one starts at the previous one's x
						// plus width and y plus height, so they cannot overlap in the atlas.
						int continueX = pauseBgRegion.b();
						int continueY = pauseBgRegion.c();
						continueRegion = org.anddev.andengine.opengl.c.b.c.a(pauseMenuAtlas, this,
								"continue.png", continueX, continueY);
						int mainX = continueX + continueRegion.b();
						int mainY = continueY + continueRegion.c();
						mainRegion = org.anddev.andengine.opengl.c.b.c.a(pauseMenuAtlas, this,
								"main.png", mainX, mainY);
						int saveX = mainX + mainRegion.b();
						int saveY = mainY + mainRegion.c();
						saveRegion = org.anddev.andengine.opengl.c.b.c.a(pauseMenuAtlas, this,
								"save.png", saveX, saveY);
						f.f().a(pauseMenuAtlas);
						org.anddev.andengine.d.f.d pauseBg = new org.anddev.andengine.d.f.d(0.0F, 0.0F,
								pauseBgRegion);
						// The buttons start off the left edge at staggered distances (one width,
						// then width + 100, then width + 200). CounterAnimator gets the centred x
						// as the target for the slide.
						int continueTargetX = centerX(continueRegion);
						int continueStartX = -continueRegion.b();
						int continueTop = centerY(continueRegion);
						continueButton = new RestartButton(this,
								continueStartX, continueTop, continueRegion);
						int saveStartX = -(mainRegion.b() + 100);
						// Vertical layout: continue is centred, save sits 30 px below it, and main
						// sits 30 px below save.
						saveButton = new SaveGameButton(this, saveStartX,
								continueTop + continueRegion.c() + 30, saveRegion);

						int mainStartX = -(mainRegion.b() + 200);
						int saveTop = (int) saveButton.b();
						mainButton = new ReturnMenuButton(this,
								mainStartX, saveTop + saveRegion.c() + 30, mainRegion);

						pauseScene.a(0).b(pauseBg);
						pauseScene.a(0).b(continueButton);
						pauseScene.a(0).b(saveButton);
						pauseScene.a(0).b(mainButton);
						pauseScene.a((org.anddev.andengine.d.d.e) continueButton);
						pauseScene.a((org.anddev.andengine.d.d.e) mainButton);
						pauseScene.a((org.anddev.andengine.d.d.e) saveButton);
						pauseScene.a(new CounterAnimator(this, continueTargetX));

					}
				}
			} else if (touchArea.equals(musicButton) && !magicPanelOpen) {
				GameApplication.playSound(soundButton);
				// Toggles between frame 0 with sound on and frame 1 with sound off. c() sets the
				// same frame from GameApplication.soundEnabled when building the HUD.
				if (musicButton.e() == 1) {
					musicButton.c(0);
					GameApplication.soundEnabled = true;

				} else {
					musicButton.c(1);
					GameApplication.soundEnabled = false;
				}
			} else if (touchArea.equals(magicButton) && !magicPanelOpen) {
				if (magicButton.e() == 1) {
					magicButton.c(0);
				} else {
					magicButton.c(1);
				}
				// Each panel part is created slideOffset px above its resting y. updateMagicPanel
				// then moves them all down together by slideSpeed per call until the background
				// reaches 0.
				magicBgAtlas = new a_2(512, 256, org.anddev.andengine.opengl.c.e.f);
				org.anddev.andengine.opengl.c.b.d tiledTextureRegion = org.anddev.andengine.opengl.c.b.c.a(
						magicBgAtlas, this, "magicBground.png", 0, 0, 1, 1);
				f.f().a(magicBgAtlas);

				magicBgSprite = new org.anddev.andengine.d.f.a(0.0F, 0 - slideOffset,
						tiledTextureRegion);

				gameScene.a(7)
						.b(magicBgSprite);

				closeAtlas = new a_2(64, 64, org.anddev.andengine.opengl.c.e.f);
				tiledTextureRegion = org.anddev.andengine.opengl.c.b.c.a(closeAtlas, this, "close.png",
						0, 0, 1, 1);

				f.f().a(closeAtlas);
				magicCloseSprite = new org.anddev.andengine.d.f.a(480 - closeAtlas.e() + 30,
						110 - slideOffset, tiledTextureRegion);

				gameScene.a(7).b(magicCloseSprite);

				gameScene.a((org.anddev.andengine.d.d.e) magicCloseSprite);

				shopAtlas = new a_2(128, 64, org.anddev.andengine.opengl.c.e.f);
				tiledTextureRegion = org.anddev.andengine.opengl.c.b.c.a(shopAtlas, this, "shop.png", 0, 0,
						1, 1);

				f.f().a(shopAtlas);
				shopSprite = new org.anddev.andengine.d.f.a(480 - shopAtlas.e() - 25,
						45 - slideOffset, tiledTextureRegion);

				StartupChecker.getInstance().check();
				shopSprite.a(true);

				gameScene.a(7).b(shopSprite);

				gameScene.a((org.anddev.andengine.d.d.e) shopSprite);

				shopTexts = new org.anddev.andengine.d.g.a[2];
				for (int i = 0; i < shopTexts.length; i++) {
					shopTexts[i] = new org.anddev.andengine.d.g.a(20.0F, i
							* 22 + 10 - slideOffset, fontWhite,
							hintTexts[0][i], 50);
					gameScene.a(7).b(shopTexts[i]);
				}
				magicBackAtlas = new a_2(64, 64, org.anddev.andengine.opengl.c.e.f);
				tiledTextureRegion = org.anddev.andengine.opengl.c.b.c.a(magicBackAtlas, this,
						"magic_back.png", 0, 0, 1, 1);

				f.f().a(magicBackAtlas);

				magicBackSprite = new org.anddev.andengine.d.f.a(480 - shopAtlas.e() - 15,
						10 - slideOffset, tiledTextureRegion);

				gameScene.a(7).b(magicBackSprite);
				shopMagicLabel = new org.anddev.andengine.d.g.a(
						magicBackSprite.a_() + 20.0F, 12 - slideOffset,
						fontWhite, "0", 15);
				shopMagicLabel.a(("" + magicCount));

				gameScene.a(7).b(shopMagicLabel);
				for (int i = 0; i < magicButtons.length; i++) {
					magicRegions[i] = new a_2(256, 64, org.anddev.andengine.opengl.c.e.f);
					tiledTextureRegion = org.anddev.andengine.opengl.c.b.c.a(magicRegions[i], this,
							"magic_star" + (i + 1) + ".png", 0, 0, 3, 1);
					f.f().a(magicRegions[i]);
					magicButtons[i] = new LevelSprite(i * 60 + 20, 55
							- slideOffset, tiledTextureRegion, i);
					// A button starts as c(2) when there is no magic left, and the selection loop
					// below skips such buttons.
					magicButtons[i].c(magicCount > 0 ? 0 : 2);
					gameScene.a(7).b(magicButtons[i]);
					gameScene.a((org.anddev.andengine.d.d.e) magicButtons[i]);
				}
				hintTimer = 0;

				// Starts the slide-in. The close button later calls resetShopSlide, which sets
				// slideIn to false so the same state slides the panel back out.
				shopState = 1;
				slideIn = true;
				magicPanelOpen = true;

			} else if (touchArea.equals(magicCloseSprite)) {
				resetShopSlide();
			} else if (touchArea.equals(shopSprite) && shopSprite.f()) {
				// The shop is built on top of gameScene. Its background starts at y 800, and
				// shopMode 1 marks a shop that has just opened.
				shopOpen = true;
				shopMode = 1;
				shopScene = new org.anddev.andengine.d.d.b(1);
				shopScene.c();
				shopScene.a((org.anddev.andengine.d.d.c) this);
				gameScene.a(shopScene);

				org.anddev.andengine.opengl.c.b.b region = org.anddev.andengine.opengl.c.b.c.a(shopAtlasLarge,
						this, "pause.png", 0, 0);
				org.anddev.andengine.d.f.d shopOverlay = new org.anddev.andengine.d.f.d(0.0F, 0.0F, region);
				shopScene.a(0).b(shopOverlay);

				// Shop atlas layout: the overlay is at x 0. The background, close and change
				// images stack in a column at the overlay's width. delete is placed at y 800 in
				// the first column.
				int i = region.b();
				region.c();
				org.anddev.andengine.opengl.c.b.b shopBgRegion = org.anddev.andengine.opengl.c.b.c.a(
						shopAtlasLarge, this, "shopBg-hd.png", i, 0);
				shopBgSprite = new org.anddev.andengine.d.f.d(centerX(shopBgRegion),
						800.0F, shopBgRegion);
				shopScene.a(0).b(shopBgSprite);

				int j = shopBgRegion.c();
				region = org.anddev.andengine.opengl.c.b.c.a(shopAtlasLarge, this,
						"close1.png", i, j);
				shopCloseButton = new PauseButton(this, shopBgSprite
						.a_() + shopBgSprite.r() - 50.0F,
						shopY + 35, region);

				shopScene.a(0).b(shopCloseButton);
				int k = j + region.c();
				region = org.anddev.andengine.opengl.c.b.c.a(shopAtlasLarge, this,
						"change.png", i, k);
				// The four exchange buttons share the change image and stack downward from shopY +
				// 113 with gaps of 63, 67 and 67 px. The ad-removal button follows 62 px lower.
				shopChangeButton = new BuyCoinButton0(this, shopBgSprite
						.a_() + shopBgSprite.r() - 140.0F,
						shopY + 113, region);

				exchangeButtonTwo = new BuyCoinButton1(this, shopBgSprite
						.a_() + shopBgSprite.r() - 140.0F,
						shopChangeButton.b() + 63.0F, region);

				exchangeButtonThree = new BuyCoinButton2(this, shopBgSprite
						.a_() + shopBgSprite.r() - 140.0F,
						exchangeButtonTwo.b() + 67.0F, region);

				exchangeButtonFour = new BuyCoinButton3(this, shopBgSprite
						.a_() + shopBgSprite.r() - 140.0F,
						exchangeButtonThree.b() + 67.0F, region);
				org.anddev.andengine.opengl.c.b.b deleteRegion = org.anddev.andengine.opengl.c.b.c.a(
						shopAtlasLarge, this, "delete.png", 0, 800);
				removeAdButton = new BuyCoinButton4(this, shopBgSprite
						.a_() + shopBgSprite.r() - 140.0F,
						exchangeButtonFour.b() + 62.0F, deleteRegion);

				f.f().a(shopAtlasLarge);

				// Gold is read again from the store, so the shop shows the persisted value.
				gold = readGold();
				shopGoldLabel = new org.anddev.andengine.d.g.a(shopCloseButton
						.a_() - 140.0F, shopCloseButton.b() + 20.0F,
						fontWhite, "金币:" + gold, 20);
				shopScene.a(0).b(shopGoldLabel);
				shopScene.a(0).b(shopChangeButton);
				shopScene.a(0).b(exchangeButtonTwo);
				shopScene.a(0).b(exchangeButtonThree);
				shopScene.a(0).b(exchangeButtonFour);
				shopScene.a(0).b(removeAdButton);

				shopScene.a((org.anddev.andengine.d.d.e) shopCloseButton);
				shopScene.a((org.anddev.andengine.d.d.e) exchangeButtonTwo);
				shopScene.a((org.anddev.andengine.d.d.e) shopChangeButton);
				shopScene.a((org.anddev.andengine.d.d.e) exchangeButtonThree);
				shopScene.a((org.anddev.andengine.d.d.e) exchangeButtonFour);
				shopScene.a((org.anddev.andengine.d.d.e) removeAdButton);

				// Every shop control starts disabled, and setShopEnabled(true) has to be called
				// later to make them respond.
				setShopEnabled(false);

				shopScene.a(new GoldDropUpdater(this));

			}

			// Runs on every ACTION_UP, including taps on other controls. Buttons that were not
			// touched get c(0), so at most one button keeps the toggled frame.
			for (int i = 0; i < magicButtons.length; i++) {
				if (magicButtons[i] == null || magicButtons[i].e() == 2) {
					continue;
				}

				if (touchArea.equals(magicButtons[i])) {
					boolean magicEnable = true;
					// With no magic left the toggle still happens, but selectedMagic stays null
					// and no star can be replaced.
					if (magicCount <= 0) {
						magicCount = 0;
						magicEnable = false;
					}
					if (magicEnable) {
						selectedMagic = magicButtons[i];
					} else {
						selectedMagic = null;
					}
					if (magicButtons[i].e() == 0) {
						magicButtons[i].c(1);
					} else {
						magicButtons[i].c(0);
					}
					magicLabel.a("" + magicCount);
				} else {
					magicButtons[i].c(0);
				}
			}
			// Returns false on every path.
			return false;
		}
		return false;
	}

	@Override
	public final void b() {
		org.anddev.andengine.opengl.c.b.c.a("gfx/");
		a_2 starAtlas = new a_2(512, 1024, org.anddev.andengine.opengl.c.e.f);
		shopAtlasLarge = new a_2(1024, 1024, org.anddev.andengine.opengl.c.e.f);

		starRegions = new org.anddev.andengine.opengl.c.b.d[5];
		// Star atlas layout: star1 to star3 go across the top row and star4 and star5 on a second
		// row at star1's height. The background goes below, at star5's height plus star1's height.
		// Each star region holds two tiles side by side.
		starRegions[0] = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"star1.png", 0, 0, 2, 1);
		int starWidth = starRegions[0].b();
		int starHeight = starRegions[0].c();
		starRegions[1] = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"star2.png", starWidth, 0, 2, 1);
		int thirdX = starWidth + starRegions[1].b();
		starRegions[2] = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"star3.png", thirdX, 0, 2, 1);
		starRegions[3] = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"star4.png", 0, starHeight, 2, 1);
		int fifthX = starRegions[3].b();
		starRegions[4] = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"star5.png", fifthX, starHeight, 2, 1);
		backgroundRegion = org.anddev.andengine.opengl.c.b.c.a(starAtlas, this,
				"bground.png", 0, starRegions[4].c() + starHeight);
		f.f().a(starAtlas);

		a_2 whiteLargeFontAtlas = new a_2(512, 512, org.anddev.andengine.opengl.c.e.f);
		a_2 pinkFontAtlas = new a_2(512, 512, org.anddev.andengine.opengl.c.e.f);

		fontPink = org.anddev.andengine.opengl.b.b.a(pinkFontAtlas, this,
				"fonts/comixheavy.ttf", 35.0F,
				Color.argb(255, 253, 72, 117));
		fontWhiteLarge = org.anddev.andengine.opengl.b.b.a(whiteLargeFontAtlas, this,
				"fonts/comixheavy.ttf", 35.0F,
				Color.argb(255, 255, 255, 255));
		f.f().a(pinkFontAtlas);
		f.f().a(whiteLargeFontAtlas);
		f.g().a(fontPink);
		f.g().a(fontWhiteLarge);

		PointsStore.getInstance().setContext(this);
		StartupChecker.getInstance();
		StartupChecker.init(this);
		AdManager.getInstance();
		AdManager.init(this);
	}

	@Override
	public final org.anddev.andengine.d.d.b c() {

		gameScene = new org.anddev.andengine.d.d.b(8);
		gameScene.c();
		gameScene.a((org.anddev.andengine.d.d.d) this);
		gameScene.a((org.anddev.andengine.d.d.c) this);
		jewelMap = new HashMap();
		bonusCounter = 0;
		bonusActive = false;
		Intent intent = getIntent();
		// A save stored under "gameStorge" plus the mode number is tried first, then one stored
		// under the bare key. saveGame writes the first form.
		gameModule = intent.getIntExtra("gameModule", 0);
		GameStorage savedGame = (GameStorage) intent.getSerializableExtra("gameStorge"
				+ gameModule);
		System.out.println("gs " + (savedGame == null));
		if (savedGame != null) {
			restoreState(savedGame);
		} else {
			restoreState((GameStorage) intent.getSerializableExtra("gameStorge"));
		}
		a_2 yellowFontAtlas = new a_2(256, 256,
				org.anddev.andengine.opengl.c.e.f);
		fontYellow = org.anddev.andengine.opengl.b.b.a(yellowFontAtlas,
				this, "fonts/comixheavy.ttf", 35.0F,
				Color.argb(255, 255, 255, 8));
		a_2 orangeFontAtlas = new a_2(256, 256, org.anddev.andengine.opengl.c.e.f);
		fontOrange = org.anddev.andengine.opengl.b.b.a(orangeFontAtlas, this,
				"fonts/comixheavy.ttf", 35.0F,
				Color.argb(239, 255, 178, 74));
		a_2 whiteFontAtlas = new a_2(256, 256, org.anddev.andengine.opengl.c.e.f);
		fontWhite = org.anddev.andengine.opengl.b.b.a(whiteFontAtlas, this,
				"fonts/comixheavy.ttf", 20.0F,
				Color.argb(255, 255, 255, 255));
		f.f().a(yellowFontAtlas);
		f.f().a(orangeFontAtlas);
		f.f().a(whiteFontAtlas);
		f.g().a(fontYellow);
		f.g().a(fontOrange);
		f.g().a(fontWhite);
		org.anddev.andengine.d.f.d backgroundSprite = new org.anddev.andengine.d.f.d(0.0F, 0.0F,
				backgroundRegion);

		gameScene.a(0).b(backgroundSprite);
		a_2 bgAtlas = new a_2(512, 1024, org.anddev.andengine.opengl.c.e.f);
		org.anddev.andengine.opengl.c.b.b region = org.anddev.andengine.opengl.c.b.c.a(bgAtlas, this,
				"bg.png", 0, 0);

		f.f().a(bgAtlas);
		backgroundSprite = new org.anddev.andengine.d.f.d(0.0F, 0.0F, region);
		gameScene.a(0).b(backgroundSprite);

		a_2 cachedAtlas = new a_2();
		magicEffectRegion = org.anddev.andengine.opengl.c.b.c.a(cachedAtlas, this,
				"magic_effect.png", 0, 0, 6, 1);
		m().f().a(cachedAtlas);
		// Runs after restoreState, so a loaded jewelMap is redrawn rather than dealt again.
		fillBoard();

		try {
			soundClick = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/click.wav");
			soundClear = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/clear.mp3");
			soundStart = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/start.mp3");
			soundStageFinish = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/stage_finish.mp3");
			soundPass = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/pass.wav");
			soundFail = org.anddev.andengine.a.b.b.a(f.d(), this, "raw/fail.wav");
			soundSkip = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/skip.mp3");
			soundButton = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/btn_onclick.mp3");
			soundKillAll = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/kill_all.mp3");
			soundReward = org.anddev.andengine.a.b.b.a(f.d(), this,
					"raw/reward.mp3");
			// A failed sound load only prints the trace, and the sounds that loaded before it stay
			// set.
			soundCheer = org.anddev.andengine.a.b.b.a(f.d(), this, "raw/cheer.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}

		a_2 hudAtlas = new a_2(512, 512, org.anddev.andengine.opengl.c.e.f);
		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this, "max.png",
				0, 0);
		int i = region.b();
		region.c();
		org.anddev.andengine.d.f.d hudSprite = new org.anddev.andengine.d.f.d(20.0F, 7.0F,
				region);
		maxScoreLabel = new org.anddev.andengine.d.g.a(
				hudSprite.r() + 20.0F, 6.0F, fontPink, "0", 8);
		maxScoreLabel.g();
		maxScoreLabel.a(("" + maxScore));
		gameScene.a(2).b(hudSprite);
		gameScene.a(2).b(maxScoreLabel);

		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"level.png", i, 0);
		org.anddev.andengine.d.f.d levelSprite = new org.anddev.andengine.d.f.d(20.0F, 49.0F, region);
		stageLabel = new org.anddev.andengine.d.g.a(20.0F + levelSprite.r()
				+ 10.0F, 48.0F, fontYellow, "" + stage, 8);
		stageLabel.a(("" + stage));
		stageLabel.g();
		gameScene.a(2).b(levelSprite);
		gameScene.a(2).b(stageLabel);

		int k = region.b() + i;
		int m = region.c();
		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"go.png", k, 0);
		hudSprite = new org.anddev.andengine.d.f.d(150.0F, 50.0F, region);

		targetLabel = new org.anddev.andengine.d.g.a(150.0F
				+ hudSprite.r(), 48.0F, fontYellow, "1000", 15);

		targetLabel.g();
		gameScene.a(2).b(hudSprite);
		gameScene.a(2).b(targetLabel);
		region.b();

		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"pause-hd.png", 0, m);
		pauseButton = new org.anddev.andengine.d.f.d(20.0F, 92.0F,
				region);

		gameScene.a(2).b(pauseButton);

		int atlasX = region.b();

		musicRegion = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"music.png", atlasX, m, 1, 2);
		musicButton = new org.anddev.andengine.d.f.a(20.0F + pauseButton.r()
				+ 4.0F, 92.0F, musicRegion);
		if (GameApplication.soundEnabled) {
			musicButton.c(0);
		} else {
			musicButton.c(1);
		}
		gameScene.a(2).b(musicButton);
		atlasX += musicRegion.b();
		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"title_back.png", atlasX, m);
		int titleBackX = centerX(region);
		titleBackSprite = new org.anddev.andengine.d.f.d(titleBackX, 94.0F,
				region);
		titleBackSprite.t();
		titleBackSprite.u();
		gameScene.a(2).b(titleBackSprite);
		scoreLabel = new org.anddev.andengine.d.g.a(titleBackX
				+ titleBackSprite.r() / 2.0F - 60.0F, 94.0F, fontOrange, "0",
				15);
		scoreLabel.a(("" + score));
		gameScene.a(2).b(scoreLabel);

		atlasX += region.b();
		org.anddev.andengine.opengl.c.b.d imageSprite = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"magic.png", atlasX, m, 1, 1);
		magicButton = new org.anddev.andengine.d.f.a(480 - imageSprite.b() - 17,
				40.0F, imageSprite);
		gameScene.a(2).b(magicButton);

		// Called twice. A stored -1 leaves the default of 5 in place.
		if (readMagicCount() != -1) {
			magicCount = readMagicCount();
		}

		atlasX += imageSprite.b();
		imageSprite = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"gold.png", atlasX, m, 1, 1);
		region = org.anddev.andengine.opengl.c.b.c.a(hudAtlas, this,
				"magic_back.png", imageSprite.b() + atlasX, m);

		hudSprite = new org.anddev.andengine.d.f.d(402.0F, 7.0F,
				region);

		gameScene.a(2).b(hudSprite);
		magicLabel = new org.anddev.andengine.d.g.a(
				magicButton.a_() + magicButton.r() - 40.0F, 9.0F, fontWhite,
				"0", 15);

		magicLabel.a(("" + magicCount));
		gameScene.a(2).b(magicLabel);
		f.f().a(hudAtlas);
		org.anddev.andengine.d.f.a goldSprite = new org.anddev.andengine.d.f.a(480 - imageSprite.b() - 150,
				3.0F, imageSprite);

		gameScene.a(2).b(goldSprite);
		gold = readGold();
		goldLabel = new org.anddev.andengine.d.g.a(magicButton.a_() - 70.0F,
				14.0F, fontWhite, "0", 15);

		goldLabel.a(("" + gold));
		gameScene.a(2).b(goldLabel);
		// Runs after the target label exists, since it writes to targetLabel. With a loaded save
		// it keeps the saved target.
		refreshTargetScore();
		// The stored high score replaces the one from the save, and a stored -1 becomes 0.
		long maxChecked = PointsStore.getInstance().getLong("maxScore");
		if (maxChecked == -1L) {
			maxScore = 0L;
		} else {
			maxScore = maxChecked;
		}
		maxScoreLabel.a(String.valueOf(maxScore));

		loadEffectTextures();

		gameScene.a((org.anddev.andengine.d.d.e) pauseButton);
		gameScene.a((org.anddev.andengine.d.d.e) musicButton);
		gameScene.a((org.anddev.andengine.d.d.e) magicButton);
		if (shouldShowAd()) {
			LinearLayout bannerContainer = new LinearLayout(this);
			AdManager.getInstance();
			AdManager.prepareBanner(this);
			AdManager.getInstance();
			AdManager.showBanner(this, bannerContainer);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			// The banner is pushed down by top padding. On a 1280 px tall screen the padding is
			// 1280 - 100 = 1180, and screens under 1184 px use 78 instead of 100.
			int bottomMargin = screenHeight >= 1184 ? 100
					: 78;
			bannerContainer.setPadding(0, screenHeight - bottomMargin, 0, 0);

			addContentView(bannerContainer, layoutParams);
		}
		gameScene.a(new org.anddev.andengine.c.b.b.b(1.0F,
				new ResetTimerCallback(this)));
		gameScene.a(new TickListener(this));

		return gameScene;
	}

	/**
	 * Reads "deleteAd" from the store each time, so a purchase made through exchange takes effect
	 * on the next check.
	 */
	final boolean shouldShowAd() {
		adRemoved = PointsStore.getInstance().getBoolean("deleteAd");
		StartupChecker.getInstance().check();
		return !adRemoved;
	}

	@Override
	public final void d() {
		MobclickAgent.onResume(this);
	}

	@Override
	public final void e() {
		MobclickAgent.onPause(this);
	}

	/**
	 * The key includes gameModule, so each mode keeps its own save, and Menu.resumeGame reads it
	 * back under the same key.
	 */
	final boolean saveGame() {
		// Stores the live jewelMap, dead cells included. fillBoard's restore branch relies on
		// those dead cells so that it does not place their sprites.
		GameStorage gameStorage = new GameStorage();
		gameStorage.setCurScore(score);
		gameStorage.setCurStage(stage);
		gameStorage.setMaxScore(maxScore);
		gameStorage.setPassStage(bonusUnlocked);
		gameStorage.setStageRecords(jewelMap);
		gameStorage.setTargetScore(targetScore);
		return ObjectStorage.getInstance()
				.save(gameStorage, "gameStorge" + gameModule);
	}

	/**
	 * States used here: 7 deals a new board, 10 shows the ready/go sprites, 5 starts gravity, and
	 * 0 is idle play with the no-move check. Touches on the board are ignored in 7, 10 and 5.
	 */
	public final void setGameState(int state) {
		gameState = state;
		switch (state) {
		case 0:
			idleTicks = 0;
			checkingIdle = true;
			return;
		// The map and particle list are cleared first, so fillBoard takes its new-deal branch.
		case 7:
			landedCount = 0;
			jewelMap.clear();
			particles.clear();
			fillBoard();
			return;
		case 5:

			gravityActive = true;
			return;

		// landedCount is reset here because updateInitialDrop also counts past 99 before it
		// switches to this state.
		case 10:
			landedCount = 0;

			if (gameScene.a(5).h() > 0) {
				gameScene.a(5).j();
			}
			readyAtlas = new a_2(512, 128, org.anddev.andengine.opengl.c.e.f);
			readyRegion = org.anddev.andengine.opengl.c.b.c.a(readyAtlas, this, "game_ready.png", 0,
					0);
			f.f().a(readyAtlas);
			goAtlas = new a_2(512, 128, org.anddev.andengine.opengl.c.e.f);
			goRegion = org.anddev.andengine.opengl.c.b.c.a(goAtlas, this, "game_go.png", 0, 0);
			f.f().a(goAtlas);
			GameApplication.playSound(soundStart);
			frameCounter = 0;
			readySprite = new org.anddev.andengine.d.f.d(-readyRegion.b(),
					scoreLabel.b() + 200.0F, readyRegion);

			readySprite.a(true);
			readySprite.a(new PhaseOneUpdater(this));

			goSprite = new org.anddev.andengine.d.f.d(-readyRegion.b(), scoreLabel.b()
					+ 200.0F, goRegion);

			goSprite.a(false);

			goSprite.a(new PhaseTwoUpdater(this));
			gameScene.a(5).b(readySprite);
			gameScene.a(5).b(goSprite);
		// Case 10 falls through into default, which does nothing, so the fall-through has no
		// effect.
		default:

		}
		return;

	}

	@Override
	public final boolean a(org.anddev.andengine.e.a.a_2 touchEvent) {
		if (gameState != 7 && gameState != 10 && gameState != 5) {
			// The board spans x 0 to 480 and y 235 to 715, and only ACTION_DOWN counts. The row
			// comes from the distance below y 235.
			if (touchEvent.b() > 0.0F
					&& touchEvent.b() < 480.0F
					&& touchEvent.c() > 235.0F
					&& touchEvent.c() < 715.0F
					&& touchEvent.e() == MotionEvent.ACTION_DOWN) {
				checkingIdle = true;
				touchColumn = (int) (touchEvent.b() / CELL_WIDTH);
				touchRow = (int) ((touchEvent.c() - 235.0F) / CELL_HEIGHT);
				if (touchRow <= 0)
					touchRow = 0;
				if (touchColumn <= 0)
					touchColumn = 0;
				boolean resetSelection = true;
				int gridColumn = touchColumn;
				int gridRow = touchRow;
				Jewel jewel = (Jewel) jewelMap.get(cellKey(gridColumn, gridRow));
				// Touches on removed cells do nothing, and the selection stays as it was.
				if (jewel.getState() != STATE_DEAD) {
					// Touching a star that already has the chosen colour uses no magic, but the
					// panel still slides out below.
					if (selectedMagic != null) {
						// replace the touched star with the chosen magic star
						if (jewel.getType() != selectedMagic.getLevel()) {
							gameScene.a(1).c(jewel.getSprite());
							Jewel magicStar = new Jewel(gridColumn, gridRow,
									starRegions[selectedMagic.getLevel()]);
							magicStar.setType(selectedMagic.getLevel());
							placeJewel(magicStar,
									cellKey(gridColumn, gridRow), jewel.getSprite()
											.a_(), jewel.getSprite().b());

							float sx = jewel.getSprite().a_();
							float sy = jewel.getSprite().b();
							magicHitSprite = new org.anddev.andengine.d.f.a(sx - 5.0F,
									sy - 10.0F, magicEffectRegion);
							magicHitSprite
									.a(new SpriteFadeCallback(this));
							gameScene.a(6).b(magicHitSprite);

							selectedMagic = null;

							// The count is decreased only while positive. refreshMagicCount then
							// stores it and updates the labels.
							if (magicCount <= 0) {
								magicCount = 0;
							} else {
								magicCount--;
								refreshMagicCount();
							}
						}
						resetShopSlide();
					} else {
						// A touch on a member of the current group of two or more removes the
						// group. A touch anywhere else falls through to resetSelection and starts
						// a new selection.
						if (selected.size() > 1 && selected.contains(jewel)) {
							int i = 0;
							resetSelection = true;
							// Every member that selectGroup marked with step 1 is cleared and its
							// map entry, found from its row and column, gets state 1. Because all
							// group members carry step 1, resetSelection ends up false and no new
							// group is selected afterwards.
							for (i = 0; i < selected.size(); i++) {
								if (((Jewel) selected.get(i))
										.getStep() == 1) {
									((Jewel) selected.get(i))
											.setZIndex(0);
									((Jewel) selected.get(i)).setStep(0);
									int k = ((Jewel) selected.get(i)).getRow();
									int m = ((Jewel) selected.get(i)).getCol();
									((Jewel) jewelMap.get(cellKey(
											k, m))).setStep(0);
									((Jewel) jewelMap.get(cellKey(
											k, m))).setState(1);
									resetSelection = false;
								}
							}
							// clearing starts updateClearSound with its first sound due after two
							// calls.
							clearing = true;
							selectInterval = 1;
							selectIndex = 0;
							selectTimer = 0;
							int idx = 0;
							String key;
							// Every cell in state 1 is deactivated and turned into STATE_DEAD.
							// updateGravity then removes its sprite and moves it to the top of its
							// column.
							for (idx = 0; idx < CELLS_HORIZONTAL; idx++) {
								for (i = 0; i < CELLS_VERTICAL; i++) {
									key = cellKey(idx, i);
									Jewel item = (Jewel) jewelMap.get(key);
									if (item.getState() == 1) {
										item.setActive(false);
										((Jewel) jewelMap.get(key)).setState(STATE_DEAD);
									}
								}
							}
							int groupSize = selected.size();
							int points = 0;
							if (groupSize >= 2) {
								groupSize = selected.size();
								switch (gameModule) {
								case 0:
									// Each star is worth a base that grows with the group, and the
									// total is that base times the group size. In mode 0 a 5-star
									// group gives (15 + 3*10) * 5 = 225 points, and in mode 1 it
									// gives (10 + 3*5) * 5 = 125.
									points = 15 + (groupSize - 2) * 10;
									break;
								case 1:
									points = 10 + (groupSize - 2) * 5;
									break;
								default:
									points = 15 + (groupSize - 2) * 10;
								}
								addScore(points * selected.size());
								// The banner fires only the first time the target is crossed in a
								// stage, because bonusUnlocked stays set until prepareStage or a
								// save changes it.
								if (!bonusUnlocked && hasReachedTarget()) {
									bonusUnlocked = true;
									bonusActive = true;
									GameApplication.playSound(soundStageFinish);
									bonusCounter = 0;

									int bonusX = centerX(stageClearRegion);
									int bonusY = centerY(stageClearRegion);
									bonusEffect = new org.anddev.andengine.d.f.d(bonusX,
											bonusY, stageClearRegion);
									bonusEffect
											.a(new org.anddev.andengine.c.b.b.b(
													0.3F,
													true,
													new BonusBlinkCallback(Star.this)));
									gameScene.a(2).b(bonusEffect);

								}
								// A group of 8 or more replaces any praise image still shown, and
								// adds gold according to magicGains.
								if (selected.size() >= 8) {
									if (gameScene.a(3).h() > 0) {
										gameScene.a(3).j();
									}
									dropStep = 0;
									org.anddev.andengine.opengl.c.b.b praiseRegion = null;
									int x = 0;
									int y = 0;
									// The default case covers 14 or more stars, since 8 to 13 have
									// their own cases and smaller groups never reach this switch.
									switch (selected.size()) {
									default:
										x = centerX(textGenius);
										y = centerY(textGenius);
										praiseRegion = textGenius;
										addGold(magicGains[3]);
										break;
									case 8:
									case 9:
										x = centerX(textGood);
										y = centerY(textGood);
										praiseRegion = textGood;
										addGold(magicGains[0]);
										break;
									case 10:
									case 11:
										x = centerX(textCool);
										y = centerY(textCool);
										praiseRegion = textCool;
										addGold(magicGains[1]);
										break;
									case 12:
									case 13:
										x = centerX(textSmart);
										y = centerY(textSmart);
										praiseRegion = textSmart;
										addGold(magicGains[2]);
									}

									clearEffect = new org.anddev.andengine.d.f.d(x, y, praiseRegion);
									clearEffect
											.a(new org.anddev.andengine.c.b.b.b(0.3F, true,
													new ClearBlinkCallback(Star.this)));
									GameApplication.playSound(soundCheer);
									GameApplication.playSound(soundReward);
									gameScene.a(3).b(clearEffect);

								}
								// The "+points" popup appears at the touched cell. Any earlier
								// popup is removed first, so only one is shown at a time.
								float bonusX = gridColumn * CELL_WIDTH;
								float bonusY = gridRow * CELL_HEIGHT + 235;

								bonusTimer = 0;
								bonusLabel = new org.anddev.andengine.d.g.a(bonusX, bonusY,
										fontOrange, "0", 7);
								bonusLabel.a(("+" + String
										.valueOf(points * selected.size())));
								// In the rightmost column the label is pulled left by its width
								// minus 37 px so it stays on screen.
								if (gridColumn == 9) {
									bonusX -= (bonusLabel.r() - 37.0F);
									bonusLabel.a(bonusX, bonusY);
								}
								if (gameScene.a(4).h() > 0) {
									gameScene.a(4).j();
								}
								bonusLabel.a(new ScoreCountdownUpdater(
										Star.this));

								gameScene.a(4).b(bonusLabel);
							}
							// Particles spawn at the touched cell and use the touched star's
							// colour for the effect image.
							spawnParticles((gridColumn * CELL_WIDTH),
									(gridRow * CELL_HEIGHT + 235),
									selected.size(), jewel.getType());
							// Switching to state 5 sets gravityActive, so the next updateGravity
							// call starts the fall.
							setGameState(5);
						}
						// For a new selection, every old member's map entry gets step 0 and every
						// old member's z-index is reset before the fresh flood fill.
						if (resetSelection) {
							for (int i = 0; i < selected.size(); i++) {
								int k = ((Jewel) selected.get(i)).getRow();
								int m = ((Jewel) selected.get(i)).getCol();
								((Jewel) jewelMap.get(cellKey(k,
										m))).setStep(0);
								((Jewel) selected.get(i)).setZIndex(0);

							}

							selectGroup(jewel);

						}
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Breadth-first fill: the list grows while it is iterated, and step 1 (setStep) keeps any cell
	 * from being added twice. Only stars in state 0 join the group.
	 */
	private void selectGroup(Jewel gem) {
		int gemRow;
		int gemCol;
		Jewel neighborGem, centerGem;

		gem.setStep(1);
		selected.clear();
		selected.add(gem);
		// flood fill over same-coloured neighbours
		for (int i = 0; i < selected.size(); i++) {
			centerGem = (Jewel) selected.get(i);
			gemRow = centerGem.getRow();
			gemCol = centerGem.getCol();
			// Neighbour checks stop at index 0 and 9, so the fill assumes a 10 by 10 map.
			if (gemRow > 0) {
				neighborGem = (Jewel) jewelMap.get(
						cellKey(gemRow - 1, gemCol));
				if (centerGem.getType() == neighborGem
						.getType()
						&& neighborGem.getState() == STATE_NORMAL
						&& neighborGem.getStep() == 0) {
					neighborGem.setStep(1);
					selected.add(neighborGem);
				}
			}
			if (gemRow < 9) {
				neighborGem = (Jewel) jewelMap.get(
						cellKey(gemRow + 1, gemCol));
				if (centerGem.getType() == neighborGem
						.getType()
						&& neighborGem.getState() == STATE_NORMAL
						&& neighborGem.getStep() == 0) {
					neighborGem.setStep(1);
					selected.add(neighborGem);
				}
			}
			if (gemCol > 0) {
				neighborGem = (Jewel) jewelMap.get(
						cellKey(gemRow, gemCol - 1));
				if (centerGem.getType() == neighborGem
						.getType()
						&& neighborGem.getState() == STATE_NORMAL
						&& neighborGem.getStep() == 0) {
					neighborGem.setStep(1);
					selected.add(neighborGem);
				}
			}
			if (gemCol < 9) {
				neighborGem = (Jewel) jewelMap.get(
						cellKey(gemRow, gemCol + 1));
				if (centerGem.getType() == neighborGem
						.getType()
						&& neighborGem.getState() == STATE_NORMAL
						&& neighborGem.getStep() == 0) {
					neighborGem.setStep(1);
					selected.add(neighborGem);
				}
			}
		}

		// A single star plays no sound and is not raised. Its selection keeps size 1, so a second
		// touch on it fails the size check and just selects it again.
		if (selected.size() > 1) {
			GameApplication.playSound(soundClick);
			for (int i = 0; i < selected.size(); i++) {
				Jewel jewel2 = (Jewel) selected.get(i);
				if (jewel2 != null) {
					jewel2.setZIndex(1);
				}
			}
		}
	}

	public final boolean hasReachedTarget() {
		// A score exactly equal to the target counts as reached.
		return score >= targetScore;
	}

	final void clearSceneLayers() {

		// Clears gameScene's indices 1 and 3 to 6, where the stars, praise, popups, ready sprites
		// and particles go. It leaves index 0 and 2, which c() fills with the background and HUD,
		// and 7, which the magic panel uses.
		gameScene.a(3).j();
		gameScene.a(1).j();
		gameScene.a(6).j();
		gameScene.a(4).j();
		gameScene.a(5).j();
		gameScene.a(1).k();
		gameScene.a(1).l();
		gameScene.a(6).l();
		gameScene.a(6).k();
		gameScene.a(3).l();
		gameScene.a(3).k();
		gameScene.a(4).l();
		gameScene.a(4).k();
		gameScene.a(5).l();
		gameScene.a(5).k();
	}

	public final void closeShop() {
		// The shop fields are nulled here, which is why refreshGoldLabel null-checks shopGoldLabel
		// and setShopEnabled cannot be used after this.
		this.shopGoldLabel = null;
		this.shopBgSprite = null;
		this.shopCloseButton = null;
		this.shopChangeButton = null;
		this.exchangeButtonTwo = null;
		this.exchangeButtonThree = null;
		this.exchangeButtonFour = null;
		this.removeAdButton = null;
		this.shopScene.j();
		this.shopScene.k();
		this.shopScene.l();
		this.shopScene.q();
		if (this.gameScene.d())
			this.gameScene.e();
	}

	public final void dismissPause() {
		// Setting paused back to true lets the pause button open a new menu, and the pause
		// textures are unloaded first.
		paused = true;
		f.f().b(this.pauseMenuAtlas);
		pauseScene.j();
		if (this.gameScene.d()) {
			this.gameScene.e();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is what openIntegralWall uses. Gold may have changed in that activity, so
		// it is read again and shown.
		if (requestCode == 1) {
			gold = readGold();
			refreshGoldLabel();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		IntegralManager.getInstance().release();
		AdManager.getInstance();
		AdManager.destroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back saves and asks about the leaderboard only when gameScene.d() is false. The key
			// is consumed either way, so back never leaves the activity directly.
			if (!gameScene.d()) {
				saveGame();
				promptRank();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = true;
	}

	final void promptRank() {

		// Without a stored name the dialog shows the name field. With one, the field is hidden and
		// the stored name is kept.
		userName = PointsStore.getInstance().getString("userName");
		if (userName == null || "".equals(userName))
			showSubmitDialog(false);
		else
			showSubmitDialog(true);
	}

	private void showSubmitDialog(boolean keepName) {

		LayoutInflater inflater = LayoutInflater.from(this);
		String title = "游戏提示";
		final View dialogView = inflater.inflate(R.layout.submit, null);
		EditText nameField = ((EditText) dialogView.findViewById(R.id.edittext_score));
		if (keepName) {
			nameField.setVisibility(android.view.View.GONE);
		}
		nameField.setOnClickListener(new ClearHintListener(Star.this, nameField));
		// The message shows the current score and asks whether to submit it. NameInputListener
		// gets keepName to know whether to read the field.
		String message = "当前游戏得分: " + String.valueOf(score) + "，是否提交到排行榜？";
		new AlertDialog.Builder(Star.this).setIcon(R.drawable.icon)
				.setTitle(title).setMessage(message).setView(dialogView)
				.setPositiveButton("提  交", new NameInputListener(Star.this, keepName, nameField))
				.setNeutralButton("取  消", new CancelNameListener(Star.this)).create().show();
	}

	private void resetShopSlide() {
		// Sets shopState to 1 with slideIn false, so updateMagicPanel slides the panel up and,
		// once it passes -slideOffset, releases its sprites and textures.
		shopState = 1;
		slideIn = false;
	}

	static boolean slideToward(org.anddev.andengine.d.f.d sprite, int targetX) {
		boolean arrived;
		// Stops when the next 15 px step would reach or pass targetX. The sprite then stays where
		// it is, up to 15 px short. Example: at x 90 with target 100, 105 >= 100 counts as arrived
		// and x stays 90.
		int currentX = (int) sprite.a_() + 15;
		if (currentX >= targetX) {
			arrived = true;
		} else {
			sprite.a(currentX, sprite.b());
			arrived = false;
		}
		return arrived;
	}

	// Drops the freshly dealt board into place and starts the round once every star has landed.
	static void updateInitialDrop(Star star) {
		for (int i = 0; i < CELLS_HORIZONTAL; i++) {
			for (int j = 0; j < CELLS_VERTICAL; j++) {
				String key = cellKey(i, j);
				Jewel jewel = (Jewel) star.jewelMap.get(key);
				// Each call moves a star down by its fall-frame value and clamps it at its slot.
				// setSelected(true) makes sure each star adds to landedCount only once.
				int y = (int) jewel.getSprite().b() + jewel.getFallFrames();
				if (y >= j * CELL_HEIGHT + 235) {
					y = j * CELL_HEIGHT + 235;
					if (!jewel.isSelected()) {
						star.landedCount++;
						jewel.setSelected(true);
					}
				}
				jewel.getSprite().a(jewel.getSprite().a_(), y);
			}
		}
		// From 99 landings on, the counter also grows by one per call. Reaching 110 switches to
		// state 10, which gives the ready sequence a short delay after the board settles.
		if (star.landedCount >= 99) {
			star.landedCount++;
			if (star.landedCount >= 110) {
				star.setGameState(10);
			}
		}
	}

	// Every 100 ticks checks whether any removable pair is left; if not, the stage ends.
	static void checkNoMoves(Star star) {
		if (star.checkingIdle) {
			// The scan runs only every 100 counted calls, and stops as soon as one live star has a
			// STATE_NORMAL neighbour of the same colour.
			if (star.idleTicks >= 100) {
				Iterator iterator = star.jewelMap.entrySet().iterator();
				boolean noMoves = true;
				while (iterator.hasNext() && noMoves) {
					Jewel value = (Jewel) ((Map.Entry) iterator.next()).getValue();
					if (value.getState() != STATE_DEAD) {
						int row = value.getRow();
						int col = value.getCol();
						if (row > 0) {
							Jewel neighbor = (Jewel) star.jewelMap.get(cellKey(row - 1, col));
							if (value.getType() == neighbor.getType() && neighbor.getState() == STATE_NORMAL) {
								noMoves = false;
							}
						}
						if (row < 9) {
							Jewel neighbor = (Jewel) star.jewelMap.get(cellKey(row + 1, col));
							if (value.getType() == neighbor.getType() && neighbor.getState() == STATE_NORMAL) {
								noMoves = false;
							}
						}
						if (col > 0) {
							Jewel neighbor = (Jewel) star.jewelMap.get(cellKey(row, col - 1));
							if (value.getType() == neighbor.getType() && neighbor.getState() == STATE_NORMAL) {
								noMoves = false;
							}
						}
						if (col < 9) {
							Jewel neighbor = (Jewel) star.jewelMap.get(cellKey(row, col + 1));
							if (value.getType() == neighbor.getType() && neighbor.getState() == STATE_NORMAL) {
								noMoves = false;
							}
						}
					}
				}
				// With no pair left the stage ends. selected is cleared first so no old group
				// survives into the result screen.
				if (noMoves) {
					star.remainingStars = new ArrayList<Jewel>();
					for (int i = 0; i < CELLS_VERTICAL; i++) {
						for (int j = 0; j < CELLS_HORIZONTAL; j++) {
							Jewel jewel = (Jewel) star.jewelMap.get(cellKey(j, i));
							if (jewel.getState() != STATE_DEAD) {
								star.remainingStars.add(jewel);
							}
						}
					}
					star.selected.clear();
					star.showStageClear();
				}
				// The counter and flag are reset after every scan. The next touch or the next
				// entry into state 0 arms the check again.
				star.idleTicks = 0;
				star.checkingIdle = false;
			}
			star.idleTicks++;
		}
	}

	// Lets stars fall into removed cells, then shifts columns left over empty columns.
	static void updateGravity(Star star) {
		int moving;
		if (star.gravityActive) {
			// Every dead cell's sprite is removed, and the dead cell is swapped upward past the
			// live stars above it until the top or another dead cell. Live stars thus move down in
			// the map before their sprites are animated.
			for (int i = 0; i < CELLS_HORIZONTAL; i++) {
				for (int j = 0; j < CELLS_VERTICAL; j++) {
					String key = cellKey(i, j);
					if (((Jewel) star.jewelMap.get(key)).getState() == STATE_DEAD) {
						star.gameScene.a(1).c(((Jewel) star.jewelMap.get(key)).getSprite());
						for (int k = j; k - 1 >= 0
								&& ((Jewel) star.jewelMap.get(cellKey(i, k - 1))).getState() != STATE_DEAD; k--) {
							Jewel above = (Jewel) star.jewelMap.get(cellKey(i, k - 1));
							star.jewelMap.put(cellKey(i, k - 1), star.jewelMap.get(cellKey(i, k)));
							star.jewelMap.put(cellKey(i, k), above);
						}
					}
				}
			}
			// Animation pass, bottom to top. Phase 1 drops a sprite 12 px per call until it
			// reaches its slot y, and moving counts every star still in motion.
			moving = 0;
			for (int i = 0; i < CELLS_HORIZONTAL; i++) {
				for (int j = 9; j >= 0; j--) {
					String key = cellKey(i, j);
					Jewel jewel = (Jewel) star.jewelMap.get(key);
					if (jewel.getState() != STATE_DEAD) {
						int phase = jewel.getLayer();
						if (phase == 1) {
							if (jewel.getSprite().b() < j * CELL_HEIGHT + 235) {
								jewel.getSprite().a(i * CELL_WIDTH, jewel.getSprite().b() + 12.0F);
								jewel.setMoving(true);
								moving++;
							} else {
								// Only a star that actually fell enters the bounce. A star that
								// was already in place is just snapped, without counting as
								// moving.
								if (jewel.isMoving()) {
									jewel.setTargetRow(0);
									jewel.setLayer(3);
									moving++;
								}
								jewel.getSprite().a(i * CELL_WIDTH, j * CELL_HEIGHT + 235);
							}
						} else if (phase == 3) {
							moving++;
							int bounce = jewel.getTargetRow();
							if (bounce < star.bounceOffsets.length) {
								int offset = star.bounceOffsets[bounce];
								jewel.getSprite().a(jewel.getSprite().a_(), offset + jewel.getSprite().b());
								bounce++;
								jewel.setTargetRow(bounce);
							} else {
								jewel.setLayer(4);
							}
						} else if (phase == 4) {
							jewel.getSprite().a(i * CELL_WIDTH, j * CELL_HEIGHT + 235);
							jewel.setTargetRow(0);
							jewel.setMoving(false);
							jewel.setLayer(1);
							moving++;
						}
					}
				}
			}
		} else {
			moving = 0;
		}
		// When nothing fell, gravityActive is turned off so following calls skip straight to the
		// column shift.
		if (moving == 0) {
			star.gravityActive = false;
			// Only columns 0 to 8 are checked, since an empty rightmost column has nothing to its
			// right to shift. For an empty column, dead cells in it and every column to its right
			// are swapped right past live stars, row by row.
			for (int i = 0; i < 9; i++) {
				int removed = 0;
				for (int j = 0; j < CELLS_VERTICAL; j++) {
					String key = cellKey(i, j);
					removed = ((Jewel) star.jewelMap.get(key)).getState() == STATE_DEAD ? removed + 1 : removed;
				}
				if (removed >= CELLS_VERTICAL) {
					for (int k = i; k < CELLS_HORIZONTAL; k++) {
						for (int j = 0; j < CELLS_VERTICAL; j++) {
							if (((Jewel) star.jewelMap.get(cellKey(k, j))).getState() == STATE_DEAD) {
								star.gameScene.a(1).c(((Jewel) star.jewelMap.get(cellKey(k, j))).getSprite());
								for (int n = k; n + 1 < CELLS_HORIZONTAL
										&& ((Jewel) star.jewelMap.get(cellKey(n + 1, j))).getState() != STATE_DEAD; n++) {
									Jewel next = (Jewel) star.jewelMap.get(cellKey(n + 1, j));
									star.jewelMap.put(cellKey(n + 1, j), star.jewelMap.get(cellKey(n, j)));
									star.jewelMap.put(cellKey(n, j), next);
								}
							}
						}
					}
				}
			}
			// Sprites whose map column has moved left slide 5 px left per call until they reach i
			// * CELL_WIDTH. Each such step counts as moving.
			for (int i = 0; i < CELLS_HORIZONTAL; i++) {
				for (int j = 0; j < CELLS_VERTICAL; j++) {
					String key = cellKey(i, j);
					Jewel jewel = (Jewel) star.jewelMap.get(key);
					if (jewel.getState() != STATE_DEAD) {
						if (jewel.getSprite().a_() > i * CELL_WIDTH) {
							jewel.getSprite().a(jewel.getSprite().a_() - 5.0F, j * CELL_HEIGHT + 235);
							moving++;
						} else {
							jewel.getSprite().a(i * CELL_WIDTH, j * CELL_HEIGHT + 235);
						}
					}
				}
			}
		}
		// Once the fall and the shift are both done, gravity is rearmed for the next removal and
		// play returns to state 0.
		if (moving == 0) {
			star.gravityActive = true;
			star.setGameState(0);
		}
	}

	// Plays the clear sound once per removed star while the removal runs.
	static void updateClearSound(Star star) {
		if (star.clearing) {
			// Trace with selectInterval 1: the first call fails (0 >= 1 is false) and the second
			// plays a sound. After that the interval is 4, so a sound plays every fifth call. A
			// 3-star group plays on calls 2, 7 and 12.
			if (star.selectTimer++ >= star.selectInterval) {
				GameApplication.playSound(star.soundClear);
				star.selectTimer = 0;
				star.selectIndex++;
				star.selectInterval = 4;
			}
			// Stops after one sound per entry in selected, and resets the index for the next
			// removal.
			if (star.selectIndex > star.selected.size() - 1) {
				star.selectIndex = 0;
				star.clearing = false;
			}
		}
	}

	static void updateParticles(Star star) {
		for (int i = 0; i < star.particles.size(); i++) {
			if (star.particles.get(i) != null && ((Particle) star.particles.get(i)).c()) {
				((Particle) star.particles.get(i)).e();
				// A particle is removed from gameScene and from the list once it passes
				// screenHeight. Only particles whose c() is true are advanced.
				if (((Particle) star.particles.get(i)).b() > screenHeight) {
					((Particle) star.particles.get(i)).d();
					star.gameScene.a(6).c((c_2) star.particles.get(i));
					star.particles.remove(star.particles.get(i));
				}
			}
		}
	}

	// Slides the magic panel in or out and rotates its hint texts while it is shown.
	static void updateMagicPanel(Star star) {
		// top stays 0 unless set below, so on the call where the slide-in arrives the background
		// is placed at exactly y 0.
		float top = 0.0F;
		int i = 0;
		if (star.magicPanelOpen) {
			switch (star.shopState) {
			case 1: {
				float bgY = star.magicBgSprite.b();
				float closeY = star.magicCloseSprite.b();
				float shopSpriteY = star.shopSprite.b();
				float labelY = star.shopMagicLabel.b();
				float backY = star.magicBackSprite.b();
				float[] textYs = new float[star.shopTexts.length];
				float[] buttonYs = new float[star.magicButtons.length];
				// The texts and magic buttons move first on every call, including the call that
				// ends the slide.
				for (int j = 0; j < star.shopTexts.length; j++) {
					textYs[j] = star.shopTexts[j].b();
					if (star.slideIn) {
						textYs[j] += (float) star.slideSpeed;
					} else {
						textYs[j] -= (float) star.slideSpeed;
					}
					star.shopTexts[j].a(star.shopTexts[j].a_(), textYs[j]);
				}
				for (int j = 0; j < buttonYs.length; j++) {
					buttonYs[j] = star.magicButtons[j].b();
					if (star.slideIn) {
						buttonYs[j] += (float) star.slideSpeed;
					} else {
						buttonYs[j] -= (float) star.slideSpeed;
					}
					star.magicButtons[j].a(star.magicButtons[j].a_(), buttonYs[j]);
				}
				float closeTop;
				float shopTop;
				float labelTop;
				float backTop;
				if (star.slideIn) {
					float nextTop = bgY + star.slideSpeed;
					closeTop = closeY + star.slideSpeed;
					shopTop = shopSpriteY + star.slideSpeed;
					labelTop = labelY + star.slideSpeed;
					backTop = star.slideSpeed + backY;
					// Arrival is checked on the background's next position. Example: from -180,
					// after 20 steps of 9 the next top is 0, and the state becomes 2.
					if (nextTop >= 0.0F) {
						star.shopState = 2;
					} else {
						top = nextTop;
					}
				} else {
					top = bgY - star.slideSpeed;
					closeTop = closeY - star.slideSpeed;
					shopTop = shopSpriteY - star.slideSpeed;
					labelTop = labelY - star.slideSpeed;
					backTop = backY - star.slideSpeed;
					// Once the background has gone above -slideOffset, the panel is torn down and
					// its textures released. break skips the repositioning below, whose fields are
					// now null.
					if (top < -star.slideOffset) {
						star.magicPanelOpen = false;
						star.magicCloseSprite = null;
						star.magicBgSprite = null;
						star.shopTexts = null;
						star.shopSprite = null;
						star.magicBackSprite = null;
						star.shopMagicLabel = null;
						star.gameScene.a(7).j();
						star.gameScene.a(7).l();
						star.f.f().b(star.closeAtlas);
						star.f.f().b(star.magicBgAtlas);
						star.f.f().b(star.shopAtlas);
						star.f.f().b(star.magicBackAtlas);
						for (; i < star.magicRegions.length; i++) {
							star.f.f().b(star.magicRegions[i]);
						}
						break;
					}
				}
				star.magicBgSprite.a(star.magicBgSprite.a_(), top);
				star.magicCloseSprite.a(star.magicCloseSprite.a_(), closeTop);
				star.shopSprite.a(star.shopSprite.a_(), shopTop);
				star.shopMagicLabel.a(star.shopMagicLabel.a_(), labelTop);
				star.magicBackSprite.a(star.magicBackSprite.a_(), backTop);
				break;
			}
			case 2:
				// The hint lines change after 181 calls (the check passes when the post-increment
				// value is 180), alternating between pair 0 and pair 1.
				if (star.hintTimer++ >= 180) {
					int index = star.hintIndex;
					for (int j = 0; j < star.shopTexts.length; j++) {
						star.shopTexts[j].a(star.hintTexts[index][j]);
					}
					star.hintIndex = index == 1 ? 0 : 1;
					star.hintTimer = 0;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Centres within 480 px by the sprite's width. Example: a width of 300 gives 90.
	 */
	static int centerSpriteX(org.anddev.andengine.d.f.d sprite) {
		return (int) ((480.0F - sprite.r()) / 2.0F);
	}

	/**
	 * Spawns one group's worth of particles, since size 1 gives 9.
	 */
	static void spawnEffect(Star star, float x, float y, int type) {
		star.spawnParticles(x, y, 1, type);
	}

	// Slides the result sprite to the centre, waits, slides it out, then starts the next stage or leaves.
	static void updateResultSprite(Star star, org.anddev.andengine.d.f.d sprite,
			org.anddev.andengine.opengl.c.b.b region, org.anddev.andengine.c.b.a_2 handler) {
		// Only runs while sprite.f() is true.
		if (sprite.f()) {
			// animPhase is static, so it is shared by every result sprite; phase 2 never resets it
			// to 1; StageClearUpdateHandler sets it back to 1 when each stage-end count finishes.
			switch (animPhase) {
			case 1:
				// slideToward moves the sprite 15 px right per call and reports arrival once it
				// reaches targetX.
				if (slideToward(sprite, centerX(region))) {
					star.transitionTimer++;
					if (star.transitionTimer >= 80) {
						animPhase = 2;
						star.transitionTimer = 0;
					}
				}
				break;
			case 2:
				// The slide-out goes to the region width plus 480, so the sprite leaves past the
				// right edge. It then waits 30 calls, detaches this handler and unloads the result
				// textures.
				if (slideToward(sprite, region.b() + 480)) {
					star.transitionTimer++;
					if (star.transitionTimer >= 30) {
						star.transitionTimer = 0;
						sprite.b(handler);
						star.f.f().b(star.pauseOverlayAtlas);
						star.f.f().b(star.nextStageAtlas);
						star.f.f().b(star.failAtlas);
						// Meeting the target tears down the result scene and boards and moves to
						// the next stage. Otherwise the game returns to the menu.
						if (star.hasReachedTarget()) {
							star.stageClearScene.e();
							star.stageClearScene.k();
							star.stageClearScene.l();
							star.stageClearScene.j();
							star.gameScene.e();
							star.gameScene.l();
							star.clearSceneLayers();
							star.stage++;
							// In mode 0, stages from 10 on are written to "gameStage".
							if (star.gameModule == 0 && star.stage >= 10) {
								PointsStore.getInstance().putInt("gameStage", star.stage);
							}
							// One magic star is added on stages 3, 6, 9 and so on.
							if (star.stage % 3 == 0) {
								star.addMagic(1);
							}
							star.stageLabel.a(String.valueOf(star.stage));
							star.maxScoreLabel.a(String.valueOf(star.maxScore));
							star.magicLabel.a(String.valueOf(star.magicCount));
							star.refreshTargetScore();
							// State 7 deals a fresh board for the new stage.
							star.setGameState(7);
							break;
						}
						star.returnToMenu();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	static boolean exchange(Star star, int cost, int index, int amount) {
		boolean success = true;
		// The check uses exchangePrices[index] while cost is what gets subtracted, so callers pass
		// a matching cost. Index 5 only takes gold, and index 4 stores "deleteAd" as true.
		if (star.gold >= exchangePrices[index]) {
			star.gold -= cost;
			if (index != 5) {
				if (index != 4) {
					star.addMagic(amount);
					Toast.makeText(star, "\u5151\u6362\u6210\u529f\uff0c\u9b54\u6cd5\u661f\u661f+" + amount,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(star,
							"\u79fb\u9664\u5e7f\u544a\u6210\u529f,\u8bf7\u91cd\u65b0\u8fdb\u5165\u6e38\u620f!",
							Toast.LENGTH_LONG).show();
					star.adRemoved = true;
					PointsStore.getInstance().putBoolean("deleteAd", star.adRemoved);
				}
			}
		} else {
			// With too little gold nothing is taken. GetGoldListener and ExitDialogListener handle
			// the dialog's buttons, and the method returns false.
			new AlertDialog.Builder(star).setIcon(R.drawable.icon).setTitle("\u6e38\u620f\u63d0\u793a")
					.setMessage("\u60a8\u7684\u91d1\u5e01\u4e0d\u8db3\uff0c\u662f\u5426\u514d\u8d39\u83b7\u53d6\u4e00\u4e9b\uff1f")
					.setPositiveButton("\u786e  \u5b9a", new GetGoldListener(star))
					.setNeutralButton("\u53d6  \u6d88", new ExitDialogListener(star, index)).create().show();
			success = false;
		}
		// Gold is clamped at 0 and always saved through refreshGoldLabel before returning.
		if (star.gold <= 0) {
			star.gold = 0;
		}
		star.refreshGoldLabel();
		return success;
	}

	static void scheduleAdMessage(Star star) {
		// Fires only while ads are shown, on stage 3 and on every multiple of 5 (5, 10, 15 and so
		// on). The message reaches messageHandler after 2 seconds.
		if (star.shouldShowAd() && (star.stage == 3 || star.stage % 5 == 0)) {
			Message message = new Message();
			message.what = 0;
			star.messageHandler.sendMessageDelayed(message, 2000L);
		}
	}

	// Per-stage reset before play: no group is selected and the target banner may fire again.
	static void prepareStage(Star star) {
		// bonusUnlocked is computed from the score, so a stage that starts already at or over its
		// target will not show the banner.
		star.selected.clear();
		star.clearing = false;
		star.bonusActive = false;
		star.bonusUnlocked = star.hasReachedTarget();
	}

	// The shop has slid in: the magic panel slides out and the shop moves on to enabling its
	// buttons.
	static void resetShopSlide(Star star) {
		// Also moves the shop to mode 2.
		star.resetShopSlide();
		star.shopMode = 2;
	}

	// The price labels are added once; the shop then stays as it is until closed.
	static void showShopLabels(Star star) {
		star.shopMode = 3;
	}

	static void openIntegralWall(Star star) {
		// Uses request code 1, which onActivityResult uses to reload gold.
		star.startActivityForResult(new Intent(star, IntegralActivity.class), 1);
	}

	static void startBackgroundTask(Star star) {
		// SubmitScoreTask runs on its own thread, away from the UI and game loop.
		new Thread(new SubmitScoreTask(star)).start();
	}

}
