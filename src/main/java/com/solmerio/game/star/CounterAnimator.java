/*
 * Per-frame updater that adds 18 each frame to the value a_() returns for the continue, save and
 * main buttons, clamping each at the target it was built with.
 */
package com.solmerio.game.star;

import android.os.Message;

import org.anddev.andengine.c.b.a_2;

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
		int continueX = (int)this.star.continueButton.a_();
		int saveX = (int)this.star.saveButton.a_();
		int mainX = (int)this.star.mainButton.a_();

		continueX += 18;
		saveX += 18;
		mainX += 18;
		if (continueX >= this.target) {
			continueX = this.target;
		}
		if (saveX >= this.target) {
			saveX = this.target;
		}
		// Only the main button reaching the target ends the run: the updater unregisters itself
		// from pauseScene and, when shouldShowAd() returns true, posts message 0 to
		// messageHandler.
		if (mainX >= this.target)
		{
			mainX = this.target;
			this.star.pauseScene.b(this);
			if (this.star.shouldShowAd()) {
				Message msg = new Message();
				msg.what = 0;
				this.star.messageHandler.sendMessage(msg);
			}
		}
		// The values are written after clamping, so the final step lands exactly on the target.
		// For example, starting at 0 with a target of 100, the values go 18, 36, 54, 72, 90 and
		// then 100. b() is passed back unchanged.
		this.star.continueButton.a(continueX, this.star.continueButton.b());
		this.star.saveButton.a(saveX, this.star.saveButton.b());
		this.star.mainButton.a(mainX, this.star.mainButton.b());
	}
}
