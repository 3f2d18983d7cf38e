package com.valsarex.superpika.model;

import com.badlogic.gdx.utils.IntArray;

/**
 * 9 x 12 cells: the 7 x 10 playfield inside an empty ring (rows 0 and 8, columns 0 and 11). 0 is
 * empty, kinds are 1-based.
 */
public class Board {
	public int[][] cells = new int[9][12];

	/** Fills the playfield with 35 pairs, taking the kinds in turn, in random places. */
	public void generateBoard(IntArray kinds) {
		IntArray tiles = new IntArray();
		for (int i = 0; i < 70; i++)
			tiles.add(kinds.get(i / 2 % kinds.size));
		tiles.shuffle();
		for (int i = 0; i < 70; i++)
			cells[i / 10 + 1][i % 10 + 1] = tiles.get(i);
	}

	/**
	 * data is the 7 x 10 playfield row by row: 0 is empty and v > 0 the level's v-th kind,
	 * kinds.get(v - 1); numCell is the number of kinds the level uses plus 3, so
	 * randImageArray(pack, numCell - 3) gives the kinds.
	 */
	public void initBoard(int[][] data, IntArray kinds, int numCell) {
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 10; j++)
				cells[i + 1][j + 1] = data[i][j] == 0 ? 0 : kinds.get(data[i][j] - 1);
	}
}
