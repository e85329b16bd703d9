/*
 * Sprite button for exchange slot 2: when a touch is released over it, it calls Star.exchange with
 * slot 2's entries from the static exchangePrices and matchBonuses tables.
 */
package com.solmerio.game.star;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;

final class BuyCoinButton2 extends org.anddev.andengine.d.f.d
  {
    final Star star;

    BuyCoinButton2(Star star, float x, float y,
        org.anddev.andengine.opengl.c.b.b textureRegion)
    {
    	super(x, y, textureRegion);
    	this.star = star;
    }

    public final boolean a(a_2 event)
    {
      if (event.e() == MotionEvent.ACTION_UP) {
        Star.exchange(this.star, Star.exchangePrices[2], 2,
            Star.matchBonuses[2]);
      }
      // Returns true for every event, so presses and moves are consumed as well.
      return true;
    }
  }
