package com.valsarex.superpika.model;

import com.badlogic.gdx.utils.Array;

public class BoardUtils {
	/**
	 * Per level, {start, step, length} runs that slide the tiles toward start, along each column
	 * for levels 1, 2, 5 and 6 and along each row for the others; the halves split after row 4
	 * and after column 5.
	 */
	private static final int[][] RULES = { {}, { 7, -1, 7 }, { 1, 1, 7 }, { 1, 1, 10 }, { 10, -1, 10 },
			{ 1, 1, 4, 7, -1, 3 }, { 4, -1, 4, 5, 1, 3 }, { 1, 1, 5, 10, -1, 5 }, { 5, -1, 5, 6, 1, 5 } };

	/**
	 * The corner points, both ends included, of a path of at most three straight lines over empty
	 * cells (fewest lines first, then shortest) that joins two cells of the same kind, or null.
	 */
	public static Array<Cell> getPaths(Board board, Cell c1, Cell c2) {
		int[][] m = board.cells;
		int k = m[c1.row][c1.col];
		if (k == 0 || k != m[c2.row][c2.col] || c1.row == c2.row && c1.col == c2.col)
			return null;
		return path(m, c1.row, c1.col, c2.row, c2.col);
	}

	private static Array<Cell> path(int[][] m, int r1, int c1, int r2, int c2) {
		if ((r1 == r2 || c1 == c2) && line(m, r1, c1, r2, c2))
			return points(r1, c1, r2, c2);
		if (m[r1][c2] == 0 && line(m, r1, c1, r1, c2) && line(m, r1, c2, r2, c2))
			return points(r1, c1, r1, c2, r2, c2);
		if (m[r2][c1] == 0 && line(m, r1, c1, r2, c1) && line(m, r2, c1, r2, c2))
			return points(r1, c1, r2, c1, r2, c2);
		Array<Cell> best = null;
		int bestLen = Integer.MAX_VALUE;
		// turning row r, then turning column c (-1 marks the unused one)
		for (int i = 0; i < 9 + 12; i++) {
			int r = i < 9 ? i : -1, c = i < 9 ? -1 : i - 9;
			int pr = r < 0 ? r1 : r, pc = r < 0 ? c : c1, qr = r < 0 ? r2 : r, qc = r < 0 ? c : c2;
			int len = Math.abs(pr - r1) + Math.abs(pc - c1) + Math.abs(qr - pr) + Math.abs(qc - pc)
					+ Math.abs(qr - r2) + Math.abs(qc - c2);
			if (len < bestLen && m[pr][pc] == 0 && m[qr][qc] == 0 && line(m, r1, c1, pr, pc)
					&& line(m, pr, pc, qr, qc) && line(m, qr, qc, r2, c2)) {
				best = points(r1, c1, pr, pc, qr, qc, r2, c2);
				bestLen = len;
			}
		}
		return best;
	}

	/** True when every cell strictly between the two points of a row or column is empty. */
	private static boolean line(int[][] m, int r1, int c1, int r2, int c2) {
		int dr = Integer.signum(r2 - r1), dc = Integer.signum(c2 - c1);
		for (int r = r1 + dr, c = c1 + dc; r != r2 || c != c2; r += dr, c += dc)
			if (m[r][c] != 0)
				return false;
		return true;
	}

	private static Array<Cell> points(int... rc) {
		Array<Cell> points = new Array<Cell>();
		for (int i = 0; i < rc.length; i += 2)
			points.add(new Cell(rc[i], rc[i + 1]));
		return points;
	}

	/** A joinable pair, or null. */
	public static SwapInfo findTwin(Board board) {
		for (int a = 0; a < 70; a++)
			for (int b = a + 1; b < 70; b++)
				if (getPaths(board, new Cell(a / 10 + 1, a % 10 + 1), new Cell(b / 10 + 1, b % 10 + 1)) != null)
					return new SwapInfo(a / 10 + 1, a % 10 + 1, b / 10 + 1, b % 10 + 1);
		return null;
	}

	public static boolean isNeedRepair(Board board) {
		return !isFinished(board) && findTwin(board) == null;
	}

	/**
	 * Two tiles to swap so that a pair becomes joinable: a tile c of another kind that tile a
	 * reaches, and the other tile b of a's kind. The path from a to c crosses only empty cells, so
	 * it still holds after the swap. Null when there is none.
	 */
	public static SwapInfo repairMatrix(Board board) {
		int[][] m = board.cells;
		for (int a = 0; a < 70; a++) {
			int ar = a / 10 + 1, ac = a % 10 + 1;
			for (int c = 0; c < 70; c++) {
				int cr = c / 10 + 1, cc = c % 10 + 1;
				if (m[ar][ac] == 0 || m[cr][cc] == 0 || m[cr][cc] == m[ar][ac] || path(m, ar, ac, cr, cc) == null)
					continue;
				for (int b = 0; b < 70; b++)
					if (b != a && m[b / 10 + 1][b % 10 + 1] == m[ar][ac])
						return new SwapInfo(b / 10 + 1, b % 10 + 1, cr, cc);
			}
		}
		return null;
	}

	public static boolean isFinished(Board board) {
		for (int[] row : board.cells)
			for (int k : row)
				if (k != 0)
					return false;
		return true;
	}

	/**
	 * Slides the tiles by the level's rule in RULES, adding each single-tile move to swaps in the
	 * order it happens.
	 */
	public static void fixMatrix(Board board, int level, Array<SwapInfo> swaps) {
		int[] rule = RULES[level];
		boolean byCol = level == 1 || level == 2 || level == 5 || level == 6;
		for (int n = 1; n <= (byCol ? 10 : 7); n++)
			for (int s = 0; s < rule.length; s += 3)
				for (int i = 0, to = rule[s]; i < rule[s + 2]; i++) {
					int from = rule[s] + i * rule[s + 1];
					int r1 = byCol ? from : n, c1 = byCol ? n : from, r2 = byCol ? to : n, c2 = byCol ? n : to;
					if (board.cells[r1][c1] == 0)
						continue;
					if (from != to) {
						board.cells[r2][c2] = board.cells[r1][c1];
						board.cells[r1][c1] = 0;
						swaps.add(new SwapInfo(r1, c1, r2, c2));
					}
					to += rule[s + 1];
				}
	}
}
