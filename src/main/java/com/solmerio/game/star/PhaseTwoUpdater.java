package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

final class PhaseTwoUpdater implements a_2
{
	final Star star;

	PhaseTwoUpdater(Star star)
	{
		this.star = star;
	}

	public final void a(float secondsElapsed)
	{
		// Does nothing until PhaseOneUpdater has made goSprite visible.
		if (this.star.goSprite.f())
			{
				int targetX = Star.centerSpriteX(this.star.goSprite);
				if (Star.slideToward(this.star.goSprite, targetX)) {
					// Post-increment: the branch runs on the 31st tick after arrival, when the
					// counter was 30 before this check.
					if (this.star.frameCounter++ >= 30) {
						this.star.goSprite.a(false);
						this.star.frameCounter = 0;
						this.star.readySprite.b(this);

						// Both atlases are released only after the intro sprites are hidden, just
						// before the stage is prepared and started.
						this.star.m().f().b(this.star.readyAtlas);
						this.star.m().f().b(this.star.goAtlas);

						Star.prepareStage(this.star);
						this.star.setGameState(0);
						Star.scheduleAdMessage(this.star);
					}
				}
			}
	}
}
