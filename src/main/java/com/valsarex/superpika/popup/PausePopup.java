/*
 * Builds a full-screen pause overlay across the popup's three layers. A background sized to the
 * screen goes on the bottom layer, a title with a blurred copy behind it goes on the middle layer,
 * and four buttons go on the top layer. Menu and resume close the popup through closeListener with
 * codes 2 and 1. The other two buttons call the action resolver and leave the popup open.
 */
package com.valsarex.superpika.popup;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class PausePopup extends PopupLayer {
	CustomImage title;
	CustomImage titleBlur;
	
	@Override
	public void init() {
		CustomImage bg = UIUtils.createImageFromTexture("dlgbg", "bgTexture");
		bg.width = TnE.screenWidth();
		bg.height = TnE.screenHeight();
		
		getBottomLayer().addActor(bg);
		
		titleBlur = new CustomImage(new TextureRegion(TnE.texture("titleBlurTexture")));

		// Size comes from the texture region's pixel size times the scale factors. Unlike images
		// from UIUtils, a hand-built CustomImage has no preset size here.
		titleBlur.width = titleBlur.getRegion().getRegionWidth() * TnE.scaleX();
		titleBlur.height = titleBlur.getRegion().getRegionHeight() * TnE.scaleY();
		titleBlur.x = (TnE.screenWidth() - titleBlur.width) / 2;
		titleBlur.y = 290 * TnE.scaleY();
		// An opaque white tint draws the texture with its own colours at full alpha.
		titleBlur.color.set(1.0f, 1.0f, 1.0f, 1.0f);
		getMiddleLayer().addActor(titleBlur);
		
		title = UIUtils.createImage("title", "title");
		title.x = (TnE.screenWidth() - title.width) / 2;
		// The title sits 20 scaled units above the blur, which starts at y = 290.
		title.y = 310 * TnE.scaleY();
		getMiddleLayer().addActor(title);
		
		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		// Menu and resume straddle the screen centre, 80 scaled units left and right of it, on the
		// same vertical midline.
		btnMenu.x = (bg.width - btnMenu.width) / 2 - TnE.scaleX() * 80;
		btnMenu.y = (bg.height - btnMenu.height) / 2 ;
		btnMenu.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null){
					closeListener.onPopupClose(2);
				}
			}
		});
		getTopLayer().addActor(btnMenu);
		
		CustomButton btnResume = UIUtils.createButton("resumebtn", "resumebtn");
		btnResume.x = (bg.width - btnResume.width) / 2 + TnE.scaleX() * 80;
		btnResume.y = (bg.height - btnResume.height) / 2 ;
		btnResume.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {
				if (closeListener != null){
					closeListener.onPopupClose(1);
				}
			}
		});
		getTopLayer().addActor(btnResume);

		CustomButton moreGame = UIUtils.createButton("btnmoregame", "btnmoregame");
		moreGame.x = (bg.width - moreGame.width) / 2;
		// The extra buttons are stacked below resume and centred. Their gaps are 40 and then 20
		// scaled units.
		moreGame.y = btnResume.y - moreGame.height - 40 * TnE.scaleY();
		moreGame.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {

				// No close code is sent, so the game stays paused while the platform's more-games
				// screen is shown.
				TnE.getActionResolver().showMoreGames();
			}
		});
		getTopLayer().addActor(moreGame);
		
		CustomButton sponsor = UIUtils.createButton("sponsorapps", "sponsorapps");
		sponsor.x = (bg.width - sponsor.width) / 2;
		sponsor.y = moreGame.y - sponsor.height - 20 * TnE.scaleY();
		sponsor.setClickListener(new ClickListener() {
			
			@Override
			public void click(Actor actor, float x, float y) {

				// This also leaves the popup open; only the action resolver is invoked.
				TnE.getActionResolver().openAppWall();
			}
		});
		getTopLayer().addActor(sponsor);
	}

	@Override
	public void show() {
		super.show();
	}
	
	
}
