package com.solmerio.game.star;

import android.content.DialogInterface;

/**
 * The "get free gold" answer of the not-enough-gold dialog: opens the points wall.
 */
final class GetGoldListener implements DialogInterface.OnClickListener
{
	final Star star;

	GetGoldListener(Star star)
	{
		this.star = star;
	}

	/**
	 * Every button this listener is set on opens the wall; which is not looked at.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		Star.openIntegralWall(this.star);
		dialog.dismiss();
	}
}
