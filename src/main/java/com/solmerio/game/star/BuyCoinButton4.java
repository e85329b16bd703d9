/*
 * Sprite button for exchange slot 4, the last of the five slots: when a touch is released over it,
 * it calls Star.exchange with slot 4's price and bonus entries.
 */
package com.solmerio.game.star;

import android.view.MotionEvent;

import org.anddev.andengine.e.a.a_2;

final class BuyCoinButton4 extends org.anddev.andengine.d.f.d
  {
    final Star star;

    BuyCoinButton4(Star star, float x, float y,
        org.anddev.andengine.opengl.c.b.b textureRegion)
    {
    	super(x, y, textureRegion);
    	this.star = star;
    }

    public final boolean a(a_2 event)
    {
      if (event.e() == MotionEvent.ACTION_UP) {
        Star.exchange(this.star, Star.exchangePrices[4], 4,
            Star.matchBonuses[4]);
      }
      // Returns true for every event, so presses and moves are consumed as well.
      return true;
    }
  }
