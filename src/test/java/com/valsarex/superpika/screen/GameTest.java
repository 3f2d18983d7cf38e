/*
 * End-to-end Robolectric tests of the game screens, driven through Play. start taps a menu mode
 * and then the animals pack; match taps both tiles of a pair. finishBoard empties the model except
 * one pair found by findTwin, so a single match ends the level. The tests cover scoring,
 * time-outs, popups, retries, level and round progress, hints, pausing, the banner's visibility,
 * repair of a stuck board, and challenge unlocks and scores kept across a relaunch.
 */
package com.valsarex.superpika.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.graphics.Color;
import com.caldador.engine.TnE;
import com.valsarex.superpika.Play;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.SwapInfo;
import com.valsarex.superpika.popup.*;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.valsarex.superpika.res.ScoreManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/** Menu mode button, then the animals pack: the game screen it starts. */
	@SuppressWarnings("unchecked")
	static <T> T start(Play p, String mode) {
		// The pauses give the screen transitions time before the next tap and before the screen is
		// read.
		p.tap(mode).run(0.6f).tap("animalspack").run(0.2f);
		return (T) p.screen();
	}

	static void match(Play p, BaseGameScreen g, SwapInfo s) {
		// One second after the second tap lets the path be drawn and the clear finish.
		p.tap(g.cells[s.x1][s.y1]).tap(g.cells[s.x2][s.y2]).run(1);
	}

	/** Empties the board but one joinable pair, then clears that pair with two taps. */
	static void finishBoard(Play p, BaseGameScreen g) {
		SwapInfo s = BoardUtils.findTwin(g.board);
		// The first cell's kind is copied to both, so the pair still matches after the rest is
		// cleared.
		int k = g.board.cells[s.x1][s.y1];
		for (int[] row : g.board.cells)
			Arrays.fill(row, 0);
		g.board.cells[s.x1][s.y1] = g.board.cells[s.x2][s.y2] = k;
		match(p, g, s);
	}

	static int banner(Play p) {
		// Index 1 of the game view's parent is the banner.
		return ((ViewGroup) p.gameView.getParent()).getChildAt(1).getVisibility();
	}

	@Test
	public void timeAttackScoresTimesOutRetriesAndFinishesLevels() {
		Play play = new Play();
		ClassicGameScreen g = start(play, "btntimeattack");
		SwapInfo s = BoardUtils.findTwin(g.board);
		match(play, g, s);
		// A cleared pair scores 20, sets both cells to 0 and hides their actors.
		assertEquals(20, g.score);
		assertEquals(0, g.board.cells[s.x1][s.y1] + g.board.cells[s.x2][s.y2]);
		assertFalse(g.cells[s.x1][s.y1].visible || g.cells[s.x2][s.y2].visible);

		// Longer than the first classic level's 180 s, so the timer runs out.
		play.run(180);
		assertTrue(TnE.getPopup() instanceof GameOverPopup);
		// Reloading from the stored prefs checks that the 20 was saved as the best classic score.
		ScoreManager.get().loadScores(TnE.getPreference());
		assertEquals(20, ScoreManager.get().classicScores.get(0).score);
		play.tap("replaybtn").run(0.1f);
		ClassicGameScreen retry = (ClassicGameScreen) play.screen();
		assertNotSame(g, retry);
		assertEquals(0, retry.level);
		assertEquals(0, retry.score);

		// The bonus is 5 points per remaining second; five less is also accepted for a second lost
		// during the match. Example: 170 s gives 850 or 845.
		int remain = (int) retry.timerBar.getRemain();
		finishBoard(play, retry);
		assertTrue(TnE.getPopup() instanceof LevelFinishPopup);
		String popup = play.describe();
		play.tap("replaybtn").run(0.1f);
		ClassicGameScreen next = (ClassicGameScreen) play.screen();
		// The 20 is the final pair's own score.
		int bonus = next.score - 20;
		assertEquals(1, next.level);
		assertTrue(bonus == remain * 5 || bonus == remain * 5 - 5);
		assertTrue(popup, popup.contains("Bonus: " + bonus));

		// Seventeen more finishes bring the level back to 0 with the round at 2.
		for (int i = 1; i < 18; i++) {
			finishBoard(play, next);
			play.tap("replaybtn").run(0.1f);
			next = (ClassicGameScreen) play.screen();
		}
		assertEquals(0, next.level);
		assertEquals(2, next.round);
	}

	@Test
	public void inPlayHintPauseBannerAndRepair() {
		Play play = new Play();
		BaseGameScreen g = start(play, "btntimeattack");
		// The banner is hidden during play.
		assertEquals(View.INVISIBLE, banner(play));

		// A hint costs 30 points and flashes two hint cells, which are gone after 5 s.
		play.tap("hintbg");
		assertEquals(-30, g.score);
		assertTrue(g.hintCell1.visible && g.hintCell2.visible);
		assertTrue(TnE.getFlashObjectManager().exists(g.hintCell1));
		play.run(5);
		assertFalse(g.hintCell1.visible || TnE.getFlashObjectManager().exists(g.hintCell2));
		// Only one of these two taps is charged: hints run out after two, so the third changes
		// nothing and the button turns gray.
		play.tap("hintbg").tap("hintbg");
		assertEquals(-60, g.score);
		assertEquals(0, g.numHint);
		assertEquals(Color.GRAY, g.btnHint.color);

		float remain = g.timerBar.getRemain();
		// The pause popup shows the banner.
		play.tap("pausebtn");
		PausePopup pause = (PausePopup) TnE.getPopup();
		assertEquals(View.VISIBLE, banner(play));
		// Key 4 is Android's back key. With the pause popup open it keeps the popup, and the timer
		// does not move during 3 s, so time stops while paused.
		play.key(4).run(3);
		assertSame(pause, TnE.getPopup());
		assertEquals(remain, g.timerBar.getRemain(), 0);
		// Both buttons start their activities from the pause popup.
		play.tap("sponsorapps");
		assertEquals("com.caldador.common.AppWallActivity",
				shadowOf(play.activity).getNextStartedActivity().getComponent().getClassName());
		play.tap("btnmoregame");
		assertEquals("com.caldador.common.MoreGameActivity",
				shadowOf(play.activity).getNextStartedActivity().getComponent().getClassName());
		// Resuming hides the popup and the banner, and the timer runs again.
		play.tap("resumebtn").run(2);
		assertNull(TnE.getPopup());
		assertEquals(View.INVISIBLE, banner(play));
		assertTrue(g.timerBar.getRemain() < remain);

		// after the pair of 1s only a stuck square of 2s and 3s is left
		int[][] m = g.board.cells;
		for (int[] row : m)
			Arrays.fill(row, 0);
		m[1][1] = m[1][2] = 1;
		m[4][4] = m[5][5] = 2;
		m[4][5] = m[5][4] = 3;
		// The inner 7 by 10 actors are set to the new kinds, so the screen agrees with the model.
		for (int i = 1; i < 8; i++)
			for (int j = 1; j < 11; j++)
				if (m[i][j] > 0)
					g.cells[i][j].setType(g.selectedImagePack.toString(), m[i][j]);
		// Clearing the 1s leaves no joinable pair. The board must then be repaired so a pair
		// exists, with each of the four tiles' actors still showing its model kind.
		match(play, g, new SwapInfo(1, 1, 1, 2));
		assertNotNull(BoardUtils.findTwin(g.board));
		int n = 0;
		for (int i = 1; i < 8; i++)
			for (int j = 1; j < 11; j++)
				if (m[i][j] > 0) {
					n++;
					assertEquals(m[i][j], g.cells[i][j].type);
				}
		assertEquals(4, n);

		// Back opens pause; a second back keeps the same popup.
		play.key(4);
		pause = (PausePopup) TnE.getPopup();
		play.key(4);
		assertSame(pause, TnE.getPopup());
		// Menu returns to the menu screen with no popup.
		play.tap("menubtn").run(0.1f);
		assertTrue(play.screen() instanceof MenuScreen);
		assertNull(TnE.getPopup());
	}

	@Test
	public void classicModeAddsTimeAndSavesScorePlusBonus() {
		Play play = new Play();
		// The classic button gives a TimeGameScreen with about 60 s, and a match adds at least 2
		// s.
		TimeGameScreen g = start(play, "btnclassic");
		float remain = g.timerBar.getRemain();
		assertEquals(60, remain, 1);
		match(play, g, BoardUtils.findTwin(g.board));
		assertTrue(g.timerBar.getRemain() >= remain + 2);

		// One second past the remaining time ends the game with the time-finish popup and saves
		// the 20.
		play.run(g.timerBar.getRemain() + 1);
		assertTrue(TnE.getPopup() instanceof TimeFinishPopup);
		assertEquals(20, ScoreManager.get().taskScores.get(0).score);
		play.tap("replaybtn").run(0.1f);
		g = (TimeGameScreen) play.screen();
		remain = g.timerBar.getRemain();
		finishBoard(play, g);
		String popup = play.describe();
		assertTrue(popup, popup.contains("High Score \n 20"));
		ScoreManager.get().loadScores(TnE.getPreference());
		int bonus = ScoreManager.get().taskScores.get(0).score - 20;
		// Example: 60 s remaining allows a bonus of 315 or 310.
		assertTrue(bonus == remain * 5 + 15 || bonus == remain * 5 + 10);
		assertTrue(popup, popup.contains("Bonus: " + bonus));
	}

	@Test
	public void challengeLevelsUnlockWrapAndRetry() {
		Play play = new Play();
		LevelScreen levels = start(play, "btnchallenge");
		// Level_1 is still locked, so the level screen stays.
		play.tap("Level_1").run(0.1f);
		assertSame(levels, play.screen());
		play.tap("Level_0").run(0.1f);
		PuzzleGameScreen g = (PuzzleGameScreen) play.screen();
		int[][] data = PuzzleLevelPack.get().levels.get(0).data;
		// The level's 7 by 10 grid sits one row and one column in from the board edge, empty where
		// the data is 0.
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 10; j++)
				assertEquals(data[i][j] == 0, g.board.cells[i + 1][j + 1] == 0);

		// Matching until no pair is left finishes the level.
		for (SwapInfo s; (s = BoardUtils.findTwin(g.board)) != null;)
			match(play, g, s);
		assertTrue(TnE.getPopup() instanceof PuzzleLevelFinishPopup);
		int best = PuzzleLevelPack.get().puzzleScores[0];
		// More than nine pairs at 20 points each.
		assertTrue(best > 9 * 20);

		// Relaunching must read back level 1's unlock and the best score from prefs.
		play.controller.pause().stop().destroy();
		play = new Play();
		assertEquals(1, PuzzleLevelPack.get().puzzleUnlocked[1]);
		assertEquals(best, PuzzleLevelPack.get().puzzleScores[0]);
		// Set in memory only, so level 5 can be chosen; after it is finished, replay gives level
		// 0.
		PuzzleLevelPack.get().puzzleUnlocked[5] = 1;
		start(play, "btnchallenge");
		play.tap("Level_5").run(0.1f);
		g = (PuzzleGameScreen) play.screen();
		assertEquals(5, g.level);
		finishBoard(play, g);
		play.tap("replaybtn").run(0.1f);
		g = (PuzzleGameScreen) play.screen();
		assertEquals(0, g.level);

		// 61 s ends the level in the level-over popup, and replay builds a new screen at the same
		// level.
		play.run(61);
		assertTrue(TnE.getPopup() instanceof LevelOverPopup);
		play.tap("replaybtn").run(0.1f);
		assertNotSame(g, play.screen());
		assertEquals(0, ((PuzzleGameScreen) play.screen()).level);
		finishBoard(play, (PuzzleGameScreen) play.screen());
		// The stored best is unchanged after this one-pair finish.
		assertEquals(best, PuzzleLevelPack.get().puzzleScores[0]);
	}
}
