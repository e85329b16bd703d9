package com.solmerio.game.star;

import org.anddev.andengine.e.a.a_2;

final class RestartButton extends org.anddev.andengine.d.f.d
{
	final Star star;

	RestartButton(Star star, float x, float y, org.anddev.andengine.opengl.c.b.b textureRegion)
	{
		super(x, y, textureRegion);
		this.star = star;
	}

	public final boolean a(a_2 event)
	{
		// Acts only when event.e() returns 1, but the event is always reported as handled.
		if (event.e() == 1) {
			GameApplication.playSound(this.star.soundButton);
			this.star.dismissPause();

		}
		return true;
	}
}
