/*
 * Timer callback that drives one blink of star.clearEffect, counting its ticks in the shared field
 * star.dropStep.
 */
package com.solmerio.game.star;

/**
 * 处理闪动效果，结束后移除
 */
final class ClearBlinkCallback implements org.anddev.andengine.c.b.b.a
{
	final Star star;

	ClearBlinkCallback(Star star)
	{
		this.star = star;
	}

	public final void a(org.anddev.andengine.c.b.b.b pTimerHandler)
	{
		this.star.dropStep += 1;
		// True is passed on ticks that are not multiples of 4, and false on ticks 4, 8 and 12.
		if (this.star.dropStep % 4 != 0) {
			this.star.clearEffect.a(true);
		} else {
			this.star.clearEffect.a(false);
		}
		// At tick 14 the handler is passed to clearEffect.b and the effect to gameScene.a(3).c;
		// dropStep then returns to 0, so a later blink starts counting from zero.
		if (this.star.dropStep >= 14) {
			this.star.clearEffect.b(pTimerHandler);
			this.star.gameScene.a(3).c(
					this.star.clearEffect);
			this.star.dropStep = 0;
		}
	}
}
