package com.solmerio.game.star;

import android.view.MotionEvent;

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
		// Acts only on ACTION_UP, but the event is always reported as handled.
		if (event.e() == MotionEvent.ACTION_UP) {
			GameApplication.playSound(this.star.soundButton);
			this.star.dismissPause();

		}
		return true;
	}
}
