/*
 * Button listener that closes the help screen.
 */
package com.solmerio.game.activity;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {

	final HelpActivity activity;
	
	HelpCloseClickListener(final HelpActivity ctx)
	{
		activity = ctx;
	}
	
	public final void onClick(View view) {
		activity.finish();
	}

}
