/*
 * Title screen activity: b() loads the background and font textures, c() builds the main scene
 * with title, tree and seven buttons and passes itself to both scenes, and a() handles button
 * touches. c() reads titleBackground set by b(), so b() must run first. Game buttons start Star
 * with a "gameModule" extra: 0 from the begin button, 1 from the challenge button, and 2 for a
 * save found only under the bare "gameStorge" key. Saves are read from ObjectStorage under
 * "gameStorge" plus that module number, and starting a game finishes this activity.
 */
package com.solmerio.game.star;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.solmerio.game.activity.HelpActivity;
import com.solmerio.game.activity.RankActivity;
import com.solmerio.game.sdk.FeedbackManager;
import com.solmerio.game.util.ObjectStorage;
import com.solmerio.game.util.PointsStore;
import com.solmerio.game.util.StartupChecker;
import com.solmerio.game.jewels.entity.GameStorage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.c.a.a_2;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Menu extends BaseGameActivity implements
		org.anddev.andengine.d.d.c {
	protected a_2 camera;
	protected org.anddev.andengine.opengl.c.b.b titleBackground;
	protected org.anddev.andengine.d.d.b mainScene;
	private org.anddev.andengine.d.d.b overlayScene;
	private org.anddev.andengine.opengl.c.a_2 backgroundTexture;
	private org.anddev.andengine.opengl.c.a_2 smallFontTexture;
	private org.anddev.andengine.opengl.c.a_2 largeFontTexture;
	private org.anddev.andengine.opengl.b.a smallFont;
	private org.anddev.andengine.opengl.b.a largeFont;
	private org.anddev.andengine.d.f.a beginButton;
	private org.anddev.andengine.d.f.a nameButton;
	private org.anddev.andengine.d.f.a continueButton;
	private org.anddev.andengine.d.f.a supportButton;
	private org.anddev.andengine.d.f.a helpButton;
	private org.anddev.andengine.d.f.a challengeButton;
	private org.anddev.andengine.d.f.a shareButton;
	private org.anddev.andengine.a.b.a clickSound;
	Handler handler = new RankHandler(this);

	/**
	 * Gives each asset its own texture of width by height, loaded at offset (0, 0), so the image
	 * must fit that size; columns and rows pass through with the path, e.g. challenge.png uses 1
	 * by 3 on a 256 by 512 texture. The texture goes to activity.m().f().a before the region is
	 * returned.
	 */
	private static org.anddev.andengine.opengl.c.b.d loadButtonRegion(int width,
			int height, String path, int columns, int rows, BaseGameActivity activity) {
		org.anddev.andengine.opengl.c.a_2 texture = new org.anddev.andengine.opengl.c.a_2(
				width, height, org.anddev.andengine.opengl.c.e.f);
		org.anddev.andengine.opengl.c.b.d region = org.anddev.andengine.opengl.c.b.c
				.a(texture, activity, path, 0, 0, columns, rows);
		activity.m().f().a(texture);
		return region;
	}

	/**
	 * Builds a fresh camera on every call, stores it in camera, and returns options set to
	 * PORTRAIT around that camera.
	 */
	public final org.anddev.andengine.c.a_2 a() {
		this.camera = new a_2();

		return new org.anddev.andengine.c.a_2(
				new org.anddev.andengine.c.c.a_2(
						org.anddev.andengine.c.c.b.PORTRAIT,
						new org.anddev.andengine.c.c.a.c(), this.camera).j()
						.l());
	}

	/**
	 * Finishing after startActivity removes this menu from the back stack, so leaving Star does
	 * not return to this instance.
	 */
	void startGame(int gameModule) {
		Intent intent = new Intent();
		intent.putExtra("gameModule", gameModule);
		intent.setClass(this.getApplicationContext(), Star.class);
		this.startActivity(intent);
		finish();
	}

	/**
	 * The prompt reads "reached stage <stage> with <score> points, restart the game?"; the confirm
	 * button hands gameModule to MenuModeListener, and the neutral button goes to
	 * MenuCancelListener.
	 */
	private void showRestartDialog(final int gameModule, int stage, long score) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("游戏提示")
				.setMessage(
						new StringBuilder().append("当前已到第").append(stage)
								.append("关获得").append(score).append("分，是否")
								.append("重新开始游戏？").toString())
				.setPositiveButton("确定",
						new MenuModeListener(this, gameModule))
				.setNeutralButton("取  消", new MenuCancelListener(this)).create();
		dialog.show();
	}

	/**
	 * GameStorage is Serializable, so putExtra stores it under "gameStorge" for Star to read back
	 * alongside gameModule.
	 */
	void startSavedGame(int gameModule, GameStorage storage) {
		Intent intent = new Intent();
		intent.putExtra("gameModule", gameModule);
		intent.putExtra("gameStorge", storage);
		intent.setClass(this.getApplicationContext(), Star.class);
		this.startActivity(intent);
		finish();
	}

	/**
	 * Looks for saves in slots 0 and 1 first and picks a path by how many exist: none, exactly
	 * one, or both.
	 */
	private void resumeGame() {

		HashMap saves = new HashMap();

		// Keys are "gameStorge0" and "gameStorge1"; the map keys are the slot numbers, which
		// become the gameModule of a resumed game.
		for (int i = 0; i < 2; i++) {
			GameStorage storage = (GameStorage) ObjectStorage.getInstance()
					.readObject(new StringBuilder().append("gameStorge")
							.append(i).toString());
			if (storage != null) {
				saves.put(i, storage);
			}
		}
		// With no slotted save, the bare "gameStorge" key is tried and resumed as module 2; if
		// that is also missing, a "no game record" toast appears.
		if (saves.size() == 0) {
			GameStorage storage = (GameStorage) ObjectStorage.getInstance()
					.readObject(new StringBuilder().append("gameStorge")
							.toString());
			if (storage != null)
				startSavedGame(2, storage);
			else
				Toast.makeText(this, "当前没有游戏记录!", Toast.LENGTH_SHORT).show();
		} else if (saves.size() == 2) {
			// Both slots hold saves, so the player chooses: ItemChoiceListener0 for normal
			// continue, ItemChoiceListener1 for challenge continue, each given the whole map.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon).setTitle("游戏提示")
					.setMessage("当前有多个游戏记录，请选择从哪里继续？")
					.setPositiveButton("正常继续", new ItemChoiceListener0(this, saves))
					.setNeutralButton("挑战继续", new ItemChoiceListener1(this, saves))
					.create();
			dialog.show();
		} else {
			// Here the map holds exactly one entry, e.g. only "gameStorge1" exists, so saves is
			// {1: storage} and startSavedGame(1, storage) runs.
			Iterator it = saves.entrySet().iterator();
			if (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				startSavedGame(((Integer) entry.getKey()).intValue(),
						(GameStorage) entry.getValue());
			}
		}
	}

	/**
	 * Every button follows one pattern: ACTION_DOWN calls c(1) on it, and ACTION_UP or
	 * ACTION_CANCEL calls c(0) and runs its action, so a cancelled gesture still triggers the
	 * action. touchArea is compared with equals against the button fields, begin first and share
	 * last.
	 */
	public final boolean a(org.anddev.andengine.e.a.a_2 touchEvent,
			org.anddev.andengine.d.d.e touchArea) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Star.class);

		if (touchArea.equals(this.beginButton)) {

			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.beginButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				GameApplication.playSound(this.clickSound);
				this.beginButton.c(0);

				// If slot 0 holds a save, the player is asked before starting over; otherwise
				// module 0 starts at once.
				GameStorage gameStorage = (GameStorage) ObjectStorage
						.getInstance().readObject(
								new StringBuilder().append("gameStorge")
										.append(0).toString());
				if (gameStorage != null) {
					showRestartDialog(0, gameStorage.getCurStage(),
							gameStorage.getCurScore());
				} else {
					startGame(0);
				}
			}
		} else if (touchArea.equals(this.challengeButton)) {

			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				// 2 is the value c() gives this button while challenge mode is locked; skipping
				// c(1) here keeps it, so the release branch still sees the lock.
				if (this.challengeButton.e() != 2) {
					this.challengeButton.c(1);
				}
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				if (this.challengeButton.e() == 2) {
					// While locked, no sound plays and the value stays 2; the message says
					// challenge mode opens after clearing 10 stages in normal mode, matching the
					// gameStage >= 10 check in c().
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setIcon(R.drawable.icon)
							.setTitle("游戏提示")
							.setMessage("挑战模式尚未开启，请在普通模式下通过10关后才能开启！")
							.setPositiveButton("确定",
									new MenuDismissListener(this)).create();
					dialog.show();
				} else {
					this.challengeButton.c(0);
					GameApplication.playSound(this.clickSound);

					// Same flow as the begin button, but with slot 1 and module 1.
					GameStorage gameStorage = (GameStorage) ObjectStorage
							.getInstance().readObject(
									new StringBuilder().append("gameStorge")
											.append(1).toString());
					if (gameStorage != null) {
						showRestartDialog(1, gameStorage.getCurStage(),
								gameStorage.getCurScore());
					} else {
						startGame(1);
					}
				}
			}
		} else if (touchArea.equals(this.nameButton)) {

			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.nameButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				this.nameButton.c(0);
				GameApplication.playSound(this.clickSound);

				// Menu is not finished here, so returning from RankActivity lands back on this
				// screen.
				intent = new Intent(this, RankActivity.class);
				this.startActivity(intent);
			}
		} else if (touchArea.equals(this.continueButton)) {
			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.continueButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				this.continueButton.c(0);
				GameApplication.playSound(this.clickSound);
				resumeGame();
			}
		} else if (touchArea.equals(this.supportButton)) {
			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.supportButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				GameApplication.playSound(this.clickSound);
				this.supportButton.c(0);
				FeedbackManager.getInstance().getFeedbackAgent(this)
						.startFeedbackActivity();
			}
		} else if (touchArea.equals(this.helpButton)) {
			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.helpButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				GameApplication.playSound(this.clickSound);
				this.helpButton.c(0);
				intent = new Intent(this, HelpActivity.class);
				this.startActivity(intent);
			}
		} else if (touchArea.equals(this.shareButton)) {
			if (touchEvent.e() == MotionEvent.ACTION_DOWN) {
				this.shareButton.c(1);
			} else if ((touchEvent.e() == MotionEvent.ACTION_UP)
					|| (touchEvent.e() == MotionEvent.ACTION_CANCEL)) {
				GameApplication.playSound(this.clickSound);
				this.shareButton.c(0);
				// Builds a share panel on a Weixin social service with fixed text and the launcher
				// icon, then adds two WeChat custom platforms, labelled WeChat and Moments, which
				// differ in the boolean argument and their handler.
				UMSocialService shareService = UMServiceFactory
						.getUMSocialService("Weixin",
								RequestType.SOCIAL);
				BitmapDrawable icon = (BitmapDrawable) this.getResources()
						.getDrawable(R.drawable.ic_launcher);
				shareService.setShareContent("我在360手机助手里发现一个很好玩的游戏：疯狂消星星,快来试试吧！http://zhushou.360.cn/detail/index/soft_id/700293");
				UMImage shareImage = new UMImage(this, icon.getBitmap());
				shareService.setShareMedia(shareImage);
				// These are static fields, so the values apply to every UMWXHandler in the
				// process; they are set before getUMWXHandler is called.
				UMWXHandler.WX_APPID = "YOUR_WEIXIN_APP_ID";
				UMWXHandler.CONTENT_URL = "http://p18.qhimg.com/t01aca2c581515bbdb2.jpg";
				UMWXHandler wxHandler = UMServiceFactory
						.getUMWXHandler(this);
				wxHandler.addWXCustomPlatform(shareService, "微信",
						R.drawable.umeng_socialize_wechat, false, new ShareWeiboHandler(
								this));
				wxHandler.addWXCustomPlatform(shareService, "朋友圈",
						R.drawable.umeng_socialize_wxcircle, true,
						new ShareMomentsHandler(this));
				shareService.openShare(this, false);
			}
		}
		// True is returned for every touch, including areas no branch matches.
		return true;
	}

	public final void b() {
		// The paths below are full asset paths; a game played before may have left the base path
		// at "gfx/".
		org.anddev.andengine.opengl.c.b.c.a("");
		// The background image gets its own 1024 by 1024 texture at (0, 0); c() later reads
		// titleBackground.
		this.backgroundTexture = new org.anddev.andengine.opengl.c.a_2(1024, 1024,
				org.anddev.andengine.opengl.c.e.f);

		this.titleBackground = org.anddev.andengine.opengl.c.b.c
				.a(this.backgroundTexture, this, "gfx/hdpi_title_bg.png", 0, 0);

		f.f().a(this.backgroundTexture);

		// Each font gets a separate texture: 256 by 256 for smallFont built with 35.0F, and 512 by
		// 512 for largeFont built with 26.0F; each texture is passed on before its font.
		this.smallFontTexture = new org.anddev.andengine.opengl.c.a_2(256, 256,
				org.anddev.andengine.opengl.c.e.f);

		this.smallFont = new org.anddev.andengine.opengl.b.a(
				this.smallFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
				35.0F, -1);

		f.f().a(this.smallFontTexture);
		f.g().a(this.smallFont);

		this.largeFontTexture = new org.anddev.andengine.opengl.c.a_2(512, 512,
				org.anddev.andengine.opengl.c.e.f);
		this.largeFont = new org.anddev.andengine.opengl.b.a(
				this.largeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
				26.0F, -1);
		f.f().a(this.largeFontTexture);
		f.g().a(this.largeFont);
	}

	public final org.anddev.andengine.d.d.b c() {
		// mainScene is what c() returns and what onKeyDown inspects; every sprite below goes to
		// its a(0).
		this.mainScene = new org.anddev.andengine.d.d.b(2);
		this.overlayScene = new org.anddev.andengine.d.d.b(1);
		this.overlayScene.a(this);
		this.overlayScene.p();
		this.mainScene.a(this);

		this.mainScene.p();

		// ObjectStorage gets this context here; a() and resumeGame later read saves through it.
		ObjectStorage.getInstance().setContext(this);

		org.anddev.andengine.d.f.d backgroundSprite = new org.anddev.andengine.d.f.d(
				0.0F, 0.0F, this.titleBackground);

		this.mainScene.a(0).b(backgroundSprite);

		// The bottom row sits 5 px above an 800 px bottom edge: y = 800 - c()/2 - 5, so a c() of
		// 256 gives 667. Help and share take their x from the r() of buttons placed before them,
		// so support must be built first.
		org.anddev.andengine.opengl.c.b.d buttonRegion = loadButtonRegion(128,
				256, "gfx/support.png", 1, 2, this);
		this.supportButton = new org.anddev.andengine.d.f.a(5,
				800 - buttonRegion.c() / 2 - 5, buttonRegion);

		buttonRegion = loadButtonRegion(128, 256, "gfx/help.png", 1, 2, this);
		this.helpButton = new org.anddev.andengine.d.f.a(
				this.supportButton.r() - 5.0F,
				800 - buttonRegion.c() / 2 - 5, buttonRegion);

		buttonRegion = loadButtonRegion(128, 256, "gfx/share.png", 1, 2,
				this);
		this.shareButton = new org.anddev.andengine.d.f.a(
				this.supportButton.r() + this.helpButton.r() - 10.0F, 800
						- buttonRegion.c() / 2 - 5, buttonRegion);

		org.anddev.andengine.opengl.c.a_2 titleTexture = new org.anddev.andengine.opengl.c.a_2(
				512, 512, org.anddev.andengine.opengl.c.e.f);

		org.anddev.andengine.opengl.c.b.b titleRegion = org.anddev.andengine.opengl.c.b.c
				.a(titleTexture, this, "gfx/game_title.png", 0, 0);

		f.f().a(titleTexture);

		// Centres the title on a 480 px width, e.g. a b() of 400 gives titleX 40.
		int titleX = (480 - titleRegion.b()) / 2;
		org.anddev.andengine.d.f.d titleSprite = new org.anddev.andengine.d.f.d(
				titleX, 20.0F, titleRegion);

		buttonRegion = loadButtonRegion(256, 256, "gfx/begin_game.png", 1, 2,
				this);

		org.anddev.andengine.opengl.c.b.d nameRegion = loadButtonRegion(256,
				256, "gfx/name.png", 1, 2, this);

		org.anddev.andengine.opengl.c.b.d continueRegion = loadButtonRegion(256,
				256, "gfx/continue_game.png", 1, 2, this);

		org.anddev.andengine.opengl.c.b.d challengeRegion = loadButtonRegion(256,
				512, "gfx/challenge.png", 1, 3, this);

		org.anddev.andengine.opengl.c.b.d treeRegion = loadButtonRegion(1024,
				512, "gfx/tree.png", 4, 1, this);
		org.anddev.andengine.d.f.a treeSprite = new org.anddev.andengine.d.f.a(
				0, 340, treeRegion);
		treeSprite.c();

		// Right-aligns the button column with a 30 px margin, e.g. a b() of 200 gives x 250; all
		// four column buttons share this x.
		int buttonX = 480 - buttonRegion.b() - 30;

		// The column starts 180 px below the title region's c(); each following button adds the
		// previous one's s() plus a 4 px gap, e.g. buttonY 300 and s() 90 put the challenge button
		// at 394.
		int buttonY = titleRegion.c() + 180;

		this.beginButton = new org.anddev.andengine.d.f.a(buttonX, buttonY,
				buttonRegion);

		int challengeY = (int) (buttonY + this.beginButton.s() + 4.0F);

		this.challengeButton = new org.anddev.andengine.d.f.a(buttonX, challengeY,
				challengeRegion);

		// Unlock rule: a stored "gameStage" of 10 or more; e.g. 9 keeps the value at 2, which a()
		// reads back through e() as locked.
		boolean challengeUnlocked = PointsStore.getInstance().getInt("gameStage") >= 10;

		if (challengeUnlocked) {
			this.challengeButton.c(0);
		} else {
			this.challengeButton.c(2);
		}
		buttonY = (int) (challengeY + this.challengeButton.s() + 4.0F);
		this.continueButton = new org.anddev.andengine.d.f.a(buttonX, buttonY,
				continueRegion);
		buttonY = (int) (buttonY + this.continueButton.s() + 4.0F);
		this.nameButton = new org.anddev.andengine.d.f.a(buttonX, buttonY,
				nameRegion);

		this.mainScene.a(0).b(titleSprite);
		this.mainScene.a(0).b(this.beginButton);
		this.mainScene.a(0).b(this.continueButton);
		this.mainScene.a(0).b(this.nameButton);
		this.mainScene.a(0).b(treeSprite);

		this.mainScene.a(0).b(this.supportButton);
		this.mainScene.a(0).b(this.helpButton);
		this.mainScene.a(0).b(this.shareButton);

		this.mainScene.a(0).b(this.challengeButton);

		// These seven buttons are exactly the objects a() compares touchArea against; the title,
		// background and tree are not passed here.
		this.mainScene.a((org.anddev.andengine.d.d.e) this.beginButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.nameButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.continueButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.supportButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.helpButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.challengeButton);
		this.mainScene.a((org.anddev.andengine.d.d.e) this.shareButton);

		// A load failure is printed and swallowed so the menu still builds; clickSound then stays
		// null, and playSound skips it.
		try {
			this.clickSound = org.anddev.andengine.a.b.b.a(f.d(),
					this, "raw/btn_onclick.mp3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this.mainScene;
	}

	/**
	 * d() and e() pair MobclickAgent.onResume with onPause; StartupChecker.start also runs in
	 * onCreate, so it runs again on each d() call.
	 */
	public final void d() {
		MobclickAgent.onResume(this);
		StartupChecker.getInstance().start(this);
	}

	public final void e() {
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		FeedbackManager.getInstance().initialize(this);
		PointsStore.getInstance().setContext(this);
		StartupChecker.getInstance().start(this);
		StartupChecker.getInstance().collectDeviceInfo(this);
		// "isStar" defaults to false, so only launches that set it true skip the greeting and
		// fetch below.
		boolean isStar = this.getIntent().getBooleanExtra("isStar", false);
		if (!isStar) {
			boolean hasUserName = false;
			String userName = PointsStore.getInstance().getString("userName");
			// A non-null, non-empty stored userName gets a welcome-back toast; otherwise
			// FetchRankTask runs on a new thread, off the UI thread.
			if (userName != null && !"".equals(userName)) {
				Toast.makeText(this, "欢迎回来:" + userName, Toast.LENGTH_SHORT)
						.show();
				hasUserName = true;
			}
			if (!hasUserName) {
				Thread syncThread = new Thread(new FetchRankTask(this));
				syncThread.start();
			}
		}
	}

	/**
	 * Back on key-down calls mainScene.e() when d() is true and otherwise finishes the activity;
	 * with mainScene null it does nothing yet still consumes the key. Other keys return false
	 * without calling super.onKeyDown, so the superclass never sees them here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.mainScene != null) {
				if (this.mainScene.d()) {
					this.mainScene.e();
				} else {
					finish();
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
