/*
 * Dialog listener that loads the save stored under key 0 and starts it with Menu.startSavedGame
 * before dismissing the dialog. A missing key passes null.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;

import com.solmerio.game.jewels.entity.GameStorage;

import java.util.HashMap;

final class ItemChoiceListener0 implements DialogInterface.OnClickListener
{
	final Menu menu;
	private final HashMap saves;

	ItemChoiceListener0(Menu menu, HashMap saves)
	{
		this.menu = menu;
		this.saves = saves;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		GameStorage storage = (GameStorage)this.saves.get(Integer.valueOf(0));
		this.menu.startSavedGame(0, storage);
		dialog.dismiss();
	}
}
