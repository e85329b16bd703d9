/*
 * Sprite button that calls Star.closeShop when a touch is released over it, and reports every
 * touch event as handled.
 */
package com.solmerio.game.star;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;

final class PauseButton extends org.anddev.andengine.d.f.d
  {
    final Star star;

    PauseButton(Star star, float x, float y, org.anddev.andengine.opengl.c.b.b textureRegion)
    {
    	super(x, y, textureRegion);
    	this.star = star;
    }

    public final boolean a(a_2 event)
    {
      if (event.e() == MotionEvent.ACTION_UP) {
        this.star.closeShop();
      }
      return true;
    }
  }
