/*
 * Sprite button that, on touch release, plays the button sound and calls saveGame. It shows a
 * success toast only when saveGame returns true; a false result shows nothing.
 */
package com.solmerio.game.star;

import android.view.MotionEvent;
import android.widget.Toast;

import org.anddev.andengine.e.a.a_2;

final class SaveGameButton extends org.anddev.andengine.d.f.d
{
	final Star star;

	SaveGameButton(Star star, float x, float y, org.anddev.andengine.opengl.c.b.b textureRegion)
	{
		super(x, y, textureRegion);
		this.star = star;
	}

	public final boolean a(a_2 event)
	{
		if (event.e() == MotionEvent.ACTION_UP) {
			GameApplication.playSound(this.star.soundButton);
			if (this.star.saveGame()) {
				Toast.makeText(this.star, "保存游戏成功!", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
}
