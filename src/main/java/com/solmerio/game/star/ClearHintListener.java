package com.solmerio.game.star;

import android.view.View;
import android.widget.EditText;

final class ClearHintListener implements View.OnClickListener
{
	final Star star;
	private final EditText hintField;

	ClearHintListener(Star star, EditText name)
	{
		this.star = star;
		this.hintField = name;
	}

	public final void onClick(View v)
	{
		// Clears only the hint; any typed text stays.
		this.hintField.setHint(null);
	}
}
