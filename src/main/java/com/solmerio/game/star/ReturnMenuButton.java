/*
 * Sprite button that, on touch release, plays the button sound, saves the game and then calls
 * promptRank. Every touch event is consumed.
 */
package com.solmerio.game.star;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;

final class ReturnMenuButton extends org.anddev.andengine.d.f.d
{
	final Star star;

	ReturnMenuButton(Star star, float x, float y, org.anddev.andengine.opengl.c.b.b textureRegion)
	{
		super(x, y, textureRegion);
		this.star = star;
	}

	public final boolean a(a_2 event)
	{
		if (event.e() == MotionEvent.ACTION_UP) {
			GameApplication.playSound(this.star.soundButton);
			this.star.saveGame();
			this.star.promptRank();
		}
		return true;
	}
}
