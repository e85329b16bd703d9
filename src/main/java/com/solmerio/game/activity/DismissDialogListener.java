/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.solmerio.game.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final IntegralActivity activity;
	
	DismissDialogListener(final IntegralActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
