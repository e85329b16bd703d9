package com.solmerio.game.star;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
	final Star star;
	private final int exchangeIndex;

	ExitDialogListener(Star star, int exchangeIndex)
	{
		this.star = star;
		this.exchangeIndex = exchangeIndex;
	}

	/**
	 * Only exchange index 5 returns to the menu; every index dismisses the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		if (this.exchangeIndex == 5) {
			this.star.returnToMenu();
		}

		dialog.dismiss();
	}
}
