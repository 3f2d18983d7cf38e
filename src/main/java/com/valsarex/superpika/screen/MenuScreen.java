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

/**
 * Main menu. It lays out the title and the mode and utility buttons, and sends every click through
 * one shared listener keyed on actor name. Before a game mode starts, it asks the player for an
 * image pack.
 */
public class MenuScreen extends StageScreen {

    CustomImage title;
    
    CustomButton btn1;
    CustomButton btn2;
    CustomButton btn3;
    
    CustomButton btn4;
    CustomButton btn5;
    CustomButton btn6;
    CustomButton btn7;
    
    CustomButton soundBtn;
    
    SelectImagePopup popup;
    
    ImagesManager.ImagePackEnum selectedImagePack;
    
    CustomImage titleBlur;
	
    /**
     * Holds the mode picked by the last game-mode button. It is read only when the image popup
     * closes, so it must be set before showPopup() is called.
     */
    String selectedScreen = "";
    
    // =============================================================
    // event listener
    // =============================================================
    
	private ClickListener btnClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
		    if(TnE.isSoundOn()) {
		        TnE.getSoundManager().playSound("sndClick");
		    }
		    // These names must match the names given in init(). A click on a button with any other
		    // name only plays the click sound.
		    if("btntimeattack".equals(actor.name)) {
		        selectedScreen = "timeattack";
		        showPopup();
            } else if("btnclassic".equals(actor.name)) {
            	selectedScreen = "classic";
            	showPopup();
		    } else if("btnchallenge".equals(actor.name)) {
		    	selectedScreen = "challenge";
		    	showPopup();
		    } else if("btnscore".equals(actor.name)) {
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
            	// The size is set again after swapping the region, so the button stays 40x40
            	// scaled, the same as in init().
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
    	titleBlur.width = titleBlur.getRegion().getRegionWidth() * TnE.scaleX();
    	titleBlur.height = titleBlur.getRegion().getRegionHeight() * TnE.scaleY();
    	// Centered horizontally: with screenWidth 800 and width 400, x = 200.
    	titleBlur.x = (TnE.screenWidth() - titleBlur.width)/2.0f;
    	titleBlur.y = 270.0f*TnE.scaleY();
    	// Starts fully transparent (alpha 0). The looping timeline started in show() drives it
    	// from there.
    	titleBlur.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(titleBlur);
    	
        // init menu image
        title = UIUtils.createImage("title", "title");
        title.x = (TnE.screenWidth() - title.width)/2.0f;
        title.y = 290.0f*TnE.scaleY();
        getMiddleLayer().addActor(title);
        
        // init buttons
        btn1 = UIUtils.createButton("btntimeattack", "btntimeattack");
        btn1.x = (TnE.screenWidth() - btn1.width)/2.0f;
        btn1.y = 90.0f*TnE.scaleY();
        // Starts at alpha 0, like every menu button. btnGoIn() brings them in on show().
        btn1.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btn1);
        
        btn2 = UIUtils.createButton("btnclassic", "btnclassic");
        // btn2 sits 15 scaled units left of btn1 and btn3 sits 15 units right of it, so the three
        // form a row centered on btn1.
        btn2.x = btn1.x - btn2.width - 15*TnE.scaleX();
        btn2.y = 90.0f*TnE.scaleY();
        btn2.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btn2);
        
        btn3 = UIUtils.createButton("btnchallenge", "btnchallenge");
        btn3.x = btn1.x + btn1.width + 15*TnE.scaleX();
        btn3.y = 90.0f*TnE.scaleY();
        btn3.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btn3);
        
        btn4 = UIUtils.createButton("btnmoregame", "btnmoregame");
        // The bottom row is split around the screen center. btn4's right edge sits 15 units left
        // of center and btn6 starts 15 units right of it, leaving a 30-unit gap.
        btn4.x = TnE.screenWidth()/2.0f - 15*TnE.scaleX() - btn4.width;
        btn4.y = 30.0f*TnE.scaleY();
        btn4.color.set(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 0);
        getMiddleLayer().addActor(btn4);
        
        btn5 = UIUtils.createButton("btnscore", "btnscore");
        btn5.x = btn4.x - 15*TnE.scaleX() - btn5.width;
        btn5.y = 30.0f*TnE.scaleY();
        btn5.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btn5);
        
        btn6 = UIUtils.createButton("btnrate", "btnrate");
        btn6.x = TnE.screenWidth()/2.0f + 15*TnE.scaleX();
        btn6.y = 30.0f*TnE.scaleY();
        btn6.color.set(Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b, 0);
        getMiddleLayer().addActor(btn6);
        
        btn7 = UIUtils.createButton("btnhelp", "btnhelp");
        btn7.x = btn6.x + btn6.width + 15*TnE.scaleX();
        btn7.y = 30.0f*TnE.scaleY();
        btn7.color.set(1, 1, 1, 0);
        getMiddleLayer().addActor(btn7);
        
        // add listeners for buttons
        btn1.setClickListener(btnClickListener);
        btn2.setClickListener(btnClickListener);
        btn3.setClickListener(btnClickListener);
        btn4.setClickListener(btnClickListener);
        btn5.setClickListener(btnClickListener);
        btn6.setClickListener(btnClickListener);
        btn7.setClickListener(btnClickListener);
        
        // init sound button
        if(TnE.isSoundOn()) {
        	soundBtn = UIUtils.createButton("SoundButton", "soundon");
        } else {
        	soundBtn = UIUtils.createButton("SoundButton", "soundoff");
        }
    	soundBtn.x = 40.0f*TnE.scaleX();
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
    	// The popup and its close listener are built once and reused on every later click. The
    	// listener reads selectedScreen at close time, so the latest button press decides the
    	// mode.
    	if(popup == null) {
    		popup = new SelectImagePopup();
        	popup.setCloseListener(new PopupLayer.PopupCloseListener() {
				
				@Override
				public void onPopupClose(int id) {
					switch(id) {
					case 1:
						TnE.closePopup();
						// The pack is copied before gotoScreen() because the game screens take it
						// in their constructors.
						selectedImagePack = popup.selectedImagePack;
						gotoScreen(selectedScreen);
						break;
					// Id 2 only closes the popup. selectedScreen keeps its value until the next
					// game-mode press overwrites it.
					case 2:
						TnE.closePopup();
						break;
					}
				}
			});
    	}
    	
    	TnE.openPopup(popup);
    }
    
    /**
     * A name that matches none of the three branches leaves the current screen in place.
     */
    private void gotoScreen(String selectedString) {
    	if(selectedString.equals("timeattack")) {
    		TnE.setMainScene(new ClassicGameScreen(selectedImagePack, 0, 0));
    	} else if(selectedString.equals("classic")) {
        	TnE.setMainScene(new TimeGameScreen(selectedImagePack));
    	} else if(selectedString.equals("challenge")) {
    		TnE.setMainScene(new LevelScreen(selectedImagePack));
    	}
    }
    
    /**
     * The title loop runs 1500 ms up, pauses 500 ms, runs 1500 ms down, then waits 500 ms before
     * repeating: 4000 ms per cycle. A repeat count of -1 never ends, so hide() must kill it. The
     * "Light_Event" key must match the one removed in hide().
     */
    @Override
    public void show() {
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
    
    /**
     * killAll stops every tween on the shared manager, not only the ones this screen started.
     */
    @Override
    public void hide() {
    	super.hide();
    	
    	// make sure we stop all tween when hide
    	TnE.getTweenManager().killAll();
    	
    	// remove light effect
    	TnE.removeUpdatable("Light_Event");
    }
    
    /**
     * Buttons start 80 ms apart, beginning at 120 ms. btn7 gets 1.5 x 400 = 600 ms from a 600 ms
     * delay, so the last fade ends at 1200 ms.
     */
    private void btnGoIn() {
    	float time = 400;
    	Timeline.createParallel()
    	.push(Tween.to(btn1, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(120))
    	.push(Tween.to(btn2, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(200))
    	.push(Tween.to(btn3, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(280))
    	.push(Tween.to(btn4, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(360))
    	.push(Tween.to(btn5, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(440))
    	.push(Tween.to(btn6, ActorAccessor.ALPHA, time).target(1.0f).ease(Sine.OUT).delay(520))
    	.push(Tween.to(btn7, ActorAccessor.ALPHA, time*1.5f).target(1.0f).ease(Sine.OUT).delay(600))
    	.beginParallel()
    	.start(TnE.getTweenManager());
    }
    
    @Override
    public boolean onKeyDown(int keycode) {
    	// back or escape key
    	if(keycode == 4 || keycode == 131) {
            // Back from the menu exits the app. The key is still passed to super afterwards.
            Gdx.app.exit();
        }
    	
    	return super.onKeyDown(keycode);
    }
    
}
