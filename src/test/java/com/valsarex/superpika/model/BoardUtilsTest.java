/*
 * Unit tests of BoardUtils on Board grids: paths between two cells made of at most three straight
 * lines over empty cells, finding a joinable pair, and repairing a board that has none. They also
 * cover the nine tile-moving rules of fixMatrix, each move replayed one by one, and pair placement
 * by generateBoard. Helpers build boards from flat (row, col, kind) lists and print paths as their
 * corner points.
 */
package com.valsarex.superpika.model;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

public class BoardUtilsTest {
	/** A board holding the given (row, col, kind) triples. */
	private static Board board(int... rck) {
		Board board = new Board();
		// Example: board(1, 1, 1, 1, 3, 1) puts kind 1 at (1, 1) and at (1, 3).
		for (int i = 0; i < rck.length; i += 3)
			board.cells[rck[i]][rck[i + 1]] = rck[i + 2];
		return board;
	}

	private static String path(Board board, int r1, int c1, int r2, int c2) {
		Array<Cell> path = BoardUtils.getPaths(board, new Cell(r1, c1), new Cell(r2, c2));
		// Null means no path joins the two cells.
		if (path == null)
			return null;
		StringBuilder s = new StringBuilder();
		for (Cell c : path)
			s.append(' ').append(c.row).append(',').append(c.col);
		// Corner points including both ends. Example: "1,1 1,3 3,3" is one turn at (1, 3).
		return s.toString().trim();
	}

	@Test
	public void pathsRunInAtMostThreeLinesOverEmptyCells() {
		assertEquals("1,1 1,3", path(board(1, 1, 1, 1, 3, 1), 1, 1, 1, 3));
		// Both corners are free here, and the expected path turns at (1, 3).
		assertEquals("1,1 1,3 3,3", path(board(1, 1, 1, 3, 3, 1), 1, 1, 3, 3));
		// both corners of a two-line path taken: the shortest three-line one
		assertEquals("2,2 3,2 3,4 4,4", path(board(2, 2, 1, 4, 4, 1, 2, 4, 2, 4, 2, 3), 2, 2, 4, 4));
		// boxed in below and beside, so only the ring above joins them
		assertEquals("1,1 0,1 0,4 1,4", path(board(1, 1, 1, 1, 4, 1, 1, 2, 2, 2, 1, 3), 1, 1, 1, 4));
		// (3, 3) is enclosed by tiles at (2, 3), (4, 3), (3, 2) and (3, 4).
		Board walled = board(3, 3, 1, 5, 5, 1, 2, 3, 2, 4, 3, 3, 3, 2, 4, 3, 4, 5);
		assertNull(path(walled, 3, 3, 5, 5));
		// No path leaves the enclosed cell, not even to its occupied neighbour (3, 4).
		assertNull(path(walled, 3, 3, 3, 4));
	}

	@Test
	public void findTwinAndRepair() {
		// The two 1s on row 1 join straight; the lone 2 has no twin.
		Board joinable = board(1, 1, 1, 1, 3, 1, 5, 5, 2);
		SwapInfo twin = BoardUtils.findTwin(joinable);
		assertEquals("1,1 1,3", twin.x1 + "," + twin.y1 + " " + twin.x2 + "," + twin.y2);
		// A board with a joinable pair needs no repair, and neither does an empty one.
		assertFalse(BoardUtils.isNeedRepair(joinable));
		assertFalse(BoardUtils.isNeedRepair(new Board()));

		// a 2 x 2 checkerboard in the corner: no pair joins
		Board stuck = board(1, 1, 1, 1, 2, 2, 2, 1, 2, 2, 2, 1);
		// (1, 1) and (2, 2) hold 1, and (1, 2) and (2, 1) hold 2.
		assertNull(BoardUtils.findTwin(stuck));
		assertTrue(BoardUtils.isNeedRepair(stuck));
		// repairMatrix only names the swap. The test applies it, checks that the two cells
		// differed, and checks that a pair then joins.
		SwapInfo swap = BoardUtils.repairMatrix(stuck);
		int[][] m = stuck.cells;
		int k = m[swap.x1][swap.y1];
		assertNotEquals(k, m[swap.x2][swap.y2]);
		m[swap.x1][swap.y1] = m[swap.x2][swap.y2];
		m[swap.x2][swap.y2] = k;
		assertNotNull(BoardUtils.findTwin(stuck));
	}

	/** Runs the rule on tiles of kinds 1, 2, ... at the given (row, col) and replays its moves. */
	private static void assertMoves(int level, String expected, int... rc) {
		Board board = new Board();
		for (int i = 0; i < rc.length; i += 2)
			board.cells[rc[i]][rc[i + 1]] = i / 2 + 1;
		// Copies the 9 rows before fixMatrix changes the board, so the replay starts from the
		// original.
		int[][] replay = new int[9][];
		for (int i = 0; i < 9; i++)
			replay[i] = board.cells[i].clone();
		Array<SwapInfo> swaps = new Array<SwapInfo>();
		BoardUtils.fixMatrix(board, level, swaps);
		StringBuilder s = new StringBuilder();
		for (SwapInfo m : swaps) {
			// Every move must take a tile into an empty cell.
			assertTrue(replay[m.x1][m.y1] != 0 && replay[m.x2][m.y2] == 0);
			replay[m.x2][m.y2] = replay[m.x1][m.y1];
			replay[m.x1][m.y1] = 0;
			s.append(' ').append(m.x1).append(',').append(m.y1).append('>').append(m.x2).append(',').append(m.y2);
		}
		assertEquals("rule " + level, expected, s.toString().trim());
		// Replaying the moves must reproduce the board exactly.
		assertArrayEquals(replay, board.cells);
	}

	@Test
	public void fixMatrixFollowsTheNineRules() {
		// Rule 0 moves nothing.
		assertMoves(0, "", 2, 1, 4, 1);
		// Rule 1 drops tiles down their column, lowest first: (4, 1) goes to row 7, then (2, 1)
		// stacks on it at row 6.
		assertMoves(1, "4,1>7,1 2,1>6,1 3,10>7,10", 2, 1, 4, 1, 3, 10);
		// Rules 2 to 4 pack tiles up, left and right in the same way.
		assertMoves(2, "2,1>1,1 4,1>2,1", 2, 1, 4, 1);
		assertMoves(3, "1,2>1,1 1,4>1,2", 1, 2, 1, 4);
		assertMoves(4, "1,4>1,10 1,2>1,9", 1, 2, 1, 4);
		// Rules 5 and 6 split columns away from, and pack them toward, the middle rows 4 and 5.
		// Rules 7 and 8 do the same with the middle columns 5 and 6.
		assertMoves(5, "4,1>1,1 5,1>7,1", 4, 1, 5, 1);
		assertMoves(6, "1,1>4,1 7,1>5,1", 1, 1, 7, 1);
		assertMoves(7, "1,5>1,1 1,6>1,10", 1, 5, 1, 6);
		assertMoves(8, "1,1>1,5 1,10>1,6", 1, 1, 1, 10);
	}

	@Test
	public void generateBoardPlacesPairsOfTheGivenKinds() {
		IntArray kinds = new IntArray();
		// 27 kinds, 5 to 31.
		for (int k = 5; k < 32; k++)
			kinds.add(k);
		Board board = new Board();
		board.generateBoard(kinds);
		int[] count = new int[40];
		for (int r = 0; r < 9; r++)
			for (int c = 0; c < 12; c++)
				count[board.cells[r][c]]++;
		// 70 tiles are placed, leaving 38 of the 108 cells empty.
		assertEquals(9 * 12 - 70, count[0]);
		for (int k = 1; k < 40; k++)
			assertTrue("kind " + k, kinds.contains(k) ? count[k] > 0 && count[k] % 2 == 0 : count[k] == 0);
	}
}
