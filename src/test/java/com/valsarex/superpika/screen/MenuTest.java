/*
 * Robolectric tests drive the game's main menu through the Play helper. They tap actors by name,
 * send key code 4 (Android's KEYCODE_BACK), advance time with run, and then check the screen,
 * popup, sound state or started intent. The first two tests save state, tear the activity down
 * with controller.pause().stop().destroy(), and check that a fresh Play shows the saved sound
 * choice and scores. The third test loops over the three game modes and puts a new MenuScreen in
 * place between rounds.
 */
package com.valsarex.superpika.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.caldador.common.MoreGameActivity;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomImage;
import com.valsarex.superpika.Play;
import com.valsarex.superpika.popup.SelectImagePopup;
import com.valsarex.superpika.res.ImagesManager.ImagePackEnum;
import com.valsarex.superpika.res.ScoreManager;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void soundChoiceIsKeptAndRateMoreGamesAndBackLeaveTheGame() {
		// One tap turns sound off, and the button's image must switch to the soundoff region as
		// well.
		Play play = new Play().tap("SoundButton");
		assertFalse(TnE.isSoundOn());
		assertSame(TnE.textureRegion("soundoff"), ((CustomImage) play.find("SoundButton")).getRegion());
		// Both the off state and its image must still hold after the activity is destroyed and a
		// new Play is built.
		play.controller.pause().stop().destroy();
		play = new Play();
		assertFalse(TnE.isSoundOn());
		assertSame(TnE.textureRegion("soundoff"), ((CustomImage) play.find("SoundButton")).getRegion());

		// Robolectric's shadow records each started activity, so the rate button must have fired a
		// VIEW intent at the market details page for this package.
		Intent market = shadowOf(play.tap("btnrate").activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.valsarex.superpika", market.getDataString());
		Intent more = shadowOf(play.tap("btnmoregame").activity).getNextStartedActivity();
		assertEquals(MoreGameActivity.class.getName(), more.getComponent().getClassName());
		// Neither menu button finishes the activity; back (key 4) on the menu does.
		assertFalse(play.activity.isFinishing());
		assertTrue(play.key(4).activity.isFinishing());
	}

	@Test
	public void scoreTablesListSavedScoresBestFirstAndHelpShowsDemoBoard() {
		Play play = new Play();
		// Scores are added out of order, so the expected text proves each table is sorted highest
		// first.
		int[] classic = { 50, 120, 80 }, task = { 30, 70 };
		for (int s : classic)
			ScoreManager.get().addClassicScore(info(s));
		for (int s : task)
			ScoreManager.get().addTaskScore(info(s));
		ScoreManager.get().saveScores(TnE.getPreference());
		play.controller.pause().stop().destroy();
		// run(0.5f) lets the screen change finish before the current screen is read.
		play = new Play().tap("btnscore").run(0.5f);
		assertTrue(play.screen() instanceof ScoreScreen);
		StringBuilder tables = new StringBuilder();
		// Each Table on the bottom layer is one score list. Its label texts are joined with spaces
		// and each table starts with '|', giving "Date Score" and then date and score pairs.
		for (Actor table : play.screen().getBottomLayer().getActors())
			if (table instanceof Table) {
				tables.append('|');
				for (Actor a : ((Table) table).getActors())
					tables.append(((Label) a).getText()).append(' ');
			}
		// Every entry is dated 400 days after the epoch (86400000 ms a day × 400), so each row
		// shows the same string d.
		String d = ScoreManager.get().dateToStr(new Date(86400000L * 400));
		assertEquals("|Date Score " + d + " 120 " + d + " 80 " + d + " 50 |Date Score " + d + " 70 " + d + " 30 ",
				tables.toString());
		assertTrue(play.key(4).run(0.5f).screen() instanceof MenuScreen);

		play.tap("btnhelp").run(0.5f);
		assertTrue(play.screen() instanceof HelpScreen);
		// The demo board must contain cell_0_0 and cell_3_9 but have no cell_0_8.
		assertNotNull(play.find("cell_0_0"));
		assertNotNull(play.find("cell_3_9"));
		assertNull(play.find("cell_0_8"));
		assertTrue(play.key(4).run(0.5f).screen() instanceof MenuScreen);
	}

	@Test
	public void packPopupStartsEachModeWithTheChosenPack() {
		Play play = new Play();
		String[] buttons = { "btntimeattack", "btnclassic", "btnchallenge" };
		String[] packs = { "foodpack", "carspack", "flagspack" };
		ImagePackEnum[] chosen = { ImagePackEnum.FOOD, ImagePackEnum.CARS, ImagePackEnum.FLAGS };
		// Index i pairs a menu button with a pack button, the expected pack and the expected
		// screen class.
		for (int i = 0; i < 3; i++) {
			MenuScreen menu = (MenuScreen) play.screen();
			play.tap(buttons[i]).run(0.5f);
			assertTrue(TnE.getPopup() instanceof SelectImagePopup);
			// While the pack popup is open, taps on the menu's help and sound buttons must do
			// nothing: the screen stays the same and sound stays on.
			play.tap(menu.btnHelp).tap(menu.soundBtn).run(0.5f);
			assertSame(menu, play.screen());
			assertTrue(TnE.isSoundOn());
			play.tap(packs[i]).run(0.5f);
			assertNull(TnE.getPopup());
			StageScreen screen = play.screen();
			// LevelScreen has its own selectedImagePack field, while the game screens are read
			// through BaseGameScreen.
			ImagePackEnum pack = screen instanceof LevelScreen ? ((LevelScreen) screen).selectedImagePack
					: ((BaseGameScreen) screen).selectedImagePack;
			assertEquals(new Class<?>[] { ClassicGameScreen.class, TimeGameScreen.class, LevelScreen.class }[i],
					screen.getClass());
			assertEquals(chosen[i], pack);
			// A new MenuScreen and 1.5 s of running leave a menu in place for the next round's
			// play.screen().
			TnE.setMainScene(new MenuScreen());
			play.run(1.5f);
		}
	}

	private static ScoreManager.ScoreInfo info(int score) {
		// The fixed date lets the test build the expected table text.
		ScoreManager.ScoreInfo info = new ScoreManager.ScoreInfo();
		info.score = score;
		info.date = new Date(86400000L * 400);
		return info;
	}
}
