/*
 * Builds the end-of-level dialog and slides it into view. The constructor only stores the scores
 * and precomputes total as score plus bonus. init() then lays out a scaled 460 by 300 group whose
 * contents depend on those numbers: the header, an optional high-score label, and a flashing badge
 * when the total beats the stored high score. Two buttons report close codes 2 and 1 through the
 * inherited close listener.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class PuzzleLevelFinishPopup extends PopupLayer {

	int score;
	int bonus;
	int total;
	int highScore;
	
	public PuzzleLevelFinishPopup(int score, int bonus, int currentHighscore, boolean finished) {
		this.score = score;
		this.bonus = bonus;
		// Example: score 120 and bonus 30 give a total of 150, which is what the badge test in
		// init() compares against the high score.
		this.total = score + bonus;
		this.highScore = currentHighscore;
	}

	@Override
	public void init() {
		TweenableGroup dialog = new TweenableGroup();
		dialog.width = 460 * TnE.scaleX();
		dialog.height = 300 * TnE.scaleY();
		dialog.originX = dialog.width / 2;
		dialog.originY = dialog.height / 2;
		dialog.x = (TnE.screenWidth() - dialog.width) / 2;
		// Starting y at the screen height puts the dialog just above the top edge, so the closing
		// tween slides it in from off-screen.
		dialog.y = TnE.screenHeight();
		
		CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
		bg.width = 460 * TnE.scaleX();
		bg.height = 300 * TnE.scaleY();
		dialog.addActor(bg);
		
		CustomImage gameOver;
		// A bonus of zero or less shows the game-over header instead, and both headers sit 10
		// scaled units below the panel's top.
		if (this.bonus > 0) {
			gameOver = UIUtils.createImage("congrat", "congrat");
			gameOver.x = 20 * TnE.scaleX();
			gameOver.y = bg.height - gameOver.height - 10 * TnE.scaleY();
			dialog.addActor(gameOver);
		} else {
			gameOver = UIUtils.createImage("gameover", "gameover");
			gameOver.x = 20 * TnE.scaleX();
			gameOver.y = bg.height - gameOver.height - 10 * TnE.scaleY();
			dialog.addActor(gameOver);
		}
		
		Label lblScore = new Label("Score: " + this.score, new LabelStyle(TnE.font("feast32"), new Color(155 / 255f, 0, 0, 1)));
		lblScore.width =  dialog.width / 2 ;
		lblScore.height = 30 * TnE.scaleY();
		lblScore.x = 80 * TnE.scaleX();
		lblScore.y = gameOver.y - lblScore.height - 15 * TnE.scaleY();
		// In libGDX alignment flags 8 means left and 1 means centre, so the score column is
		// left-aligned from x = 80.
		lblScore.setAlignment(8);
		dialog.addActor(lblScore);
		
		Label lblHighScore = null;
		// A high score of 0 adds no label, so lblHighScore stays null and the else-branch below
		// must check for that.
		if (this.highScore > 0) {
			lblHighScore = new Label("High Score \n " + this.highScore, new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
			lblHighScore.width =  dialog.width / 2 - 20 * TnE.scaleX();
			lblHighScore.height = 40 * TnE.scaleY();
			lblHighScore.x = dialog.width / 2 + 10 * TnE.scaleX();
			lblHighScore.y = gameOver.y - lblHighScore.height - 80 * TnE.scaleY();
			lblHighScore.setAlignment(1);

			dialog.addActor(lblHighScore);
		}
		
		// A total equal to the high score does not count; with high score 0 and any positive total
		// the badge shows with no label.
		if (this.total > this.highScore) {
			CustomImage imgHighScore = UIUtils.createImage("newhighscore", "newhighscore");
			imgHighScore.x = dialog.width - imgHighScore.width - 10 * TnE.scaleX();
			imgHighScore.y = dialog.height - imgHighScore.height - 30 * TnE.scaleY();
			dialog.addActor(imgHighScore);
			
			TnE.getFlashObjectManager().addObj(imgHighScore, new Color[]{Color.ORANGE, Color.WHITE}, 0.5f);
			
		} else if (lblHighScore != null) {
			// Without the badge, the label moves 30 scaled units up, from 80 to 50 below the
			// header. Example: total 150 against high score 200 takes this branch.
			lblHighScore.y = gameOver.y - lblHighScore.height - 50 * TnE.scaleY();
			lblHighScore.x = dialog.width / 2 + 10 * TnE.scaleX();
		}
		
		Label lblBonus = new Label("Bonus: " + this.bonus, new LabelStyle(TnE.font("feast32"), new Color(155 / 255f, 0, 0, 1)));
		lblBonus.width =  dialog.width / 2 ;
		lblBonus.height = 30 * TnE.scaleY();
		lblBonus.x = 80 * TnE.scaleX();
		// Bonus and total stack under the score, each 15 scaled units below the one above, so
		// moving lblScore moves the whole column.
		lblBonus.y = lblScore.y - lblBonus.height - 15 * TnE.scaleY();
		lblBonus.setAlignment(8);
		dialog.addActor(lblBonus);
		
		Label lblTotal = new Label("Total: " + this.total, new LabelStyle(TnE.font("feast32"), Color.RED));
		lblTotal.width =  dialog.width / 2;
		lblTotal.height = 30 * TnE.scaleY();
		lblTotal.x = 80 * TnE.scaleX();
		lblTotal.y = lblBonus.y - lblTotal.height - 15 * TnE.scaleY();
		lblTotal.setAlignment(8);
		dialog.addActor(lblTotal);
		
		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.x = 40 * TnE.scaleX();
		btnMenu.y = 20 * TnE.scaleY();
		btnMenu.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				// closeListener is inherited and may be null, in which case the click does
				// nothing; the receiver decides what code 2 (menu) and code 1 (next) mean.
				if (closeListener != null) {
					closeListener.onPopupClose(2);
				}
			}
		});
		dialog.addActor(btnMenu);
		
		CustomButton btnNext = UIUtils.createButton("replaybtn", "nextbtn");
		btnNext.x = dialog.width - btnNext.width - 40 * TnE.scaleX();
		btnNext.y = 20 * TnE.scaleY();
		btnNext.setClickListener(new ClickListener() {
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null) {
					closeListener.onPopupClose(1);
				}
			}
		});
		dialog.addActor(btnNext);
		
		getBottomLayer().addActor(dialog);
		
		// slide the dialog in from the top to the screen centre
		Tween.to(dialog, ActorAccessor.POSITION, 500)
		.target((TnE.screenWidth() - dialog.width) / 2, (TnE.screenHeight() - dialog.height) / 2)
		.ease(Cubic.INOUT)
		.start(TnE.getTweenManager());
	}

}
