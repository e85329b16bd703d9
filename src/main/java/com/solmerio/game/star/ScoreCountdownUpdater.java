/*
 * Per-frame updater that lowers bonusLabel's second coordinate by 2 for 80 frames, 160 in total.
 * On the next frame it resets bonusTimer and passes the label to gameScene.a(4).c.
 */
package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

final class ScoreCountdownUpdater implements a_2
{
	final Star star;

	ScoreCountdownUpdater(Star star)
	{
		this.star = star;
	}

	public final void a(float secondsElapsed)
	{
		int num = (int)this.star.bonusLabel.b();
		if (this.star.bonusTimer >= 80)
		{
			this.star.bonusTimer = 0;
			this.star.gameScene.a(4).c(this.star.bonusLabel);
		}
		else
		{
			num -= 2;
			this.star.bonusTimer += 1;
			this.star.bonusLabel.a(this.star.bonusLabel.a_(), num);
		}
	}
}
