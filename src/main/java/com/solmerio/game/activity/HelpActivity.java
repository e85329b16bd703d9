/*
 * Shows the help screen from the help_main layout with no title bar, and gives its close button a
 * HelpCloseClickListener.
 */
package com.solmerio.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.solmerio.game.R;

public class HelpActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_main);
		findViewById(R.id.btn_close).setOnClickListener(new HelpCloseClickListener(this));
	}

}
