/*
 * Builds a dialog for a failed level that shows only the heading and the score, plus menu and
 * replay buttons. These report codes 2 and 1 to closeListener. The dialog is laid out in a scaled
 * 460×300 group that starts just above the screen. A 500-unit tween then moves it to the centre.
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

public class LevelOverPopup extends PopupLayer {
	int score = 0;
	public LevelOverPopup(int score) {
		this.score = score;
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
		
		CustomImage gameover = UIUtils.createImage("gameover", "gameover");
		
		// The heading is centred horizontally, with its top 30 scaled units below the dialog's top
		// edge.
		gameover.x = (dialog.width - gameover.width) / 2;
		gameover.y = bg.height - gameover.height - 30 * TnE.scaleY();
		dialog.addActor(gameover);
		
		Label lblScore = new Label("Score: " + score,
				new Label.LabelStyle(TnE.font("feast32"), new Color(155f / 255f, 0/255f, 0/255f, 1)));
		lblScore.width = dialog.width/2;
		lblScore.height = 30 * TnE.scaleY();
		// The label is half the dialog width, and this x centres it. With alignment 1 (centre),
		// the text also centres inside it. At scale 1 the label spans x 115 to 345.
		lblScore.x = (dialog.width - lblScore.width) / 2;
		// The 70-unit gap leaves empty space under the heading, since no bonus or total rows
		// follow.
		lblScore.y =gameover.y - lblScore.height - 70 * TnE.scaleY();
		lblScore.setAlignment(1);
		dialog.addActor(lblScore);
		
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
		
		CustomButton btnReplay = UIUtils.createButton("replaybtn", "replaybtn");
		// The replay button is right-aligned with a 40-unit margin, mirroring the menu button's
		// left offset.
		btnReplay.x = dialog.width - btnReplay.width - 40 * TnE.scaleX();
		btnReplay.y = 20 * TnE.scaleY();
		
		btnReplay.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null){
					closeListener.onPopupClose(1);
				}
			}
		});
		dialog.addActor(btnReplay);
		
		getBottomLayer().addActor(dialog);
		
		// Only y changes during the tween, because the target x equals the x set at construction.
		Tween.to(dialog, ActorAccessor.POSITION, 500).target((TnE.screenWidth() - dialog.width) / 2, (TnE.screenHeight() - dialog.height) / 2)
		.ease(Cubic.INOUT).start(TnE.getTweenManager());
	}
}
