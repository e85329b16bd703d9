/*
 * Dialog button listener that closes the dialog first and then sends the player back to the menu
 * through Star.returnToMenu.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

final class CancelNameListener implements DialogInterface.OnClickListener
{
	final Star star;

	CancelNameListener(Star star)
	{
		this.star = star;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		this.star.returnToMenu();
	}
}
