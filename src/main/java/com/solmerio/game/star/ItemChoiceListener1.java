package com.solmerio.game.star;

import android.content.DialogInterface;

import com.solmerio.game.jewels.entity.GameStorage;

import java.util.HashMap;

final class ItemChoiceListener1 implements DialogInterface.OnClickListener
{
	final Menu menu;
	private final HashMap items;

	ItemChoiceListener1(Menu menu, HashMap saves)
	{
		this.menu = menu;
		this.items = saves;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Loads slot 1 from the map; a missing slot passes null to startSavedGame.
		GameStorage st = (GameStorage)this.items.get(Integer.valueOf(1));
		Menu.access$200(this.menu, 1, st);
		dialog.dismiss();
	}
}
