/*
 * Timed game mode: a 60-second TimerBar runs down while the board is played, and each onAddScore
 * call adds 3 seconds. The round ends when time runs out or the board is finished. update drives a
 * state machine through gameState: drawPathFinish leads to onClearMatch, afterClearMatch to
 * onFixBoard, and afterFixBoard to onRepairBoard while the board is unfinished. Both endings go
 * through onLevelFinish, which saves the summed score and opens a popup offering a replay or a
 * return to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.popup.TimeFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

import java.util.Date;

public class TimeGameScreen extends BaseGameScreen {
	/**
	 * Round length in seconds, the unit TimerBar counts down in.
	 */
	public static final int GAME_TIME =  60;
	public TimeGameScreen(ImagesManager.ImagePackEnum selectedImagePack){
		super(selectedImagePack);
	}
	@Override
	protected void initMode() {
		modeImg = UIUtils.createImage("classicmode", "classicmode");
		modeImg.width = 125 * TnE.scaleX();
		modeImg.height = 50 * TnE.scaleY();
		modeImg.x = 5*TnE.scaleX();
		modeImg.y = TnE.screenHeight()-modeImg.height - 10*TnE.scaleY();
		getBottomLayer().addActor(modeImg);
	}
	@Override
	protected void initTimerBar() {
		timerBar.x = 5*TnE.scaleX();
		timerBar.y = modeImg.y - timerBar.height - 10*TnE.scaleY();
		getBottomLayer().addActor(timerBar);
	}
	@Override
	public void initGame() {
		IntArray arr = ResourceHolder.get().imagesManager.randImageArray(selectedImagePack.toString(), 27);
		board.generateBoard(arr);
		// only the inner cells are playable; the outer ring stays empty
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 12; j++) {
				if(i > 0 && i <= 7 && j > 0 && j <= 10){
					cells[i][j].setType(selectedImagePack.toString(), board.cells[i][j]);
					cells[i][j].visible = true;
				}
			}
		}
		
		timerBar.reset(GAME_TIME);
		gameState = GameStateEnum.waitInput;
	}
	
	@Override
	public void update(float delta) {
		
		super.update(delta);
		// Once the round has ended, neither the timer nor the state machine advances, so the
		// ending handler runs once.
		if(gameState != GameStateEnum.gameOver && gameState != GameStateEnum.levelFinish){
			timerBar.update(delta);
			
			// Running out of time is checked first, so a board finished in the same frame the
			// clock reaches zero counts as game over.
			if(timerBar.isGameOver()){
				gameState = GameStateEnum.gameOver;
				onGameOver();
			}
			else
				if(BoardUtils.isFinished(board)){
					gameState = GameStateEnum.levelFinish;
					onLevelFinish();
				}
			
			if(gameState == GameStateEnum.drawPathFinish){
				onClearMatch();
			}
			else if(gameState == GameStateEnum.afterClearMatch){
				onFixBoard();
			} else if(gameState == GameStateEnum.afterFixBoard){
				if(!BoardUtils.isFinished(board)){
					onRepairBoard();
				} else
					gameState = GameStateEnum.levelFinish;
			}
		}
	}
	@Override
	public void onAddScore(int addScore) {
		super.onAddScore(addScore);
		timerBar.addTime(3);
	}
	@Override
	public void onFixBoard() {
		this.gameState = GameStateEnum.afterFixBoard;
	}
	@Override
	public void onLevelFinish() {
		TnE.getActionResolver().showAds();
		int bonus = (int) getBonus();
		int totalScore = bonus + score;
		
		
		
		// onGameOver sets gameOver before it calls this method, which selects the game-over sound;
		// a finished board plays the win sound.
		if(gameState == GameStateEnum.gameOver){
			if(TnE.isSoundOn())
				TnE.getSoundManager().playSound("sndGameover");
		} else
			if(TnE.isSoundOn())
				TnE.getSoundManager().playSound("sndWin");
		
		timerBar.reset(GAME_TIME);
		
		// The high score is read before the new score is added, so the popup compares against the
		// earlier first entry. The value -1 means no scores were stored yet.
		int highScore = -1;
		if(ScoreManager.get().taskScores.size > 0 ){
			highScore = ScoreManager.get().taskScores.get(0).score;
		}
		
		ScoreManager.ScoreInfo scoreInfo = new ScoreManager.ScoreInfo();
		scoreInfo.date = new Date();
		scoreInfo.score = totalScore;
		ScoreManager.get().addTaskScore(scoreInfo);
		ScoreManager.get().saveScores(TnE.getPreference());
		
		// The popup receives score and bonus separately, while the saved entry holds their sum.
		PopupLayer popup = new TimeFinishPopup(score, bonus, highScore);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			
			@Override
			public void onPopupClose(int id) {
				switch (id) {
				
				// replay
				case 1:
					TnE.closePopup();
					// Replay builds a new screen with the same image pack rather than resetting
					// this one.
					TnE.setMainScene(new TimeGameScreen(selectedImagePack));
					break;
					
				// back to menu
				case 2:
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;

				default:
					break;
				}
				
			}
		});
		
		TnE.openPopup(popup);
	}
	@Override
	public void onGameOver() {
		onLevelFinish();
	}
}
