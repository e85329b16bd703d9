/*
 * Per-frame updater that animates the shop while star.shopOpen is true. What it does on each frame
 * depends on star.shopMode, and modes other than 1 and 2 do nothing.
 */
package com.solmerio.game.star;

import org.anddev.andengine.c.b.a_2;

final class GoldDropUpdater
  implements a_2
{
  final Star star;

  GoldDropUpdater(Star star)
  {
    this.star = star;
  }

  public final void a(float secondsElapsed)
  {
    if (this.star.shopOpen) {
      switch (this.star.shopMode)
      {
      // Mode 1 lowers shopBgSprite's second coordinate by 20 a frame until it is at or below
      // shopY, then sets it to shopY and calls resetShopSlide. For example, from 100 with a shopY
      // of 45 it writes 80, 60, 40 and then 45.
      case 1:
        float  newY;
        float bgY = this.star.shopBgSprite.b();
        if (bgY <= this.star.shopY){
        	newY = this.star.shopY;
        	Star.resetShopSlide(this.star);
        }else{
        	newY = bgY - 20.0F;
        }
        this.star.shopBgSprite.a(this.star.shopBgSprite.a_(), newY);
        break;
      case 2:
        // Mode 2 adds the five price labels once, then moves on to mode 3; each row sits 64 units
        // below the last.
        this.star.setShopEnabled(true);
        for (int i = 0; i < 5; i++)
        {
          org.anddev.andengine.d.g.a label = new org.anddev.andengine.d.g.a(this.star.shopChangeButton
                  .a_() - 110.0F, this.star.shopChangeButton.b() + i * 64 + 10.0F,
                  this.star.fontWhite, "需金币" + Star.exchangePrices[i], 20);

          this.star.shopScene.a(0).b(label);
        }
        Star.showShopLabels(this.star);
        break;
      }
    }
  }
}
