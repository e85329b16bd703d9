package com.solmerio.game.star;

final class ResetTimerCallback implements org.anddev.andengine.c.b.b.a
{
	final Star star;

	ResetTimerCallback(Star star)
	{
		this.star = star;
	}

	public final void a(org.anddev.andengine.c.b.b.b pTimerHandler)
	{
		// One-shot: unregisters itself from the scene; c() has already filled the board.
		this.star.gameScene.b(pTimerHandler);
	}
}
