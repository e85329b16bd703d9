/*
 * Mutable col and row pair; the package-private fields can also be set directly within this
 * package.
 */
package com.solmerio.game.jewels.entity;

public final class Position {

	int col;
	int row;

	public final int getCol() {
		return this.col;
	}

	public final void setCol(int col) {
		this.col = col;
	}

	public final int getRow() {
		return this.row;
	}

	public final void setRow(int row) {
		this.row = row;
	}
}
