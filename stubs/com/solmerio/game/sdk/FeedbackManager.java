/*
 * Each getFeedbackAgent call makes a fresh agent.
 */
package com.solmerio.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.umeng.fb.FeedbackAgent;

/**
 * Stand-in for the wrapper around the Umeng feedback SDK.
 */
public final class FeedbackManager {
	private static final FeedbackManager instance = new FeedbackManager();

	public static FeedbackManager getInstance() {
		return instance;
	}

	public void initialize(Activity activity) {
	}

	public FeedbackAgent getFeedbackAgent(Context context) {
		return new FeedbackAgent(context);
	}
}
