/*
 * Clears the leaderboard and reloads from page 1 when the rank radio changes. Both buttons use
 * type 1; the score button uses filter 0 and the level button uses filter 1.
 */
package com.solmerio.game.activity;

import android.widget.RadioGroup;

import com.solmerio.game.R;

final class RankTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

	final RankActivity activity;
	
	RankTypeChangeListener(final RankActivity ctx)
	{
		activity = ctx;
	}
	
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.btn_score_rank:
        RankActivity.resetList(activity);
        activity.loadRank(1, activity.pageIndex, 0);
        break;
      case R.id.btn_level_rank:
        RankActivity.resetList(activity);
        activity.loadRank(1, activity.pageIndex, 1);
      default:
    }
  }

}
