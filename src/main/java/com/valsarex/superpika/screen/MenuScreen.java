/*
 * Builds the main menu: a full-screen background, a pulsing title glow, three mode buttons, four
 * utility buttons and a sound toggle. One shared click listener serves all of them and dispatches
 * on the actor's name. Mode buttons record the chosen mode in selectedScreen and open a popup that
 * is created on first use; only when that popup closes with id 1 does gotoScreen build the game
 * screen with the chosen image pack. The seven buttons and the title glow start fully transparent
 * in init, and show fades them in and starts an endlessly repeating glow tween, which hide stops
 * by killing every tween on the shared manager. The light effect is registered under a fixed key
 * in show and removed by the same key in hide.
 */
package com.valsarex.superpika.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.valsarex.superpika.event.LightEvent;
import com.valsarex.superpika.popup.SelectImagePopup;
import com.valsarex.superpika.res.ImagesManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class MenuScreen extends StageScreen {

    CustomImage title;
    
    CustomButton btnTimeAttack;
    CustomButton btnClassic;
    CustomButton btnChallenge;
    
    CustomButton btnMoreGame;
    CustomButton btnScore;
    CustomButton btnRate;
    CustomButton btnHelp;
    
    CustomButton soundBtn;
    
    SelectImagePopup popup;
    
    /**
     * Copied from the popup only when it closes with id 1, then passed to whichever game screen
     * gotoScreen creates.
     */
    ImagesManager.ImagePackEnum selectedImagePack;
    
    CustomImage titleBlur;
	
    /**
     * The click listener writes this mode key and the popup's close listener reads it, so the last
     * mode button pressed before confirming decides the screen; a string that is not one of the
     * three mode keys makes gotoScreen do nothing.
     */
    String selectedScreen = "";
    
    // =============================================================
    // event listener
    // =============================================================
    
	private ClickListener btnClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
		    // Every button plays the click sound before the name dispatch. The names compared
		    // below are the first arguments given to UIUtils.createButton in init, so the two must
		    // be kept in step.
		    if(TnE.isSoundOn()) {
		        TnE.getSoundManager().playSound("sndClick");
		    }
		    if("btntimeattack".equals(actor.name)) {
		        // The three mode buttons do not change screens directly; they store the mode and
		        // wait for the popup's confirm.
		        selectedScreen = "timeattack";
		        showPopup();
            } else if("btnclassic".equals(actor.name)) {
            	selectedScreen = "classic";
            	showPopup();
		    } else if("btnchallenge".equals(actor.name)) {
		    	selectedScreen = "challenge";
		    	showPopup();
		    } else if("btnscore".equals(actor.name)) {
		    	// Score and help replace the scene at once, with no popup.
		    	TnE.setMainScene(new ScoreScreen());
		    } else if("btnhelp".equals(actor.name)) {
		        TnE.setMainScene(new HelpScreen());
            } else if("btnrate".equals(actor.name)) {
                TnE.getActionResolver().gotoMarket();
            } else if("btnmoregame".equals(actor.name)) {
                TnE.getActionResolver().showMoreGames();
            } else if("SoundButton".equals(actor.name)) {
            	// Switch sound state
            	TnE.toggleSound();
            	// Reads the state after toggleSound, so the icon shows the new state; both
            	// branches reapply the 40 by 40 scaled size used in init after swapping the
            	// region.
            	if(TnE.isSoundOn()) {
            		soundBtn.setUpRegion(TnE.textureRegion("soundon"));
            		soundBtn.width = 40.0f*TnE.scaleX();
            		soundBtn.height = 40.0f*TnE.scaleY();
            	} else {
            		soundBtn.setUpRegion(TnE.textureRegion("soundoff"));
            		soundBtn.width = 40.0f*TnE.scaleX();
            		soundBtn.height = 40.0f*TnE.scaleY();
            	}
            }
		}
	};
	
	


    // =============================================================
    // general methods
    // =============================================================
    
    @Override
    public void init() {
    	// init back ground
        CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
        bg.width = TnE.screenWidth();
        bg.height = TnE.screenHeight();
        bg.x = 0;
        bg.y = 0;
        getBottomLayer().addActor(bg);
        
    	// init blur menu image
    	titleBlur = new CustomImage(new TextureRegion(TnE.texture("titleBlurTexture")));
    	// The glow keeps its texture's pixel size, scaled per axis, and is centered horizontally;
    	// it sits 20 scaled units lower than the title (270 against 290) and starts at alpha 0, so
    	// it stays invisible until the tween in show raises it.
    	titleBlur.width = titleBlur.getRegion().getRegionWidth() * TnE.scaleX();
    	titleBlur.height = titleBlur.getRegion().getRegionHeight() * TnE.scaleY();
    	titleBlur.x = (TnE.screenWidth() - titleBlur.width)/2.0f;
    	titleBlur.y = 270.0f*TnE.scaleY();
    	titleBlur.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(titleBlur);
    	
        // init menu image
        title = UIUtils.createImage("title", "title");
        // Centering uses title.width as returned by UIUtils.createImage, so any resize of the
        // title must happen before this line.
        title.x = (TnE.screenWidth() - title.width)/2.0f;
        title.y = 290.0f*TnE.scaleY();
        getMiddleLayer().addActor(title);
        
        // init buttons
        btnTimeAttack = UIUtils.createButton("btntimeattack", "btntimeattack");
        // Example with scale 1, an 800-wide screen and 200-wide buttons: btnTimeAttack.x = (800 -
        // 200) / 2 = 300, btnClassic.x = 300 - 200 - 15 = 85, btnChallenge.x = 300 + 200 + 15 =
        // 515.
        btnTimeAttack.x = (TnE.screenWidth() - btnTimeAttack.width)/2.0f;
        btnTimeAttack.y = 90.0f*TnE.scaleY();
        // Alpha 0 is the starting point that btnGoIn fades from, and the same holds for every
        // button below.
        btnTimeAttack.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btnTimeAttack);
        
        btnClassic = UIUtils.createButton("btnclassic", "btnclassic");
        // btnClassic sits 15 scaled units left of btnTimeAttack and btnChallenge sits 15 units
        // right of it, so the three form a row centered on btnTimeAttack.
        btnClassic.x = btnTimeAttack.x - btnClassic.width - 15*TnE.scaleX();
        btnClassic.y = 90.0f*TnE.scaleY();
        btnClassic.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btnClassic);
        
        btnChallenge = UIUtils.createButton("btnchallenge", "btnchallenge");
        btnChallenge.x = btnTimeAttack.x + btnTimeAttack.width + 15*TnE.scaleX();
        btnChallenge.y = 90.0f*TnE.scaleY();
        btnChallenge.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btnChallenge);
        
        btnMoreGame = UIUtils.createButton("btnmoregame", "btnmoregame");
        // The bottom row is split around the screen center. btnMoreGame's right edge sits 15 units
        // left of center and btnRate starts 15 units right of it, leaving a 30-unit gap.
        btnMoreGame.x = TnE.screenWidth()/2.0f - 15*TnE.scaleX() - btnMoreGame.width;
        btnMoreGame.y = 30.0f*TnE.scaleY();
        // Tinted yellow while still starting at alpha 0 like the other buttons; btnRate gets an
        // orange tint the same way.
        btnMoreGame.color.set(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 0);
        getMiddleLayer().addActor(btnMoreGame);
        
        btnScore = UIUtils.createButton("btnscore", "btnscore");
        // The outer buttons are placed off the inner ones: with scale 1, screen width 800 and
        // 100-wide buttons, btnMoreGame.x = 400 - 15 - 100 = 285, btnScore.x = 285 - 15 - 100 =
        // 170, btnRate.x = 415 and btnHelp.x = 415 + 100 + 15 = 530.
        btnScore.x = btnMoreGame.x - 15*TnE.scaleX() - btnScore.width;
        btnScore.y = 30.0f*TnE.scaleY();
        btnScore.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btnScore);
        
        btnRate = UIUtils.createButton("btnrate", "btnrate");
        btnRate.x = TnE.screenWidth()/2.0f + 15*TnE.scaleX();
        btnRate.y = 30.0f*TnE.scaleY();
        btnRate.color.set(Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b, 0);
        getMiddleLayer().addActor(btnRate);
        
        btnHelp = UIUtils.createButton("btnhelp", "btnhelp");
        btnHelp.x = btnRate.x + btnRate.width + 15*TnE.scaleX();
        btnHelp.y = 30.0f*TnE.scaleY();
        btnHelp.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btnHelp);
        
        // add listeners for buttons
        btnTimeAttack.setClickListener(btnClickListener);
        btnClassic.setClickListener(btnClickListener);
        btnChallenge.setClickListener(btnClickListener);
        btnMoreGame.setClickListener(btnClickListener);
        btnScore.setClickListener(btnClickListener);
        btnRate.setClickListener(btnClickListener);
        btnHelp.setClickListener(btnClickListener);
        
        // init sound button
        if(TnE.isSoundOn()) {
        	// The starting icon follows the stored sound state, matching what the listener sets on
        	// each toggle.
        	soundBtn = UIUtils.createButton("SoundButton", "soundon");
        } else {
        	soundBtn = UIUtils.createButton("SoundButton", "soundoff");
        }
    	soundBtn.x = 40.0f*TnE.scaleX();
    	// Placed 40 scaled units from the left and 90 below the top, on the top layer rather than
    	// the middle layer used by the other buttons.
    	soundBtn.y = TnE.screenHeight() - 90.0f*TnE.scaleY();
    	soundBtn.width = 40.0f*TnE.scaleX();
    	soundBtn.height = 40.0f*TnE.scaleY();
    	soundBtn.setClickListener(btnClickListener);
    	soundBtn.visible = true;
        getTopLayer().addActor(soundBtn);
        
        // always play ads on menu
        TnE.getActionResolver().showAds();
    }
    
    /**
     * show selection image popup
     */
    private void showPopup() {
    	// The popup and its close listener are built once and reused on later opens; the listener
    	// reads selectedScreen when it fires, not when it was created, so it follows the latest
    	// mode pressed.
    	if(popup == null) {
    		popup = new SelectImagePopup();
        	popup.setCloseListener(new PopupLayer.PopupCloseListener() {
				
				@Override
				public void onPopupClose(int id) {
					// Id 1 confirms: the popup closes, its chosen pack is copied, then the screen
					// switches. Id 2 only closes. Any other id leaves the popup open, because
					// closePopup is not called.
					switch(id) {
					case 1:
						TnE.closePopup();
						selectedImagePack = popup.selectedImagePack;
						gotoScreen(selectedScreen);
						break;
					case 2:
						TnE.closePopup();
						break;
					}
				}
			});
    	}
    	
    	TnE.openPopup(popup);
    }
    
    private void gotoScreen(String selectedString) {
    	// Each mode key creates a fresh screen with the current selectedImagePack.
    	if(selectedString.equals("timeattack")) {
    		TnE.setMainScene(new ClassicGameScreen(selectedImagePack, 0, 0));
    	} else if(selectedString.equals("classic")) {
        	TnE.setMainScene(new TimeGameScreen(selectedImagePack));
    	} else if(selectedString.equals("challenge")) {
    		TnE.setMainScene(new LevelScreen(selectedImagePack));
    	}
    }
    
    @Override
    public void show() {
    	// Each show restarts the button fades and a glow cycle: alpha rises to 0.9 over 1500,
    	// holds 500, falls to 0 over 1500, then waits 500 before repeating forever (repeat -1).
    	// One full cycle takes 4000, so hide has to stop it.
    	super.show();
    	
    	// fade in buttons
    	btnGoIn();
    	
    	// title animate
    	Timeline.createSequence()
    	.push(Tween.to(titleBlur, ActorAccessor.ALPHA, 1500).target(0.9f))
    	.pushPause(500)
    	.push(Tween.to(titleBlur, ActorAccessor.ALPHA, 1500).target(0.0f))
    	.repeat(-1, 500)
    	.beginParallel()
    	.start(TnE.getTweenManager());
    	
    	// add light effect
    	TnE.addUpdatable("Light_Event", new LightEvent(getTopLayer()));
    }
    
    @Override
    public void hide() {
    	// killAll stops every tween on the shared manager, including the endless glow cycle and
    	// any unfinished button fades; without it they would keep running after the screen is
    	// hidden. The updatable key must match the one used in show.
    	super.hide();
    	
    	// make sure we stop all tween when hide
    	TnE.getTweenManager().killAll();
    	
    	// remove light effect
    	TnE.removeUpdatable("Light_Event");
    }
    
    /**
     * Buttons start 80 ms apart, beginning at 120 ms. btnHelp gets 1.5 x 400 = 600 ms from a 600 ms
     * delay, so the last fade ends at 1200 ms.
     */
    private void btnGoIn() {
    	// Shared duration for the fades. Each fade ends at alpha 1 with Sine.OUT easing, and only
    	// the delays differ; btnTimeAttack, for example, finishes at 120 + 400 = 520.
    	float time = 400;
    	Timeline.createParallel()
    	.push(Tween.to(btnTimeAttack, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(120))
    	.push(Tween.to(btnClassic, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(200))
    	.push(Tween.to(btnChallenge, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(280))
    	.push(Tween.to(btnMoreGame, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(360))
    	.push(Tween.to(btnScore, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(440))
    	.push(Tween.to(btnRate, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(520))
    	.push(Tween.to(btnHelp, ActorAccessor.ALPHA, time*1.5f).target(1.0f).ease(Sine.OUT).delay(600))
    	.beginParallel()
    	.start(TnE.getTweenManager());
    }
    
    @Override
    public boolean onKeyDown(int keycode) {
    	// back or escape key
    	if(keycode == 4 || keycode == 131) {
            // From the menu the back key exits the whole app, yet the key is still passed on to
            // the base handler afterwards.
            Gdx.app.exit();
        }
    	
    	return super.onKeyDown(keycode);
    }
    
}
