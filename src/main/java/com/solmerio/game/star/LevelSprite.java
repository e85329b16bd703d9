/*
 * Engine sprite that also carries a level number fixed at construction and read back by getLevel.
 */
package com.solmerio.game.star;

public final class LevelSprite extends org.anddev.andengine.d.f.a {
	private int level;

	public LevelSprite(float x,
			float y,
			org.anddev.andengine.opengl.c.b.d textureRegion, int level) {
		super(x, y, textureRegion);
		this.level = level;
	}

	public final int getLevel() {
		return this.level;
	}
}
