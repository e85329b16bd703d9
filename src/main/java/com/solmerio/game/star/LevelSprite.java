package com.solmerio.game.star;

/**
 * Tiled sprite that carries a fixed level number set at creation.
 */
public final class LevelSprite extends org.anddev.andengine.d.f.a {
	private int level;

	public LevelSprite(float paramFloat1,
			float paramFloat2,
			org.anddev.andengine.opengl.c.b.d paramITextureRegion, int paramInt) {
		super(paramFloat1, paramFloat2, paramITextureRegion);
		this.level = paramInt;
	}

	public final int getLevel() {
		return this.level;
	}
}
