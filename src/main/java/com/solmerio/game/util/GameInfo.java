package com.solmerio.game.util;

/**
 * The game's name and distribution channel as the rank server knows them.
 */
public final class GameInfo {
	private static final GameInfo instance = new GameInfo();

	public static GameInfo getInstance() {
		return instance;
	}

	public String getGameName() {
		// Sent as gameName with every rank request.
		return "star";
	}

	public String getChannel() {
		return "default";
	}
}
