/*
 * Checks ScoreManager's ordering and persistence with a Preferences made as a dynamic proxy over a
 * HashMap. Put methods store the value under the key, and get methods return the stored value or
 * the default argument. All other calls do nothing.
 */
package com.valsarex.superpika.res;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class ScoreManagerTest {
	@Test
	public void scoresKeepBestFirstAndSurviveAReload() {
		final HashMap<Object, Object> map = new HashMap<Object, Object>();
		Preferences prefs = (Preferences) Proxy.newProxyInstance(Preferences.class.getClassLoader(),
				new Class<?>[] { Preferences.class }, (proxy, m, a) -> m.getName().startsWith("put")
						? map.put(a[0], a[1]) : m.getName().startsWith("get") ? map.getOrDefault(a[0], a[1]) : null);
		ScoreManager scores = ScoreManager.get();
		// The singleton is shared, so loading from the empty map first resets both lists.
		scores.loadScores(prefs);
		for (int i = 0; i < 12; i++) {
			ScoreManager.ScoreInfo info = new ScoreManager.ScoreInfo();
			// For i = 0 to 11 this gives 0, 70, 20, 90, 40, 110, 60, 10, 80, 30, 100, 50: twelve
			// distinct scores, of which 10 and 0 drop off.
			info.score = i * 7 % 12 * 10;
			// The date is i seconds, which str prints after the @.
			info.date = new Date(1000L * i);
			scores.addClassicScore(info);
		}
		// Index 3 of the sorted list is 80@8, so the task list holds only that entry.
		scores.addTaskScore(scores.classicScores.get(3));
		String best = "110@5 100@10 90@3 80@8 70@1 60@6 50@11 40@4 30@9 20@2";
		assertEquals(best, str(scores.classicScores));
		scores.saveScores(prefs);
		// A save and reload must give back the same order and dates.
		scores.loadScores(prefs);
		assertEquals(best, str(scores.classicScores));
		assertEquals("80@8", str(scores.taskScores));
	}

	private static String str(Array<ScoreManager.ScoreInfo> list) {
		StringBuilder s = new StringBuilder();
		for (ScoreManager.ScoreInfo info : list)
			s.append(' ').append(info.score).append('@').append(info.date.getTime() / 1000);
		return s.toString().trim();
	}
}
