package com.solmerio.game.star;

import android.content.DialogInterface;

final class ExitDialogListener
  implements DialogInterface.OnClickListener
{
	final Star star;
	private final int buttonId;

	ExitDialogListener(Star star, int buttonId)
	{
		this.star = star;
		this.buttonId = buttonId;
	}

	/**
	 * Only buttonId 5 returns to the menu; every id dismisses the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		if (this.buttonId == 5) {
			this.star.returnToMenu();
		}

		dialog.dismiss();
	}
}
