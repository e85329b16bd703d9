package com.solmerio.game.star;

import com.solmerio.game.jewels.entity.Jewel;

import org.anddev.andengine.c.b.a_2;

/**
 * The end-of-stage count: after a short hold the remaining stars burst one by one, the bonus
 * shrinks with each, then the bonus is added and the pass or fail sprite is shown.
 */
final class StageClearUpdateHandler implements a_2
{
	final Star star;
	private final org.anddev.andengine.d.g.a bonusText;
	private final org.anddev.andengine.d.f.d pauseSprite;
	private final org.anddev.andengine.d.f.d nextStageSprite;
	private final org.anddev.andengine.d.f.d failSprite;

	StageClearUpdateHandler(Star star, org.anddev.andengine.d.g.a bonusText,
			org.anddev.andengine.d.f.d pauseSprite,
			org.anddev.andengine.d.f.d nextStageSprite,
			org.anddev.andengine.d.f.d failSprite)
	{
		this.star = star;
		this.bonusText = bonusText;
		this.pauseSprite = pauseSprite;
		this.nextStageSprite = nextStageSprite;
		this.failSprite = failSprite;
	}

	public final void a(float secondsElapsed)
	{
		this.pauseSprite.a(true);
		// 30 ticks of hold, then one star on every 7th tick.
		if (this.star.frameCounter++ < 30 || this.star.waitCounter++ < 6) {
			return;
		}
		this.star.waitCounter = 0;
		int remaining = this.star.remainingStars.size();
		// resetCounter points at the next star to burst. Once it reaches the list's size, later
		// ticks fall through to the end of the stage.
		if (this.star.resetCounter < remaining) {
			Jewel jewel = this.star.remainingStars.get(this.star.resetCounter++);
			this.star.gameScene.a(1).c(jewel.getSprite());
			Star.spawnEffect(this.star, jewel.getSprite().a_(), jewel.getSprite().b(), jewel.getType());
			// The bonus is 2000 - 20n^2 for n burst so far, and nothing from the tenth on.
			boolean counted = this.star.resetCounter < Star.bonusScores.length;
			// Indexed by the number burst so far; past the array's end the bonus is 0 and the skip
			// sound plays.
			this.star.bonusScore = counted ? Star.bonusScores[this.star.resetCounter] : 0;
			GameApplication.playSound(counted ? this.star.soundClear : this.star.soundSkip);
			this.bonusText.a("奖励" + this.star.bonusScore + "分");
			return;
		}
		// When no stars are left, no burst ran, so bonusScore keeps the value it had coming in.
		if (remaining == 0) {
			GameApplication.playSound(this.star.soundKillAll);
		}
		// Added before hasReachedTarget, so the bonus can lift the score over the target.
		this.star.addScore(this.star.bonusScore);
		// Each result sprite starts with the slide to the centre.
		Star.animPhase = 1;
		if (this.star.hasReachedTarget()) {
			GameApplication.playSound(this.star.soundPass);
			this.nextStageSprite.a(true);
		} else {
			GameApplication.playSound(this.star.soundFail);
			this.failSprite.a(true);
		}
		this.star.stageEnded = true;
		this.star.stageClearScene.b(this);
	}
}
