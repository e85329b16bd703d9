// Stands in for the ad SDK's AdController; only the context it kept.
package com.solmerio;

import android.content.Context;

public class AdController {
	static Context context;
}
