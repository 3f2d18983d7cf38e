/*
 * Keeps two ranked lists of at most ten scores, one for the classic mode and one for the task
 * mode. Each new entry goes after every equal or higher score, so ties keep their arrival order.
 * The lists are persisted to Preferences under per-mode keys for the count, and for each index the
 * score and the date in epoch milliseconds.
 */
package com.valsarex.superpika.res;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

/** The best scores of the classic and the time (task) modes, best first. */
public class ScoreManager {
	private static final int MAX_SCORES = 10;
	private static final ScoreManager instance = new ScoreManager();

	public Array<ScoreInfo> classicScores = new Array<ScoreInfo>();
	public Array<ScoreInfo> taskScores = new Array<ScoreInfo>();

	public static ScoreManager get() {
		return instance;
	}

	public void addClassicScore(ScoreInfo info) {
		add(classicScores, info);
	}

	public void addTaskScore(ScoreInfo info) {
		add(taskScores, info);
	}

	private static void add(Array<ScoreInfo> scores, ScoreInfo info) {
		int i = 0;
		// Example: with 50, 30, 30 and a new 30, i stops at 3, after the existing 30s.
		while (i < scores.size && scores.get(i).score >= info.score)
			i++;
		scores.insert(i, info);
		// Each call adds one entry, so a single pop keeps the cap at ten and drops the lowest
		// score.
		if (scores.size > MAX_SCORES)
			scores.pop();
	}

	public void loadScores(Preferences prefs) {
		// Replaces both lists with fresh arrays, so scores added since the last save are
		// discarded.
		classicScores = load(prefs, "classic");
		taskScores = load(prefs, "task");
	}

	private static Array<ScoreInfo> load(Preferences prefs, String mode) {
		Array<ScoreInfo> scores = new Array<ScoreInfo>();
		// A missing count reads as 0 and gives an empty list.
		for (int i = 0; i < prefs.getInteger(mode + "Count", 0); i++) {
			ScoreInfo info = new ScoreInfo();
			info.score = prefs.getInteger(mode + "Score" + i, 0);
			// A missing date becomes epoch 0.
			info.date = new Date(prefs.getLong(mode + "Date" + i, 0));
			scores.add(info);
		}
		return scores;
	}

	public void saveScores(Preferences prefs) {
		save(prefs, "classic", classicScores);
		save(prefs, "task", taskScores);
		prefs.flush();
	}

	private static void save(Preferences prefs, String mode, Array<ScoreInfo> scores) {
		prefs.putInteger(mode + "Count", scores.size);
		for (int i = 0; i < scores.size; i++) {
			prefs.putInteger(mode + "Score" + i, scores.get(i).score);
			prefs.putLong(mode + "Date" + i, scores.get(i).date.getTime());
		}
	}

	public String dateToStr(Date date) {
		// Day/month/year in the default time zone.
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public static class ScoreInfo {
		public Date date;
		public int score;
	}
}
