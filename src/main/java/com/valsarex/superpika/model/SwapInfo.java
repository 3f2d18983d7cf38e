package com.valsarex.superpika.model;

/**
 * Two board positions, x being the row and y the column: a joinable pair, a repair swap, or a
 * tile moved from x1,y1 to the empty x2,y2.
 */
public class SwapInfo {
	public int x1, y1, x2, y2;

	public SwapInfo(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
