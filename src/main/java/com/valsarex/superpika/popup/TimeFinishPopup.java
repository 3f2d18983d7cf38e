/*
 * Builds the end-of-round dialog: a panel with a congratulation or game-over banner chosen by the
 * bonus, score, bonus and total labels, an optional high-score label, and menu and replay buttons
 * that report codes to closeListener. When the total beats the stored high score, a flashing
 * new-high-score badge is added and the high-score label sits lower. The panel starts above the
 * screen and slides to the centre with cubic easing. hide clears the flash manager so the badge
 * stops.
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

public class TimeFinishPopup extends PopupLayer {
	int score;
	int bonus;
	int total;
	int highScore;

	public TimeFinishPopup(int score, int bonus, int highScore) {
		this.score = score;
		this.bonus = bonus;
		// total is fixed at construction; for example score 1200 and bonus 300 give total 1500,
		// which init compares against highScore.
		this.total = score + bonus;
		this.highScore = highScore;
	}

	@Override
	public void init() {
		TweenableGroup group = new TweenableGroup();

		group.width = 460 * TnE.scaleX();
		group.height = 300 * TnE.scaleY();
		group.originX = group.width / 2;
		group.originY = group.height / 2;
		group.x = (TnE.screenWidth() - group.width) / 2;
		// A y equal to the screen height puts the panel's bottom edge at the top of the screen, so
		// it starts offscreen and the closing tween slides it down.
		group.y = TnE.screenHeight();
		CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");

		bg.width = 460 * TnE.scaleX();
		bg.height = 300 * TnE.scaleY();
		group.addActor(bg);

		CustomImage gameOver = null;
		// Any positive bonus shows the congrat banner at x 20; zero or negative shows gameover at
		// x 40. Both sit 10 scaled units below the panel top.
		if (bonus > 0) {
			gameOver = UIUtils.createImage("congrat", "congrat");
			gameOver.x = 20 * TnE.scaleX();
			gameOver.y = bg.height - gameOver.height - 10 * TnE.scaleY();
			group.addActor(gameOver);
		} else {
			gameOver = UIUtils.createImage("gameover", "gameover");
			gameOver.x = 40 * TnE.scaleX();
			gameOver.y = bg.height - gameOver.height - 10 * TnE.scaleY();
			group.addActor(gameOver);
		}
		Label lblScore = new Label("Score: " + score, new Label.LabelStyle(
				TnE.font("feast32"), new Color(155f / 255f, 0, 0, 1)));
		lblScore.width = group.width / 2;
		lblScore.height = 30 * TnE.scaleY();
		lblScore.x = 60 * TnE.scaleX();
		// The labels stack downward from the banner: each y is the previous y minus its own height
		// minus 15 scaled units, so moving the banner moves score, bonus and total together.
		lblScore.y = gameOver.y - lblScore.height - 15 * TnE.scaleY();
		// 8: left-aligned
		lblScore.setAlignment(8);
		group.addActor(lblScore);

		Label lblHighScore = null;
		// A high score of zero or less creates no label, and lblHighScore stays null, which the
		// else branch below checks.
		if (highScore > 0) {
			
			
			
			lblHighScore = new Label("High Score \n " + highScore,
					new Label.LabelStyle(TnE.font("feast22"),
							TnE.color("pink")));
			lblHighScore.width = group.width / 2 - 20 * TnE.scaleX();
			lblHighScore.height = 40 * TnE.scaleY();
			
			
			lblHighScore.x = group.width / 2 + 10 * TnE.scaleX();
			// Sits 80 scaled units below the banner, leaving room for the badge; the else branch
			// raises it to 50 when no badge is shown.
			lblHighScore.y = gameOver.y - lblHighScore.height - 80 * TnE.scaleY();
			// 1: centered
			lblHighScore.setAlignment(1);

			
			group.addActor(lblHighScore);
		}
		// The comparison is strict, so a total equal to the high score gets no badge.
		if (total > highScore) {
			CustomImage imgHighScore = UIUtils.createImage("newhighscore",
					"newhighscore");
			imgHighScore.x = group.width - imgHighScore.width - 10
					* TnE.scaleX();
			imgHighScore.y = group.height - imgHighScore.height - 30
					* TnE.scaleY();
			group.addActor(imgHighScore);
			
			// Registers the badge to cycle between orange and white with a 0.5 interval; hide
			// clears this registration.
			TnE.getFlashObjectManager().addObj(imgHighScore,
					new Color[] {Color.ORANGE,Color.WHITE}, 0.5f);
		} else {
			if(lblHighScore!=null){
				lblHighScore.y = gameOver.y - lblHighScore.height - 50 * TnE.scaleY();
				lblHighScore.x = group.width / 2 + 10 * TnE.scaleX();
				
			}
		}
		Label lblBonus = new Label("Bonus: " + bonus, new Label.LabelStyle(
				TnE.font("feast32"), new Color(155f / 255f, 0, 0, 1)));
		lblBonus.width = group.width / 2;
		lblBonus.height = 30 * TnE.scaleY();
		lblBonus.x = 60 * TnE.scaleX();
		lblBonus.y = lblScore.y - lblBonus.height - 15 * TnE.scaleY();
		lblBonus.setAlignment(8);
		group.addActor(lblBonus);

		Label lblTotal = new Label("Total: " + total, new Label.LabelStyle(
				TnE.font("feast32"), Color.RED));
		lblTotal.width = group.width / 2;
		lblTotal.height = 30 * TnE.scaleY();
		lblTotal.x = 60 * TnE.scaleX();
		lblTotal.y = lblBonus.y - lblTotal.height - 15 * TnE.scaleY();
		lblTotal.setAlignment(8);
		group.addActor(lblTotal);

		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.x = 40 * TnE.scaleX();
		btnMenu.y = 20 * TnE.scaleY();
		btnMenu.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// If no closeListener is set, the click does nothing.
				if (closeListener != null) {
					// 2: back to menu
					closeListener
							.onPopupClose(2);
				}
			}

		});
		
		group.addActor(btnMenu);

		CustomButton btnReplay = UIUtils.createButton("replaybtn", "replaybtn");
		btnReplay.x = group.width - btnReplay.width - 40 * TnE.scaleX();
		btnReplay.y = 20 * TnE.scaleY();
		btnReplay.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null) {
					// 1: replay
					closeListener
							.onPopupClose(1);
				}
			}

		});

		group.addActor(btnReplay);

		
		getBottomLayer().addActor(group);
		// The target centres the panel; for example, a screen height of 480 at scale 1 gives a
		// target y of (480 - 300) / 2 = 90.
		Tween.to(
				group,
				ActorAccessor.POSITION,
				500)
				.target((TnE.screenWidth() - group.width) / 2,
						(TnE.screenHeight() - group.height) / 2)
				.ease(Cubic.INOUT).start(TnE.getTweenManager());
	}

	@Override
	public void hide() {
		super.hide();
		// clearAll removes every registered flashing object, not only this popup's badge.
		TnE.getFlashObjectManager().clearAll();
	}
}
