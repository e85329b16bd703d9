/*
 * Grid of 10 by 10 cells, each 48 by 48 px, plus four jewel state codes that implementing classes
 * use unqualified.
 */
package com.solmerio.game.jewels.constants;

public interface IConstants {
	//地图格子的行，高宽
	public final static int CELLS_HORIZONTAL = 10;
	public final static int CELLS_VERTICAL = 10;
	public final static int CELL_WIDTH = 48;
	public final static int CELL_HEIGHT = 48; 
	  
	public final static int STATE_NORMAL = 0;//普通状态
	public final static int STATE_SCALEINT = 1;//放大
	public final static int STATE_FALL = 2;//下落
	public final static int STATE_DEAD = 3;//消失
}
