/*
 * Dialog button listener that opens the points popup through openEarnPage; the shop uses it when
 * the balance is too low.
 */
package com.solmerio.game.activity;

import android.content.DialogInterface;

final class EarnPointsDialogListener implements DialogInterface.OnClickListener {

	final IntegralActivity activity;
	
	EarnPointsDialogListener(final IntegralActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.openEarnPage();
	}

}
