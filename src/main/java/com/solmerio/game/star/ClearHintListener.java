/*
 * View click listener that removes the hint from the EditText it was built with, leaving any text
 * already typed in place.
 */
package com.solmerio.game.star;

import android.view.View;
import android.widget.EditText;

final class ClearHintListener implements View.OnClickListener
{
	final Star star;
	private final EditText nameField;

	ClearHintListener(Star star, EditText nameField)
	{
		this.star = star;
		this.nameField = nameField;
	}

	public final void onClick(View v)
	{
		this.nameField.setHint(null);
	}
}
