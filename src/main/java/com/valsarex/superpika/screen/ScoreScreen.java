/*
 * Shows two score lists side by side over a full-screen background. The left half lists
 * ScoreManager's classicScores under the endlessmode header image, and the right half lists
 * taskScores under the classicmode header. Each half is a top-aligned table with a Date and Score
 * heading row and then one row per stored entry, so an empty list shows only the headings. The
 * back key returns to a new MenuScreen.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.valsarex.superpika.res.ScoreManager;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class ScoreScreen extends StageScreen {

    @Override
    public void init() {
    	CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
        bg.width = TnE.screenWidth();
        bg.height = TnE.screenHeight();
        bg.x = 0;
        bg.y = 0;
        getBottomLayer().addActor(bg);
		
        
        // =========================================================
        // Endless mode score
        // =========================================================
        CustomImage endlessMode = UIUtils.createImage("endlessmode", "endlessmode");
        endlessMode.x = 10 * TnE.scaleX();
        endlessMode.y = TnE.screenHeight() - endlessMode.height - 10 * TnE.scaleY();
        getMiddleLayer().addActor(endlessMode);
        
        Table endlessWindow = new Table();
        endlessWindow.width = TnE.screenWidth()/2.0f;
        // Height is the screen minus the header image and an unscaled 5-pixel margin, so with top
        // alignment the rows begin just below the header.
        endlessWindow.height = TnE.screenHeight() - endlessMode.height - 5;
        endlessWindow.x = 0;
        endlessWindow.y = 0;
        // top alignment
        endlessWindow.align(2);
        endlessWindow.row();
        // 8 is left alignment
        endlessWindow.add(new Label("Date", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE))).minWidth((int)TnE.screenWidth() / 4).padRight(10).align(8);
        endlessWindow.add(new Label("Score", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE)));
        // Rows follow the list's stored order; each shows the date through dateToStr in pink and
        // the score in magenta.
        for(int i=0; i<ScoreManager.get().classicScores.size; i++) {
        	ScoreManager.ScoreInfo info = ScoreManager.get().classicScores.get(i);
        	endlessWindow.row();
        	endlessWindow.add(new Label(ScoreManager.get().dateToStr(info.date), new Label.LabelStyle(TnE.font("debussy26"), Color.PINK))).padRight(10).align(8);
        	endlessWindow.add(new Label("" + info.score, new Label.LabelStyle(TnE.font("debussy26"), Color.MAGENTA)));
        }
        getBottomLayer().addActor(endlessWindow);
        
        
        // =========================================================
        // Classic mode score
        // =========================================================
        CustomImage classicMode = UIUtils.createImage("classicmode", "classicmode");
        classicMode.x = TnE.screenWidth() - classicMode.width - 10 * TnE.scaleX();
        classicMode.y = TnE.screenHeight() - classicMode.height - 10 * TnE.scaleY();
        getMiddleLayer().addActor(classicMode);
        
        Table taskWindow = new Table();
        taskWindow.width = TnE.screenWidth()/2.0f;
        taskWindow.height = TnE.screenHeight() - classicMode.height - 5;
        // The right table starts at mid-screen and mirrors the left one's layout.
        taskWindow.x = TnE.screenWidth()/2.0f;
        taskWindow.y = 0;
        taskWindow.align(2);
        taskWindow.row();
        taskWindow.add(new Label("Date", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE))).minWidth((int)TnE.screenWidth() / 4).padRight(10).align(8);
        taskWindow.add(new Label("Score", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE)));
        for(int i=0; i<ScoreManager.get().taskScores.size; i++) {
        	ScoreManager.ScoreInfo info = ScoreManager.get().taskScores.get(i);
        	taskWindow.row();
        	taskWindow.add(new Label(ScoreManager.get().dateToStr(info.date), new Label.LabelStyle(TnE.font("debussy26"), Color.PINK))).padRight(10).align(8);
        	taskWindow.add(new Label("" + info.score, new Label.LabelStyle(TnE.font("debussy26"), Color.MAGENTA)));
        }
        getBottomLayer().addActor(taskWindow);
        
        TnE.getActionResolver().showAds();
    }
    
    @Override
    public void show() {
    	super.show();
    }
    
    @Override
    public void hide() {
    	super.hide();
    }
    
    @Override
    public boolean onKeyDown(int keycode) {
    	// back or escape key
    	if(keycode == 4 || keycode == 131) {
    		// Unlike the menu, the back key here returns to a new MenuScreen with the Transparent
    		// transition instead of exiting, and the key is still passed to the base handler.
    		TnE.setMainScene(new MenuScreen(), TransitionType.Transparent);
        }
    	return super.onKeyDown(keycode);
    }
    
}
