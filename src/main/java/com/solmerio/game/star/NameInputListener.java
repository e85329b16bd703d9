/*
 * Confirm listener for the name prompt. Unless keepName is set, it trims the field's text and
 * stores it both in star.userName and in PointsStore. It then starts Star's background task and
 * returns to the menu.
 */
package com.solmerio.game.star;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solmerio.game.util.DeviceInfo;
import com.solmerio.game.util.PointsStore;

final class NameInputListener implements DialogInterface.OnClickListener
{
	final Star star;
	private final boolean keepName;
	private final EditText nameField;

	NameInputListener(Star star, boolean keepName, EditText nameField)
	{
		this.star = star;
		this.keepName = keepName;
		this.nameField = nameField;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (!this.keepName)
		{
			this.star.userName = this.nameField.getText().toString().trim();
			// An empty entry falls back to a fixed prefix followed by the device id, so a
			// non-empty name is always stored.
			if ((this.star.userName == null) || ("".equals(this.star.userName))) {
				this.star.userName = ("星友" + DeviceInfo.getInstance().getDeviceId());
			}
			PointsStore.getInstance().put("userName", this.star.userName);
		}
		Star.startBackgroundTask(this.star);
		this.star.returnToMenu();
	}
}
