/*
 * Builds the help screen through a full Robolectric lifecycle, clicks its close button and checks
 * that the activity is then finishing, so that button has to end the screen.
 */
package com.solmerio.game.activity;

import static org.junit.Assert.assertTrue;

import com.solmerio.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void closeButtonFinishesHelp() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		activity.findViewById(R.id.btn_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
