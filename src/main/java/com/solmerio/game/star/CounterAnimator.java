package com.solmerio.game.star;

import android.os.Message;

import org.anddev.andengine.c.b.a_2;

/**
 * Slides three buttons 18 units per tick along their first coordinate until each reaches target.
 */
final class CounterAnimator implements a_2
{
	final Star star;
	private final int target;

	CounterAnimator(Star star, int target)
	{
		this.star = star;
		this.target = target;
	}

	public final void a(float secondsElapsed)
	{
		// Positions are truncated to int each tick, so fractional offsets are dropped.
		int startY = (int)this.star.continueButton.a_();
		int replayY = (int)this.star.saveButton.a_();
		int mainY = (int)this.star.mainButton.a_();

		startY += 18;
		replayY += 18;
		mainY += 18;
		if (startY >= this.target) {
			startY = this.target;
		}
		if (replayY >= this.target) {
			replayY = this.target;
		}
		// Only mainButton reaching target ends the animation, so it must start no nearer target
		// than the other two.
		if (mainY >= this.target)
		{
			mainY = this.target;
			// Removes this updater and, if shouldShowAd allows, posts what = 0 so StarHandler
			// shows the recommendation.
			this.star.pauseScene.b(this);
			if (this.star.shouldShowAd()) {
				Message msg = new Message();
				msg.what = 0;
				this.star.messageHandler.sendMessage(msg);
			}
		}
		this.star.continueButton.a(startY, this.star.continueButton.b());
		this.star.saveButton.a(replayY, this.star.saveButton.b());
		this.star.mainButton.a(mainY, this.star.mainButton.b());
	}
}
