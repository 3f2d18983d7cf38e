/*
 * Runs the timed classic mode on top of the base game screen. The constructor splits a running
 * level count into a level from 0 to 8 and a round. initGame fills the playable cells from a
 * random image set and starts the timer, and update then drives a state machine each frame. A
 * matched pair moves from drawPathFinish to afterClearMatch, where onFixBoard shifts tiles through
 * BoardUtils.fixMatrix, and then to afterFixBoard. When the timer runs out, onGameOver saves the
 * score; when the board is cleared, onLevelFinish opens a popup that can start the next level with
 * the bonus added to the score.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.model.SwapInfo;
import com.valsarex.superpika.popup.GameOverPopup;
import com.valsarex.superpika.popup.LevelFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.valsarex.superpika.ui.CellActor;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

import java.util.Date;

public class ClassicGameScreen extends BaseGameScreen {
	int level = 0;
	int round = 0;
	public ClassicGameScreen(ImagesManager.ImagePackEnum selectedImagePack, int level, int curScore) {
		super(selectedImagePack);
		// Example: a running count of 11 gives level 2 and round 1, so the label reads LEVEL 3 and
		// the time table is read at index 2.
		this.level = level % 9;
		this.round = level / 9;
		this.score = curScore;
	}

	@Override
	protected void initMode() {
		modeImg = UIUtils.createImage("classicmode", "endlessmode");
		modeImg.width = 125 * TnE.scaleX();
		modeImg.height = 50 * TnE.scaleY();
		modeImg.x = 5 * TnE.scaleX();
		modeImg.y = TnE.screenHeight() - modeImg.height - 10 * TnE.scaleY();
		getBottomLayer().addActor(modeImg);
	}
	@Override
	protected void initTimerBar() {
		// The number shown restarts at LEVEL 1 each round. The label is placed under modeImg, so
		// initMode must have run first.
		Label lblLvlText = new Label("LEVEL " + (level+1), new Label.LabelStyle(TnE.font("feast32"), TnE.color("pink")));
		lblLvlText.width = 125 * TnE.scaleX();
		lblLvlText.height = 50 * TnE.scaleY();
		lblLvlText.x = TnE.scaleX() * 10;
		// Alignment 1 is libgdx's centre alignment.
		lblLvlText.setAlignment(1);
		lblLvlText.y = modeImg.y - lblLvlText.height - TnE.scaleY() * 10;
		
		getTopLayer().addActor(lblLvlText);
		
		timerBar.x = 5 * TnE.scaleX();
		timerBar.y = lblLvlText.y - timerBar.height - TnE.scaleY() * 10;
		getBottomLayer().addActor(timerBar);
		
	}
	
	
		
	@Override
	public void initGame() {
		// Asks for 27 image types. The loop sets only rows 1 to 7 and columns 1 to 10, so the
		// border indices 0, 8, 0 and 11 are left untouched here.
		IntArray arr = ResourceHolder.get().imagesManager.randImageArray(selectedImagePack.toString(), 27);
		board.generateBoard(arr);
		for (int i=0; i<9; i++) {
			for (int j=0; j<12; j++) {
				if(i>0 && i<=7 && j>0 && j<=10) {
					cells[i][j].setType(selectedImagePack.toString(), board.cells[i][j]);
					cells[i][j].visible = true;
				}
			}
		}
		// Each round takes 5 off the table time. Level index 2 in round 1 gets
		// CLASSIC_LEVEL_TIME[2] - 5, and nothing here keeps the value positive in later rounds.
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level] - round * 5);
		gameState = GameStateEnum.waitInput;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		// Once either end state is set, the timer and the state machine stop, so each end popup is
		// opened only once.
		if (gameState == GameStateEnum.gameOver || gameState == GameStateEnum.levelFinish) {
			return;
		}
		timerBar.update(delta);
		// The timer is checked before the win, so if both happen in the same frame the result is
		// game over.
		if (timerBar.isGameOver()) {
			gameState = GameStateEnum.gameOver;
			onGameOver();
		}
		else if (BoardUtils.isFinished(board)) { // win
			gameState = GameStateEnum.levelFinish;
			onLevelFinish();
		}
		if (gameState == GameStateEnum.drawPathFinish)
			onClearMatch(); // draw path completed .
		else if (gameState == GameStateEnum.afterClearMatch) // after remove matched successful .
			onFixBoard(); // fix matrix .
		else if (gameState == GameStateEnum.afterFixBoard) // after fix matrix sucessful
			if (!BoardUtils.isFinished(board))
				onRepairBoard();
			else
				gameState = GameStateEnum.levelFinish;

	}
	@Override
	public void onFixBoard() {
		// Holds waitProcessing while the swaps are applied. Setting afterFixBoard at the end lets
		// the next update run the repair or finish step.
		gameState = GameStateEnum.waitProcessing;
		swaps.clear();
		BoardUtils.fixMatrix(board, level, swaps);
		if (swaps.size > 0) {
			for (int i = 0; i < swaps.size; i++) {
				SwapInfo swap = swaps.get(i);
				// Each swap moves the tile drawn at (x1,y1) to (x2,y2). The target takes the
				// source type and is reset to unscaled and fully opaque, and the source is hidden.
				CellActor cell1 = cells[swap.x1][swap.y1];
				CellActor cell2 = cells[swap.x2][swap.y2];
				int type1 = cell1.type;
				cell2.setType(selectedImagePack.toString(), type1);
				cell2.visible = true;
				cell2.scaleX = 1;cell2.scaleY = 1;
				cell2.color.set(1, 1, 1, 1);
				cell1.visible = false;
			}			
		}
		gameState = GameStateEnum.afterFixBoard; // change state
	}

	@Override
	public void onLevelFinish() {
		TnE.getActionResolver().showAds();
		if (TnE.isSoundOn()) TnE.getSoundManager().playSound("sndWin");
		// The bonus from the base class is added to the score, and the total is carried into the
		// next screen.
		final int bonus = (int) getBonus();
		final int totalScore = bonus + score;
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level]);
		PopupLayer popup = new LevelFinishPopup(score, bonus, false);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int id) {
				// Button id 1 goes on to the next level, id 2 returns to the menu, and any other
				// id is ignored.
				switch(id) {
				case 1:
					
					TnE.closePopup();
					// level is already 0 to 8 here, so the passes are added back and the
					// constructor wraps 9 to level 0 of the next round.
					level++;
					TnE.setMainScene(new ClassicGameScreen(selectedImagePack, round * 9 + level, totalScore));
					break;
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
		TnE.getActionResolver().showAds();
		if (TnE.isSoundOn()) TnE.getSoundManager().playSound("sndGameover");
		// Stays -1 when no classic score is stored. It is read before the current score is added,
		// so the popup compares against the earlier first entry.
		int highScore = -1;
		if (ScoreManager.get().classicScores.size > 0) {
			highScore = ScoreManager.get().classicScores.get(0).score;
		}
		ScoreManager.ScoreInfo scoreInfo = new ScoreManager.ScoreInfo();
		scoreInfo.date = new Date();
		scoreInfo.score = score;
		ScoreManager.get().addClassicScore(scoreInfo);
		// The score list is written to preferences straight away, before the popup opens.
		ScoreManager.get().saveScores(TnE.getPreference());
		
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level]);
		PopupLayer popup = new GameOverPopup(score, highScore);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int id) {
				switch(id) {
				case 1:
					
					TnE.closePopup();
					// Retrying starts again at level 0 of round 0 with a score of 0.
					TnE.setMainScene(new ClassicGameScreen(selectedImagePack, 0, 0));
					break;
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
}
