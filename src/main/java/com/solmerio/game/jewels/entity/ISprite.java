package com.solmerio.game.jewels.entity;

/**
 * Grid position in cells for anything placed on the board; setMapPosition takes column then row.
 */
public abstract interface ISprite {

	/**
	 * 获得列
	 * 
	 * @return
	 */
	public abstract int getCol();

	/**
	 * 获得行
	 * 
	 * @return
	 */
	public abstract int getRow();

	/**
	 * 设置坐标
	 * 
	 * @param x
	 * @param y
	 */
	public abstract void setMapPosition(int x, int y);
}
