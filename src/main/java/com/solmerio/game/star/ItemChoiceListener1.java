/*
 * Dialog listener that loads the save stored under key 1, starts it through Menu.startSavedGame
 * and then dismisses the dialog. A missing key passes null.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

import com.solmerio.game.jewels.entity.GameStorage;

import java.util.HashMap;

final class ItemChoiceListener1 implements DialogInterface.OnClickListener
{
	final Menu menu;
	private final HashMap saves;

	ItemChoiceListener1(Menu menu, HashMap saves)
	{
		this.menu = menu;
		this.saves = saves;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		GameStorage storage = (GameStorage)this.saves.get(Integer.valueOf(1));
		this.menu.startSavedGame(1, storage);
		dialog.dismiss();
	}
}
