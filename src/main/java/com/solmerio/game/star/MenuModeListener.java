/*
 * Dialog button listener that starts a game in the mode fixed at construction. It does not dismiss
 * the dialog itself.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

final class MenuModeListener
  implements DialogInterface.OnClickListener
{
	final Menu menu;
	private final int mode;

	MenuModeListener(Menu menu, int mode)
	{
		this.menu = menu;
		this.mode = mode;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.menu.startGame(this.mode);
	}
}
