package com.solmerio.game.sdk;

/**
 * Stand-in for the points-wall SDK wrapper; nothing is ever started, so release has nothing to do.
 */
public final class IntegralManager {
	private static final IntegralManager instance = new IntegralManager();

	public static IntegralManager getInstance() {
		return instance;
	}

	public void release() {
	}
}
