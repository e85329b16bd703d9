package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

/**
 * Per-frame updater that hands this sprite and the star's failRegion to Star.updateResultSprite, passing
 * itself so that code can act on this updater.
 */
final class MoveSpriteUpdater implements a_2
{
	final Star star;
	private final org.anddev.andengine.d.f.d sprite;

	MoveSpriteUpdater(Star star, org.anddev.andengine.d.f.d sprite)
	{
		this.star = star;
		this.sprite = sprite;
	}

	public final void a(float secondsElapsed)
	{
		Star.updateResultSprite(this.star, this.sprite, this.star.failRegion, this);
	}
}
