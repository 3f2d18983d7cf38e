/*
 * Parses a JSON file of challenge levels into a new pack, sizes the score and unlock arrays to the
 * number of levels, unlocks the first level, and publishes the pack as the shared instance that
 * get returns. The load and save methods copy those arrays to and from Preferences, one key per
 * level with the index appended. loadScores and loadUnlocked work on arrays sized by loadLevel, so
 * loadLevel must run first. A saved score that is absent becomes 0, while an absent unlock flag
 * keeps its current value.
 */
package com.valsarex.superpika.res;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** The challenge levels with their best scores and unlocks (1 = unlocked). */
public class PuzzleLevelPack {
	/**
	 * Null until loadLevel has run; get returns it unchecked.
	 */
	private static PuzzleLevelPack instance;

	public Array<PuzzleLevel> levels = new Array<PuzzleLevel>();
	public int[] puzzleScores;
	public int[] puzzleUnlocked;

	public static PuzzleLevelPack get() {
		return instance;
	}

	/** Reads a JSON array of levels { "data": 7 rows of 10 ints, "numCell": n, "time": seconds }. */
	public static void loadLevel(String path) {
		PuzzleLevelPack pack = new PuzzleLevelPack();
		try {
			// Rows keep whatever lengths the file gives; nothing here checks the 7 by 10 shape.
			JSONArray json = new JSONArray(Gdx.files.internal(path).readString());
			for (int i = 0; i < json.length(); i++) {
				JSONObject o = json.getJSONObject(i);
				JSONArray rows = o.getJSONArray("data");
				PuzzleLevel level = new PuzzleLevel();
				level.data = new int[rows.length()][];
				for (int r = 0; r < rows.length(); r++) {
					JSONArray row = rows.getJSONArray(r);
					level.data[r] = new int[row.length()];
					for (int c = 0; c < row.length(); c++)
						level.data[r][c] = row.getInt(c);
				}
				level.numCell = o.getInt("numCell");
				level.time = (float) o.getDouble("time");
				pack.levels.add(level);
			}
		} catch (JSONException e) {
			// Any JSON error, such as a missing key or a non-numeric cell, is rethrown unchecked
			// with the file path.
			throw new GdxRuntimeException("Cannot read levels from " + path, e);
		}
		pack.puzzleScores = new int[pack.levels.size];
		pack.puzzleUnlocked = new int[pack.levels.size];
		pack.puzzleUnlocked[0] = 1;
		// Assigned only after a full parse, so a failed load leaves any earlier instance in place.
		instance = pack;
	}

	public void loadScores(Preferences prefs) {
		for (int i = 0; i < puzzleScores.length; i++)
			puzzleScores[i] = prefs.getInteger("puzzleScore" + i, 0);
	}

	public void saveScores(Preferences prefs) {
		for (int i = 0; i < puzzleScores.length; i++)
			prefs.putInteger("puzzleScore" + i, puzzleScores[i]);
		// The puts only reach storage once flushed.
		prefs.flush();
	}

	public void loadUnlocked(Preferences prefs) {
		// The current value is the default, so on a first run level 0 stays unlocked and the rest
		// stay 0.
		for (int i = 0; i < puzzleUnlocked.length; i++)
			puzzleUnlocked[i] = prefs.getInteger("puzzleUnlocked" + i, puzzleUnlocked[i]);
	}

	public void saveUnlocked(Preferences prefs) {
		for (int i = 0; i < puzzleUnlocked.length; i++)
			prefs.putInteger("puzzleUnlocked" + i, puzzleUnlocked[i]);
		prefs.flush();
	}

	public static class PuzzleLevel {
		public int[][] data;
		public int numCell;
		public float time;
	}
}
