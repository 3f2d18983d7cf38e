/*
 * Plain mutable board position: a row index and a column index.
 */
package com.valsarex.superpika.model;

public class Cell {
	public int row;
	public int col;

	public Cell(int row, int col) {
		this.row = row;
		this.col = col;
	}
}
