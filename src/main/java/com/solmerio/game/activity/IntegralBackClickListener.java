/*
 * Back button listener that closes the points shop.
 */
package com.solmerio.game.activity;

import android.view.View;

final class IntegralBackClickListener implements View.OnClickListener {

	final IntegralActivity activity;
	
	IntegralBackClickListener(final IntegralActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
	
}
