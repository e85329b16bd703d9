package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

/**
 * Per-frame update handler that hands its sprite, the next-stage region and itself to a static
 * helper on Star.
 */
final class StarUpdater implements a_2 {
	final Star star;
	private final org.anddev.andengine.d.f.d sprite;

	StarUpdater(Star star, org.anddev.andengine.d.f.d sprite) {
		this.star = star;
		this.sprite = sprite;
	}

	public final void a(float secondsElapsed) {
		Star.updateResultSprite(this.star, this.sprite, this.star.nextStageRegion, this);
	}
}
