/*
 * Abstract Serializable base sprite that passes position and texture region, plus a fixed (byte)
 * 0, to its engine superclass.
 */
package com.solmerio.game.jewels.entity;

import com.solmerio.game.jewels.constants.IConstants;

import java.io.Serializable;

public abstract class BaseSprite extends
		org.anddev.andengine.d.f.a implements IConstants, Serializable {

	public BaseSprite(float x, float y,
			org.anddev.andengine.opengl.c.b.d textureRegion) {
		super(x, y, textureRegion, (byte) 0);
	}

}
