/*
 * On a tap, moves the rank screen to the next page and reloads the ranks with the current rank
 * type and filter.
 */
package com.solmerio.game.activity;

import android.view.View;

final class PageClickListener implements View.OnClickListener {

	final RankActivity activity;
	
	PageClickListener(final RankActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(View view) {
		activity.pageIndex++;
		activity.loadRank(activity.rankType, activity.pageIndex, activity.filter);
	}

}
