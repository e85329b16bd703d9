package com.solmerio.game.star;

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
      // Despite the class name, this closes the shop.
      if (event.e() == 1) {
        this.star.closeShop();
      }
      return true;
    }
  }
