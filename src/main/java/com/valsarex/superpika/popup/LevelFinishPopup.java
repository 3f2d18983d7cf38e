/*
 * Builds the level-complete dialog. It shows a heading image and centred score, bonus and total
 * rows, which are derived in the constructor. Below them sit a menu button and a next button that
 * report codes 2 and 1 to closeListener. As in the other popups, init builds the dialog above the
 * screen, fills a scaled 460×300 group and tweens it down to the centre. The isFinished argument
 * is not read anywhere in the code shown.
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

public class LevelFinishPopup extends PopupLayer {
	int score = 0;
	int bonus = 0;
	int total = 0;
	public LevelFinishPopup(int score, int bonus, boolean isFinished) {
		this.score = score;
		this.bonus =bonus;
		// total is fixed when the popup is built, so a bonus of 50 on a score of 200 displays
		// "Total: 250".
		this.total = score + bonus;
	}

	@Override
	public void init() {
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
		// The heading is chosen only by whether the bonus is positive; a bonus of 0 or below falls
		// to the else branch. Either way, the heading is centred horizontally, with its top 30
		// scaled units below the dialog's top.
		if (bonus > 0) {
			gameover = UIUtils.createImage("congrat", "congrat");
			gameover.x = (dialog.width - gameover.width) / 2;
			gameover.y = bg.height - gameover.height - 30 * TnE.scaleY();
			dialog.addActor(gameover);
		} else {
			gameover = UIUtils.createImage("gameover", "gameover");
			gameover.x = (dialog.width - gameover.width) / 2;
			gameover.y = bg.height - gameover.height - 30 * TnE.scaleY();
			dialog.addActor(gameover);
		}
		
		Label lblScore = new Label("Score: " + score,
				new Label.LabelStyle(TnE.font("feast32"), new Color(155f / 255f, 0/255f, 0/255f, 1)));
		// The label spans the full dialog width from x = 0, and alignment 1 (centre in libgdx
		// Align) centres the text across the dialog.
		lblScore.width = dialog.width;
		lblScore.height = 30 * TnE.scaleY();
		lblScore.x = 0;
		lblScore.y =gameover.y - lblScore.height - 10 * TnE.scaleY();
		lblScore.setAlignment(1);
		dialog.addActor(lblScore);
		
		Label lblBonus = new Label("Bonus: " + bonus,
				new Label.LabelStyle(TnE.font("feast32"), new Color(155f / 255f, 0/255f, 0/255f, 1)));
		lblBonus.width = dialog.width;
		lblBonus.height = 30 * TnE.scaleY();
		lblBonus.x = 0;
		// Each row sits its height plus 10 below the one above. At scale 1 this gives a 40-unit
		// pitch: score at g - 40, bonus at g - 80 and total at g - 120, where g is the heading's
		// y.
		lblBonus.y = lblScore.y - lblBonus.height - 10 * TnE.scaleY();
		lblBonus.setAlignment(1);
		dialog.addActor(lblBonus);
		
		Label lblTotal = new Label("Total: " + total,
				new Label.LabelStyle(TnE.font("feast32"), Color.RED));
		lblTotal.width = dialog.width;
		lblTotal.height = 30 * TnE.scaleY();
		lblTotal.x = 0;
		lblTotal.y = lblBonus.y - lblTotal.height - 10 * TnE.scaleY();
		lblTotal.setAlignment(1);
		dialog.addActor(lblTotal);
		
		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.x = 40 * TnE.scaleX();
		btnMenu.y = 20 * TnE.scaleY();
		btnMenu.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null){
					closeListener.onPopupClose(2);
				}
			}
		});
		dialog.addActor(btnMenu);
		
		// The button is right-aligned with a 40-unit margin, mirroring the menu button on the
		// left. Both sit 20 units above the dialog's bottom.
		CustomButton btnNext = UIUtils.createButton("replaybtn", "nextbtn");
		btnNext.x = dialog.width - btnNext.width - 40 * TnE.scaleX();
		btnNext.y = 20 * TnE.scaleY();
		
		btnNext.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null){
					// Code 1 signals the forward choice to the listener, matching the replay code
					// used by the other popups.
					closeListener.onPopupClose(1);
				}
			}
		});
		dialog.addActor(btnNext);
		
		getBottomLayer().addActor(dialog);
		
		// The dialog slides from the top edge to the exact centre with cubic easing, using the
		// same target formula as its starting x, so only y changes.
		Tween.to(dialog, ActorAccessor.POSITION, 500).target((TnE.screenWidth() - dialog.width) / 2, (TnE.screenHeight() - dialog.height) / 2)
		.ease(Cubic.INOUT).start(TnE.getTweenManager());
	}
}
