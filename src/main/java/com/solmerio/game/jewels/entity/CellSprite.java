/*
 * Sprite placed by cell: col and row are scaled by 48, so column 2, row 3 sits at (96, 144).
 */
package com.solmerio.game.jewels.entity;

import java.io.Serializable;

public final class CellSprite extends BaseSprite implements
		Serializable {

	public CellSprite(float col, float row,
			org.anddev.andengine.opengl.c.b.d textureRegion) {
		super(col * CELL_WIDTH, row * CELL_HEIGHT, textureRegion);
	}
}
