package com.solmerio.game.star;

/**
 * 处理闪动效果，结束后移除
 */
final class BonusBlinkCallback implements org.anddev.andengine.c.b.b.a
{
	final Star star;

	BonusBlinkCallback(Star star)
	{
		this.star = star;
	}

	public final void a(org.anddev.andengine.c.b.b.b pTimerHandler)
	{
		this.star.bonusCounter += 1;
		// Every fourth tick the effect is hidden, so it shows three ticks out of four.
		if (this.star.bonusCounter % 4 != 0) {
			this.star.bonusEffect.a(true);
		} else {
			this.star.bonusEffect.a(false);
		}
		// On tick 14 the effect is detached and removed from layer 2 and the counter resets; the stage
		// goes on until no move is left.
		if (this.star.bonusCounter >= 14) {
			this.star.bonusEffect.b(pTimerHandler);
			this.star.gameScene.a(2).c(this.star.bonusEffect);
			this.star.bonusCounter = 0;
		}
	}
}
