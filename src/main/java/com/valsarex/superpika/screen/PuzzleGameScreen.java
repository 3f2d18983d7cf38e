/*
 * Runs one puzzle level. The constructor takes the level's layout, cell count and time limit from
 * PuzzleLevelPack, initGame fills the board and shows its interior cells, and update drives a
 * per-frame state machine that counts down the timer and advances the match states inherited from
 * BaseGameScreen. Finishing the board saves the best score, unlocks the next level and offers to
 * continue; running out of time offers a retry. Both outcomes open a popup whose close id chooses
 * between a new PuzzleGameScreen and the menu, so each attempt is a new screen instance.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.popup.LevelOverPopup;
import com.valsarex.superpika.popup.PuzzleLevelFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.valsarex.superpika.res.ResourceHolder;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

public class PuzzleGameScreen extends BaseGameScreen {

	int level = 0;
    
    PuzzleLevelPack.PuzzleLevel puzzleLevel;

    
    /**
     * level is a zero-based index into PuzzleLevelPack's levels and must be in range, since the
     * level data is fetched here; score starts at 0 for every attempt.
     */
    public PuzzleGameScreen(ImagesManager.ImagePackEnum selectedImagePack, int level) {
		super(selectedImagePack);

		this.level = level;
		score = 0;
		puzzleLevel = PuzzleLevelPack.get().levels.get(this.level);
	}
    
    @Override
    protected void initMode() {
    	modeImg = UIUtils.createImage("puzzlemode", "puzzlemode");
    	modeImg.width = 125*TnE.scaleX();
    	modeImg.height = 50*TnE.scaleY();
    	modeImg.x = 5*TnE.scaleX();
    	// Pinned to the top-left, 10 scaled units below the top edge; initTimerBar stacks its
    	// label and bar beneath it.
    	modeImg.y = TnE.screenHeight() - modeImg.height - 10*TnE.scaleY();
        getBottomLayer().addActor(modeImg);
	}
    
    @Override
    protected void initTimerBar() {
    	// level text label
    	Label lblLvlText = new Label("LEVEL " + (level+1), new Label.LabelStyle(TnE.font("feast32"), TnE.color("pink")));
    	lblLvlText.width = 125.0f*TnE.scaleX();
    	lblLvlText.height = 50.0f*TnE.scaleY();
    	lblLvlText.x = 10.0f*TnE.scaleX();
    	// center alignment
    	lblLvlText.setAlignment(1);
    	// Uses modeImg.y, so modeImg must already be placed by initMode before this runs.
    	lblLvlText.y = modeImg.y - lblLvlText.height - TnE.scaleY()*10.0f;
        getTopLayer().addActor(lblLvlText);
        
        // init timer bar
    	timerBar.x = 5.0f*TnE.scaleX();
    	// The bar goes 10 scaled units under the label, giving a column of image, label and bar
    	// down the left edge.
    	timerBar.y = lblLvlText.y - timerBar.height - TnE.scaleY()*10.0f;
    	getBottomLayer().addActor(timerBar);
	}

	@Override
    public void initGame() {
    	// Asks for numCell - 3 random image ids from the selected pack and hands them, with the
    	// level layout, to the board.
    	IntArray arr = ResourceHolder.get().imagesManager.randImageArray(selectedImagePack.toString(), puzzleLevel.numCell - 3);
    	
    	// Init first
    	board.initBoard(puzzleLevel.data, arr, puzzleLevel.numCell);
    	
    	// Update cells GUI
    	for(int i=0; i<9; i++) {
    		for(int j=0; j<12; j++) {
    			if(i>0 && i<=7 
    					&& j>0 && j<=10
    					&& board.cells[i][j] > 0) {
    				cells[i][j].setType(selectedImagePack.toString(), board.cells[i][j]);
    				cells[i][j].visible = true;
    			}
    		}
    	}
    	
    	timerBar.reset((int)puzzleLevel.time);
    	
    	// now wait user to draw path
    	gameState = GameStateEnum.waitInput;
    }
    
    // ==========================================================
    // general
    // ==========================================================
    
    @Override
    public void update(float delta) {
    	// super.update runs every frame, even after the game ends; only this subclass's logic
    	// stops.
    	super.update(delta);
    	
    	if(gameState == GameStateEnum.gameOver || gameState == GameStateEnum.levelFinish) {
    		return;
    	}
    	
    	// update timer bar
    	timerBar.update(delta);
    	
    	// check gameOver
    	if(timerBar.isGameOver()) {
    		gameState = GameStateEnum.gameOver;
    		onGameOver();
    	} else if(BoardUtils.isFinished(board)) {
    		gameState = GameStateEnum.levelFinish;
    		onLevelFinish();
    	}
    	
    	// These branches see the state left by the checks above; once gameOver or levelFinish is
    	// set, none of them match and no further clearing runs.
    	if(gameState == GameStateEnum.drawPathFinish) {
    		// remove matched cells and path
    		onClearMatch();
    	} else if(gameState == GameStateEnum.afterClearMatch) {
    		// move cell to fix gab
    		onFixBoard();
    	} else if(gameState == GameStateEnum.afterFixBoard) {
    		if(!BoardUtils.isFinished(board)) {
        		// repair board
        		onRepairBoard();
        	} else {
        		gameState = GameStateEnum.levelFinish;
        	}
    	} 
    }
    
    @Override
    public void onFixBoard() {
    	// In this mode no cells are shifted: the state jumps straight to afterFixBoard, where
    	// update chooses between repair and finish.
    	gameState = GameStateEnum.afterFixBoard;
    }
    
    @Override
    public void onLevelFinish() {
    	TnE.getActionResolver().showAds();
    	if(TnE.isSoundOn()) {
    		TnE.getSoundManager().playSound("sndWin");
    	}
    	// save new score
    	int bonus = (int) getBonus();
    	int totalScore = bonus + score;
    	// The previous best is read first, so the popup receives it alongside the new total; only a
    	// higher total replaces it.
    	int oldScore = PuzzleLevelPack.get().puzzleScores[level];
    	if(totalScore > oldScore) {
    		PuzzleLevelPack.get().puzzleScores[level] = totalScore;
    	}
    	// Scores are saved on every finish, even when the best did not change.
    	PuzzleLevelPack.get().saveScores(TnE.getPreference());
    	
    	boolean isFinished = true;
    	// On the last level nothing is unlocked and isFinished stays true; the popup receives that
    	// flag.
    	if(level < PuzzleLevelPack.get().levels.size-1) {
    		// unlock new level
    		PuzzleLevelPack.get().puzzleUnlocked[level+1] = 1;
        	PuzzleLevelPack.get().saveUnlocked(TnE.getPreference());
        	isFinished = false;
    	}
    	
    	timerBar.reset((int)puzzleLevel.time);
    	
    	// The popup receives the score without the bonus, the bonus on its own and the previous
    	// best.
    	PopupLayer popup = new PuzzleLevelFinishPopup(score, bonus, oldScore, isFinished);
    	popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			
			@Override
			public void onPopupClose(int id) {
				switch(id) {
				case 1:
					TnE.closePopup();
					// go to next level
					level++;
					// After the last level play wraps to index 0: with 5 levels, finishing index 4
					// makes level 5, which is not below 5, so level 0 is loaded.
					if(level<PuzzleLevelPack.get().levels.size) {
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					} else {
						level = 0;
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					}
					break;
				case 2:
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});
    	TnE.openPopup(popup);
    }
    
    @Override
    public void onGameOver() {
    	// request show ads when game over
    	TnE.getActionResolver().showAds();
    	if(TnE.isSoundOn()) {
    		TnE.getSoundManager().playSound("sndGameover");
    	}
    	timerBar.reset((int)puzzleLevel.time);
    	PopupLayer popup = new LevelOverPopup(score);
    	popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			
			@Override
			public void onPopupClose(int id) {
				switch(id) {
				case 1:
					TnE.closePopup();
					// A retry builds a new screen for the same level, so the score starts again
					// from 0 and the level is set up anew.
					TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					break;
				case 2:
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});
    	TnE.openPopup(popup);
    }
    
}
