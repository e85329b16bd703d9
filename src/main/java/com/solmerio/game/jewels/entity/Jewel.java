/*
 * Per-cell board piece pairing game state (state code, type, layer, step, target cell, fall frames
 * and flags) with an engine sprite built by CellSprite at col*48, row*48. The sprite is transient,
 * so a deserialized Jewel has a null sprite until setSprite is called; setVisible, setZIndex,
 * getCol, getRow and setMapPosition all dereference it. Each new jewel starts in STATE_NORMAL on
 * layer 1, active, visible, unselected and not moving.
 */
package com.solmerio.game.jewels.entity;

import com.solmerio.game.jewels.constants.IConstants;

import java.io.Serializable;

public final class Jewel implements IConstants, ISprite, Serializable {
	private int state;
	private int fallFrames;
	private boolean active;
	private int type;
	private int layer;
	private int step;
	private int targetCol;
	private int targetRow;
	private boolean moving;
	private boolean selected;
	private boolean visible;
	/**
	 * Left out of serialization, so a saved Jewel carries only the plain fields above.
	 */
	transient org.anddev.andengine.d.f.a sprite;

	public Jewel(int col, int row,
			org.anddev.andengine.opengl.c.b.d textureRegion) {
		this.active = true;
		this.selected = false;

		// CellSprite scales the cell indices, e.g. col 4, row 1 places the sprite at (192, 48);
		// the region passed is textureRegion.o(), not textureRegion itself.
		this.sprite = new CellSprite(col, row, textureRegion.o());
		this.sprite.c(0);
		this.sprite.b(770);
		this.state = STATE_NORMAL;

		this.layer = 1;

		this.active = true;

		this.selected = false;

		this.visible = true;

		this.layer = 1;

		this.moving = false;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final void setStep(int step) {
		this.step = step;
	}

	public final void setSprite(org.anddev.andengine.d.f.a sprite) {
		this.sprite = sprite;
	}

	public final void setMoving(boolean moving) {
		this.moving = moving;
	}

	public final boolean isMoving() {
		return this.moving;
	}

	public final int getLayer() {
		return this.layer;
	}

	public final void setLayer(int layer) {
		this.layer = layer;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final int getStep() {
		return this.step;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
		// Updates the flag and the sprite together so isVisible matches what was handed to the
		// sprite.
		this.sprite.a(visible);
	}

	public final void setTargetCol(int targetCol) {
		this.targetCol = targetCol;
	}

	public final int getFallFrames() {
		return this.fallFrames;
	}

	public final void setTargetRow(int targetRow) {
		this.targetRow = targetRow;
	}

	public final int getTargetCol() {
		return this.targetCol;
	}

	public final void setZIndex(int zIndex) {
		this.sprite.c(zIndex);
	}

	public final int getTargetRow() {
		return this.targetRow;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * Sets a fixed 15; no method in this class lowers it.
	 */
	public final void resetFallFrames() {
		this.fallFrames = 15;
	}

	public final int getType() {
		return this.type;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final org.anddev.andengine.d.f.a getSprite() {
		return this.sprite;
	}

	public final int getState() {
		return this.state;
	}

	/**
	 * Undoes the board's 235 px top offset on y (b()) before dividing, e.g. y 331 gives 2: the board
	 * row, which Star uses as the second cellKey index; setMapPosition does not add that offset.
	 */
	public final int getCol() {
		return (int) (this.sprite.b() - 235.0F) / CELL_HEIGHT;
	}

	/**
	 * Comes from x (a_()) with no offset, e.g. x 100 gives 2: the board column, the first cellKey index.
	 */
	public final int getRow() {
		return (int) this.sprite.a_() / CELL_WIDTH;
	}

	public final void setMapPosition(int x, int y) {
		// E.g. (2, 5) gives (96, 240), with x from the first argument and y from the second.
		this.sprite.a(CELL_WIDTH * x, CELL_HEIGHT * y);
	}
}
