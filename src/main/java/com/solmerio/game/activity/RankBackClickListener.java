/*
 * Back button listener that closes the leaderboard.
 */
package com.solmerio.game.activity;

import android.view.View;

final class RankBackClickListener implements View.OnClickListener {

	final RankActivity activity;
	
	RankBackClickListener(final RankActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(View view) {
		activity.finish();
	}

}
