/*
 * Button listener that passes the tap to the activity's openEarnPage, which shows the points
 * popup.
 */
package com.solmerio.game.activity;

import android.view.View;

final class EarnPointsClickListener implements View.OnClickListener {

	final IntegralActivity activity;
	
	EarnPointsClickListener(final IntegralActivity ctx)
	{
		activity = ctx;
	}
			
	public final void onClick(View view) {
		activity.openEarnPage();
	}

}
