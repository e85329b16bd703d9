package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

/**
 * The game's per-frame dispatch: the board step that the game state asks for, then the effects
 * that run every frame.
 */
final class TickListener implements a_2
{
	final Star star;

	TickListener(Star star)
	{
		this.star = star;
	}

	public final void a(float secondsElapsed)
	{
		// Only states 7, 5 and 0 have a board step; any other state runs just the per-frame
		// effects below.
		switch (this.star.gameState) {
		case 7:
			Star.updateInitialDrop(this.star);
			break;
		case 5:
			Star.updateGravity(this.star);
			break;
		case 0:
			Star.checkNoMoves(this.star);
			break;
		}
		Star.updateClearSound(this.star);
		Star.updateParticles(this.star);
		Star.updateMagicPanel(this.star);
	}
}
