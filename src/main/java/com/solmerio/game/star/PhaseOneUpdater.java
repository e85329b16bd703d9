/*
 * Per-frame updater for the ready sprite that counts its wait in star.frameCounter, a field it
 * shares with PhaseTwoUpdater.
 */
package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

/**
 * 第一阶段：ready字样滑动到位后停留一段时间，隐藏ready并显示go，然后移除这个updater
 */
final class PhaseOneUpdater implements a_2
{
	final Star star;

	PhaseOneUpdater(Star star)
	{
		this.star = star;
	}

	public final void a(float secondsElapsed)
	{
		int targetX = Star.centerSpriteX(this.star.readySprite);
		// The counter only rises once slideToward reports arrival, so the 20 ticks are counted
		// from arrival. The counter is reset before handing over so that the next phase starts
		// from 0.
		if (Star.slideToward(this.star.readySprite, targetX))
		{
			this.star.frameCounter += 1;
			if (this.star.frameCounter >= 20)
			{
				this.star.readySprite.a(false);
				this.star.goSprite.a(true);
				this.star.frameCounter = 0;
				this.star.readySprite.b(this);
			}
		}
	}
}
