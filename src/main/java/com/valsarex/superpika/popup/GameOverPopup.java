/*
 * Builds the end-of-game dialog. The constructor stores the score and high score, and init lays
 * out a group of images, labels and two buttons, then slides that group from the top edge to the
 * centre of the screen. Every size and offset is a design value multiplied by TnE.scaleX or
 * scaleY, so the layout grows with the screen. Labels are stacked downward from the heading
 * image's y, so the heading must be placed first. The buttons report the player's choice to
 * closeListener as code 2 or 1.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class GameOverPopup extends PopupLayer {
	int score = 0;
	int bonus = 0;
	int total = 0;
	int highScore = 0;

	/**
	 * total is derived once here as score plus bonus; init only reads these fields and never
	 * changes them.
	 */
	public GameOverPopup(int score, int highscore) {
		this.score = score;
		this.bonus = 0;
		this.total = score + bonus;
		this.highScore = highscore;
	}

	@Override
	public void init() {
		// The origin at the centre makes scale or rotation tweens pivot around the middle. The
		// start y of screenHeight puts the dialog just above the visible area, ready to slide in.
		TweenableGroup dialog = new TweenableGroup();
		dialog.width = 460 * TnE.scaleX();
		dialog.height = 300 * TnE.scaleY();
		dialog.originX = dialog.width / 2;
		dialog.originY = dialog.height / 2;
		dialog.x = (TnE.screenWidth() - dialog.width) / 2;
		dialog.y = TnE.screenHeight();

		CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
		bg.width = 460 * TnE.scaleX();
		bg.height = 300 * TnE.scaleY();
		dialog.addActor(bg);

		CustomImage gameover = null;
		if (bonus > 0) {
			gameover = UIUtils.createImage("congrat", "congrat");
			gameover.x = 40 * TnE.scaleX();
			// The y axis points up inside the group, so this pins the heading's top 10 scaled
			// units below the top edge of the background.
			gameover.y = bg.height - gameover.height
					- 10 * TnE.scaleY();
			dialog.addActor(gameover);
		} else {
			gameover = UIUtils.createImage("gameover", "gameover");
			gameover.x = 40 * TnE.scaleX();
			gameover.y = bg.height - gameover.height
					- 10 * TnE.scaleY();
			dialog.addActor(gameover);
		}

		Label lblScore = new Label("Score: " + score, new Label.LabelStyle(
				TnE.font("feast32"), new Color(155f / 255f, 0 / 255f, 0 / 255f,
						1)));
		lblScore.width = dialog.width / 2;
		lblScore.height = 30 * TnE.scaleY();
		lblScore.x =  60 * TnE.scaleX();
		lblScore.y = gameover.y - lblScore.height - 15 * TnE.scaleY();
		// In libgdx Align, 8 is left, so score, bonus and total all share the left edge at x = 60
		// scaled.
		lblScore.setAlignment(8);
		dialog.addActor(lblScore);

		Label lblHighScore = null;
		// Only shown when a previous high score exists. Its x of half the width plus 10 keeps it
		// in the right half, clear of the left-aligned score column.
		if (highScore > 0) {
			lblHighScore = new Label("High Score \n " + highScore,
					new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
			lblHighScore.width = dialog.width / 2 - 20 * TnE.scaleX();
			lblHighScore.height = 40 * TnE.scaleY();
			lblHighScore.x = dialog.width / 2 + 10 * TnE.scaleX();
			lblHighScore.y = gameover.y - lblHighScore.height
					- 80 * TnE.scaleY();
			lblHighScore.setAlignment(1);
			dialog.addActor(lblHighScore);
		}

		// The test is strict, so a total equal to the stored high score takes the else branch.
		// With a high score of 100, a total of 120 shows the badge, while a total of 100 does not.
		if (total > highScore) {
			CustomImage gameoverNew = UIUtils.createImage("newhighscore",
					"newhighscore");
			gameoverNew.x = dialog.width - gameoverNew.width - 10 * TnE.scaleX();
			gameoverNew.y = dialog.height - gameoverNew.height
					- 30 * TnE.scaleY();
			dialog.addActor(gameoverNew);

			// The badge flashes between orange and white, with 0.5 as the flash timing value.
			TnE.getFlashObjectManager().addObj(gameoverNew,
					new Color[] { Color.ORANGE, Color.WHITE }, 0.5f);
		} else {
			// This is null when highScore is 0. Without a badge, the label moves up to 50 instead
			// of 80 units below the heading.
			if (lblHighScore != null) {
				lblHighScore.y = gameover.y - lblHighScore.height
						- 50 * TnE.scaleY();
				lblHighScore.x = dialog.width / 2 + 10 * TnE.scaleX();
			}
		}

		Label lblBonus = new Label("Bonus: " + bonus, new Label.LabelStyle(
				TnE.font("feast32"), new Color(155f / 255f, 0 / 255f, 0 / 255f,
						1)));
		lblBonus.width = dialog.width / 2;
		lblBonus.height = 30 * TnE.scaleY();
		lblBonus.x =  60 * TnE.scaleX();
		// Rows step down by their height plus 15. At scale 1 with the heading at y = h, score sits
		// at h - 45, bonus at h - 90 and total at h - 135.
		lblBonus.y = lblScore.y - lblBonus.height - 15 * TnE.scaleY();
		lblBonus.setAlignment(8);
		dialog.addActor(lblBonus);

		Label lblTotal = new Label("Total: " + total, new Label.LabelStyle(
				TnE.font("feast32"), Color.RED));
		lblTotal.width = dialog.width / 2;
		lblTotal.height = 30 * TnE.scaleY();
		lblTotal.x =  60 * TnE.scaleX();
		lblTotal.y = lblBonus.y - lblTotal.height - 15 * TnE.scaleY();
		lblTotal.setAlignment(8);
		dialog.addActor(lblTotal);

		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.x = 40 * TnE.scaleX();
		btnMenu.y = 20 * TnE.scaleY();
		btnMenu.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// The menu button passes 2 and the replay button passes 1. The listener decides
				// what each code means, and a click does nothing if no listener is set.
				if (closeListener != null) {
					closeListener.onPopupClose(2);
				}
			}
		});
		dialog.addActor(btnMenu);

		CustomButton btnReplay = UIUtils.createButton("replaybtn", "replaybtn");
		btnReplay.x = dialog.width - btnReplay.width - 40
				* TnE.scaleX();
		btnReplay.y = 20 * TnE.scaleY();

		btnReplay.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null) {
					closeListener.onPopupClose(1);
				}
			}
		});
		dialog.addActor(btnReplay);

		// The group must be attached to the popup's layer before the tween starts, so it is drawn
		// while it moves.
		getBottomLayer().addActor(dialog);

		// The tween moves the dialog to the screen centre over 500 tween-manager time units with
		// cubic ease in and out. On an 800×480 screen at scale 1, it travels from (170, 480) to
		// (170, 90).
		Tween.to(dialog, ActorAccessor.POSITION, 500)
				.target((TnE.screenWidth() - dialog.width) / 2,
						(TnE.screenHeight() - dialog.height) / 2)
				.ease(Cubic.INOUT).start(TnE.getTweenManager());
	}
}
