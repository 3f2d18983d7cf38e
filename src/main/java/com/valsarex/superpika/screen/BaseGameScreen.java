/*
 * Runs one board game screen: a 9 by 12 grid of CellActors mirrors the Board's cell values, with a
 * one-cell ring kept empty around the playable 7 by 10 area. The cell click listener selects two
 * cells and, if they share a type and BoardUtils.getPaths finds a route, draws that route as
 * fading lines and sets gameState to drawPathFinish. onClearMatch then animates the pair away,
 * zeroes both board entries, adds score and sets afterClearMatch. gameState is the shared gate:
 * clicks are handled only in waitInput, and each timed tween callback moves the state on. Particle
 * effects are stepped in update and drawn in render.
 */
package com.valsarex.superpika.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.valsarex.superpika.event.LightEvent;
import com.valsarex.superpika.model.Board;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Cell;
import com.valsarex.superpika.model.SwapInfo;
import com.valsarex.superpika.popup.PausePopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.ui.CellActor;
import com.valsarex.superpika.ui.Line;
import com.valsarex.superpika.ui.TimerBar;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class BaseGameScreen extends StageScreen {
	// game data
	Board board;
	/**
	 * Path segments currently on screen; clearPath fades them out and empties this list.
	 */
	Array<Line> lines;
	CellActor[][] cells;
	Array<SwapInfo> swaps;
	float CELL_SIZE;
	float PANEL_WIDTH;
	float PANEL_HEIGHT;
	float START_X;
	float START_Y;
	/**
	 * Clicks are ignored unless this is waitInput, so every animation sets waitProcessing first
	 * and a delayed callback moves it on.
	 */
	GameStateEnum gameState = GameStateEnum.initializing;
	/**
	 * Hints left; onHint decrements it, and at zero the hint button is greyed and loses its
	 * listener.
	 */
	int numHint = 2;

	CustomImage selectedImg;
	/**
	 * First and second picks of the click listener; both stay set after a path is drawn so that
	 * onClearMatch can remove that pair.
	 */
	CellActor selectedCell1;
	CellActor selectedCell2;

	// image pack
	ImagesManager.ImagePackEnum selectedImagePack;

	// description
	CustomImage modeImg;
	Label lblScore;
	Label lblNumHint;

	// hint
	CustomImage hintCell1;
	CustomImage hintCell2;
	CustomButton btnHint;
	// control
	TimerBar timerBar;
	/**
	 * A hint subtracts 30 and a cleared pair adds 20; nothing keeps the value from going below
	 * zero.
	 */
	int score;

	// effect
	Array<ParticleEffect> particleEffects;

	public BaseGameScreen(ImagesManager.ImagePackEnum selectedImagePack) {
		this.selectedImagePack = selectedImagePack;

		board = new Board();
		lines = new Array<Line>();

		// Rows 0 and 8 and columns 0 and 11 form an empty border that paths may pass through, so
		// actors exist only for rows 1..7 and columns 1..10, matching a panel 10 cells wide and 7
		// high.
		cells = new CellActor[9][12];
		swaps = new Array<SwapInfo>();

		// layout
		CELL_SIZE = 65 * ResourceHolder.get().cellScale;
		// With cellScale 1, CELL_SIZE is 65 and the panel is 650 by 455.
		PANEL_WIDTH = CELL_SIZE * 10;
		PANEL_HEIGHT = CELL_SIZE * 7;

		// START_X puts the panel's right edge 12 scaled units from the screen edge; START_Y is the
		// panel's top edge when the panel is centered vertically.
		START_X = TnE.screenWidth() - PANEL_WIDTH - 12 * TnE.scaleX();
		START_Y = (TnE.screenHeight() - PANEL_HEIGHT) / 2 + PANEL_HEIGHT;

		for (int i = 0; i < 9; ++i) {
			for (int j = 0; j < 12; ++j) {
				// border cells have no actor
				if (i == 0 || i > 7 || j == 0 || j > 10)
					continue;

				cells[i][j] = new CellActor("cell_" + i + "_" + j, i, j,
						CELL_SIZE, CELL_SIZE);
				cells[i][j].visible = false;
				// Column 1 starts at START_X and row 1 sits just under START_Y, so row 7 ends at
				// START_Y - 7 * CELL_SIZE, the panel's bottom.
				cells[i][j].x = START_X + CELL_SIZE * (j - 1);
				cells[i][j].y = START_Y - CELL_SIZE * i;
				cells[i][j].setClickListener(cellClickListener);

				getMiddleLayer().addActor(cells[i][j]);
			}
		}

		selectedImg = UIUtils.createImage("cellselect", "cellselect");
		// The overlay is 75 scaled units against a 65 unit cell, so when centered it overhangs
		// each side by 5; the origin is set to its center.
		selectedImg.width = 75 * ResourceHolder.get().cellScale;
		selectedImg.height = selectedImg.width;
		selectedImg.originX = selectedImg.width / 2;
		selectedImg.originY = selectedImg.height / 2;
		selectedImg.visible = false;
		getTopLayer().addActor(selectedImg);

		// Both hint overlays reuse the selection image and its sizes so that they line up with
		// cells the same way.
		hintCell1 = UIUtils.createImage("cellselect", "cellselect");
		hintCell1.width = 75 * ResourceHolder.get().cellScale;
		hintCell1.height = selectedImg.width;
		hintCell1.originX = selectedImg.width / 2;
		hintCell1.originY = selectedImg.height / 2;
		hintCell1.visible = false;
		getTopLayer().addActor(hintCell1);

		hintCell2 = UIUtils.createImage("cellselect", "cellselect");
		hintCell2.width = 75 * ResourceHolder.get().cellScale;
		hintCell2.height = selectedImg.width;
		hintCell2.originX = selectedImg.width / 2;
		hintCell2.originY = selectedImg.height / 2;
		hintCell2.visible = false;
		getTopLayer().addActor(hintCell2);

		timerBar = new TimerBar(TnE.scaleX() * 125, TnE.scaleY() * 20, 100);

		particleEffects = new Array<ParticleEffect>();

	}

	/**
	 * Each call adds one effect at (x, y); update drops it from particleEffects once isComplete
	 * reports true.
	 */
	public ParticleEffect addEffect(float x, float y) {
		ParticleEffect eff = new ParticleEffect(TnE.particle("starParticle"));
		eff.start();
		eff.setDuration(500);
		eff.setPosition(x, y);

		particleEffects.add(eff);
		return eff;
	}

	private void initScore() {
		Label lblScoreText = new Label("SCORE", new Label.LabelStyle(
				TnE.font("feast32"), TnE.color("pink")));
		lblScoreText.setAlignment(1);
		getTopLayer().addActor(lblScoreText);

		lblScore = new Label("" + score, new Label.LabelStyle(TnE.font("feast32"),
				Color.WHITE));
		lblScore.setAlignment(1);
		getTopLayer().addActor(lblScore);

		// layout component
		lblScoreText.width = TnE.scaleX() * 125;
		lblScoreText.height = TnE.scaleY() * 30;
		lblScoreText.x = TnE.scaleX() * 5;
		// Stacks the caption below the timer bar, so timerBar must already be placed; init calls
		// initTimerBar before initScore for this reason.
		lblScoreText.y = timerBar.y - lblScoreText.height - 10 * TnE.scaleY();

		lblScore.width = TnE.scaleX() * 130;
		lblScore.height = TnE.scaleY() * 30;
		lblScore.x = TnE.scaleX() * 5;
		lblScore.y = lblScoreText.y - lblScore.height - 10 * TnE.scaleY();
	}

	@Override
	public void init() {
		CustomImage bg = new CustomImage(new TextureRegion(
				TnE.texture("bgTexture")));
		bg.width = TnE.screenWidth();
		bg.height = TnE.screenHeight();
		bg.x = 0;
		bg.y = 0;
		getBottomLayer().addActor(bg);

		// background
		CustomImage panelBg = UIUtils.createImage("panelbg", "panelbg");
		panelBg.width = PANEL_WIDTH;
		panelBg.height = PANEL_HEIGHT;
		panelBg.x = START_X;
		panelBg.y = (TnE.screenHeight() - panelBg.height) / 2;
		panelBg.color.set(Color.LIGHT_GRAY.r, Color.LIGHT_GRAY.g,
				Color.LIGHT_GRAY.b, 0.4f);
		getBottomLayer().addActor(panelBg);

		// init objects
		initMode();
		// Mode, level label and timer bar are set up before the score, because initScore reads
		// timerBar.y; initGame runs last, once all widgets exist.
		initLevelLabel();
		initTimerBar();
		initScore();

		// create UI component
		initHint();
		initPause();

		initGame();

		TnE.getActionResolver().hideAds();
	}

	private void initPause() {
		// pause
		CustomButton pauseBtn = UIUtils.createButton("pausebtn", "pausebtn");
		pauseBtn.width = 125 * TnE.scaleX();
		pauseBtn.height = 50 * TnE.scaleY();
		pauseBtn.x = TnE.scaleX() * 5;
		pauseBtn.y = 20 * TnE.scaleY();

		pauseBtn.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				// Passes false, unlike the engine-triggered pause reached through TnE.doPause on
				// the back key.
				pause(false);
			}
		});

		getTopLayer().addActor(pauseBtn);
	}

	private void initHint() {
		btnHint = UIUtils.createButton("hintbg", "hintbg");
		btnHint.width = 125 * TnE.scaleX();
		btnHint.height = 50 * TnE.scaleY();
		btnHint.x = TnE.scaleX() * 5;
		btnHint.y = 80 * TnE.scaleY();
		btnHint.setClickListener(new ClickListener() {

			@Override
			public void click(Actor actor, float x, float y) {
				onHint();
			}
		});

		getTopLayer().addActor(btnHint);

		CustomImage hintIcon = UIUtils.createImage("hint", "hint");
		hintIcon.x = btnHint.x + 10 * TnE.scaleX();
		hintIcon.y = btnHint.y + (btnHint.height - hintIcon.height) / 2;
		getTopLayer().addActor(hintIcon);

		lblNumHint = new Label("" + numHint, new Label.LabelStyle(
				TnE.font("feast32"), new Color(65f / 255f, 76f / 255f, 190f / 255f, 1)));
		lblNumHint.width = 60 * TnE.scaleX();
		lblNumHint.height = btnHint.height;
		lblNumHint.x = btnHint.x + btnHint.width / 2 + 10 * TnE.scaleX();
		lblNumHint.y = btnHint.y;
		getTopLayer().addActor(lblNumHint);
	}

	private void onHint() {
		// The score penalty and the flashing overlays apply only when a pair is found, but numHint
		// drops on every press.
		SwapInfo swap = BoardUtils.findTwin(board);
		if (swap != null) {
			CellActor c1 = cells[swap.x1][swap.y1];
			CellActor c2 = cells[swap.x2][swap.y2];

			// Centers each overlay on its cell the same way selectCell does, then flashes it.
			hintCell1.x = c1.x + (c1.width - hintCell1.width) / 2;
			hintCell1.y = c1.y + (c1.height - hintCell1.height) / 2;
			hintCell1.visible = true;
			TnE.getFlashObjectManager().addObj(
					hintCell1,
					new Color[] { TnE.color("light_red"),
							TnE.color("light_yellow") }, 0.4f);

			hintCell2.x = c2.x + (c2.width - hintCell2.width) / 2;
			hintCell2.y = c2.y + (c2.height - hintCell2.height) / 2;
			hintCell2.visible = true;
			TnE.getFlashObjectManager().addObj(
					hintCell2,
					new Color[] { TnE.color("light_red"),
							TnE.color("light_yellow") }, 0.4f);

			// The hint hides itself after a delay of 5000; onClearMatch also calls clearHint, so a
			// match clears it sooner.
			Tween.call(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					clearHint();
				}
			}).delay(5000).start(TnE.getTweenManager());

			// update score
			score -= 30;
			lblScore.setText("" + score);
		}

		numHint--;
		if (numHint <= 0) {
			btnHint.color.set(Color.GRAY);
			btnHint.setClickListener(null);
		}

		lblNumHint.setText("" + numHint);
	}

	private void clearHint() {
		TnE.getFlashObjectManager().removeObj(hintCell1);
		hintCell1.visible = false;

		TnE.getFlashObjectManager().removeObj(hintCell2);
		hintCell2.visible = false;
	}

//------------------------------------------------------------------------
// init function
//------------------------------------------------------------------------
	public void initGame() {
	}

	public void initLevelLabel() {
	}

	protected void initMode() {
	}

	protected void initTimerBar() {
	}

//------------------------------------------------------------------------
// update function
//------------------------------------------------------------------------
	@Override
	public void update(float delta) {
		super.update(delta);

		// update particle effect
		int numParticle = particleEffects.size;
		// Removing at index i shifts the next effect into slot i, so i and the count both step
		// back; for example, with 3 effects and index 1 done, the loop checks the former index 2
		// as the new index 1.
		for (int i = 0; i < numParticle; ++i) {
			particleEffects.get(i).update(delta);
			if (particleEffects.get(i).isComplete()) {
				particleEffects.removeIndex(i);
				i--;
				numParticle--;
			}
		}
	}

	@Override
	public void pause(boolean isFramework) {
		super.pause(isFramework);

		// Once the game is over or the level is finished, only the base pause runs, with no ads
		// and no pause popup.
		if (gameState == GameStateEnum.gameOver
				|| gameState == GameStateEnum.levelFinish)
			return;

		TnE.getActionResolver().showAds();

		isPause = true;
		PopupLayer popup = new PausePopup();
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {

			@Override
			public void onPopupClose(int id) {
				// Popup id 1 resumes play and id 2 goes back to the menu; any other id leaves the
				// screen paused. Setting waitProcessing before leaving keeps late clicks from
				// acting on the board.
				switch (id) {
				case 1:
					TnE.getActionResolver().hideAds();
					resume();
					break;
				case 2:
					resume();
					gameState = GameStateEnum.waitProcessing;
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});

		TnE.openPopup(popup);
	}

	public void resume() {
		// Does nothing unless this screen opened the pause popup, so repeated calls are harmless.
		if (isPause) {
			TnE.closePopup();

			if (TnE.isPause()) {
				TnE.doResume();
			}

			isPause = false;
		}
	}

//------------------------------------------------------------------------
// game flow control
//------------------------------------------------------------------------
	public void onClearMatch() {
		if (TnE.isSoundOn())
			TnE.getSoundManager().playSound("sndMatch");

		// Requires both selectedCell fields to be set, as the click listener leaves them after a
		// path is drawn; waitProcessing keeps them from changing until the cleanup callback clears
		// them.
		gameState = GameStateEnum.waitProcessing;
		final CellActor cell1 = selectedCell1;
		final CellActor cell2 = selectedCell2;

		// All four tweens run together over 200, shrinking and fading both cells at once.
		Timeline.createParallel()
				.push(Tween.to(cell1, ActorAccessor.SCALE, 200)
						.target(0, 0))
				.push(Tween.to(cell1, ActorAccessor.ALPHA, 200).target(
						0))
				.push(Tween.to(cell2, ActorAccessor.SCALE, 200)
						.target(0, 0))
				.push(Tween.to(cell2, ActorAccessor.ALPHA, 200).target(
						0)).beginParallel().start(TnE.getTweenManager());

		// Particles start almost at once, at each cell's origin, while the cells shrink.
		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				addEffect(cell1.x + cell1.originX, cell1.y + cell1.originY);
				addEffect(cell2.x + cell2.originX, cell2.y + cell2.originY);
			}
		}).delay(10).start(TnE.getTweenManager());

		// Runs at 210, just after the 200 fade, and restores scale and color so the hidden actors
		// can be shown again as new cells.
		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				cell1.visible = false;
				cell1.scaleX = 1;
				cell1.scaleY = 1;
				cell1.color.set(1, 1, 1, 1);

				cell2.visible = false;
				cell2.scaleX = 1;
				cell2.scaleY = 1;
				cell2.color.set(1, 1, 1, 1);

				// Reads the fields, not the captured copies; they are the same actors because no
				// click is handled while the state is waitProcessing.
				board.cells[selectedCell1.row][selectedCell1.col] = 0;
				board.cells[selectedCell2.row][selectedCell2.col] = 0;

				selectedCell1 = null;
				selectedCell2 = null;

				onAddScore(20);

				gameState = GameStateEnum.afterClearMatch;
			}
		}).delay(210).start(TnE.getTweenManager());

		// Path lines and hint overlays are removed right away, not after the delayed cleanup.
		clearPath();
		clearHint();
	}

	public void onAddScore(int addScore) {
		this.score += addScore;
		lblScore.setText("" + score);
	}

	public void onFixBoard() {
	}

	protected void onRepairBoard() {
		gameState = GameStateEnum.waitProcessing;
		// When no repair is needed, input resumes at once; otherwise it resumes only after the
		// animation below.
		if (BoardUtils.isNeedRepair(board)) {
			Timeline dimTimeline = Timeline.createParallel();
			Timeline brightTimeline = Timeline.createParallel();

			for (int i = 0; i < 9; ++i) {
				for (int j = 0; j < 12; ++j) {
					if (i == 0 || i > 7 || j == 0 || j > 10)
						continue;

					if (!cells[i][j].visible)
						continue;

					// Only visible cells pulse: each dims to 0.4 over 100, then brightens back to
					// 1 over another 100, so the sequence lasts 200.
					dimTimeline.push(Tween.to(cells[i][j],
							ActorAccessor.ALPHA, 100).target(0.4f));
					brightTimeline.push(Tween.to(cells[i][j],
							ActorAccessor.ALPHA, 100).target(1f));
				}
			}

			// notify
			dimTimeline.beginParallel().end();
			brightTimeline.beginParallel().end();
			Timeline.createSequence().push(dimTimeline).push(brightTimeline)
					.start(TnE.getTweenManager());

			// swap two cells to repair the board
			Tween.call(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Assumes repairMatrix returns a swap whenever isNeedRepair was true; a null
					// here would throw.
					SwapInfo swap = BoardUtils.repairMatrix(board);
					CellActor cell1 = cells[swap.x1][swap.y1];
					CellActor cell2 = cells[swap.x2][swap.y2];
					int type1 = cell1.type;
					int type2 = cell2.type;
					// Actor types and board values are both swapped, keeping the drawn grid and
					// board.cells in step.
					cell1.setType(selectedImagePack.toString(), type2);
					cell2.setType(selectedImagePack.toString(), type1);

					// swap board data
					int oldData = board.cells[swap.x1][swap.y1];
					board.cells[swap.x1][swap.y1] = board.cells[swap.x2][swap.y2];
					board.cells[swap.x2][swap.y2] = oldData;
				}
			}).delay(120).start(TnE.getTweenManager());

			// At 220 the 200 pulse is over, so the board takes clicks again.
			Tween.call(new TweenCallback() {

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					gameState = GameStateEnum.waitInput;
				}
			}).delay(220).start(TnE.getTweenManager());
		} else
			gameState = GameStateEnum.waitInput;
	}

	public float getBonus() {
		// Five points per remaining timer unit; a remaining value of 12 gives 60.
		return (timerBar.getRemain() * 5);
	}

	public void onLevelFinish() {
	}

	public void onGameOver() {
	}

//------------------------------------------------------------------------
// control function
//------------------------------------------------------------------------

	@Override
	public boolean isAutoResume() {
		return false;
	}

	@Override
	public void hide() {
		TnE.removeUpdatable("Light_Event");
	}

	@Override
	public void show() {
		// Registered under the same key that hide removes, so both keys must stay equal.
		TnE.addUpdatable("Light_Event", new LightEvent(getTopLayer()));
	}

	private void selectCell(CellActor cell) {
		// Centers the larger overlay on the cell; with cellScale 1 it sits 5 units out on each
		// side.
		selectedImg.x = cell.x + (cell.width - selectedImg.width) / 2;
		selectedImg.y = cell.y + (cell.height - selectedImg.height) / 2;

		selectedImg.visible = true;

		TnE.getFlashObjectManager().addObj(
				selectedImg,
				new Color[] { TnE.color("light_red"),
						TnE.color("light_yellow") }, 0.4f);
	}

	private void clearSelect() {
		selectedImg.visible = false;
		TnE.getFlashObjectManager().removeObj(selectedImg);
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// draw particle effect
		TnE.getBatch().begin();
		for (int i = 0; i < particleEffects.size; ++i) {
			particleEffects.get(i).draw(TnE.getBatch());
		}
		TnE.getBatch().end();
	}

	@Override
	public boolean onKeyDown(int keycode) {
		// back or escape key
		if (keycode == 4 || keycode == 131) {
			// Goes through the engine's pause rather than calling pause directly, and the key is
			// still passed to the base handler.
			TnE.doPause();
		}
		return super.onKeyDown(keycode);
	}

	private ClickListener cellClickListener = new ClickListener() {

		@Override
		public void click(Actor actor, float x, float y) {
			if (gameState != GameStateEnum.waitInput)
				return;

			// Switching state first means that any further click is ignored until a branch below
			// restores waitInput.
			gameState = GameStateEnum.waitProcessing;
			CellActor cell = (CellActor) actor;

			if (selectedCell1 == null) {
				if (TnE.isSoundOn())
					TnE.getSoundManager().playSound("sndSelect");
				selectedCell1 = cell;
				selectCell(cell);

				gameState = GameStateEnum.waitInput;
			} else {
				// Every branch except a found path clears both picks and reopens input; after a
				// found path, drawPath later sets drawPathFinish instead.
				selectedCell2 = cell;

				// check same cell
				if (selectedCell1 == selectedCell2) {
					if (TnE.isSoundOn())
						TnE.getSoundManager().playSound("sndSelect");
					clearSelect();

					selectedCell1 = null;
					selectedCell2 = null;
					gameState = GameStateEnum.waitInput;
				} else if (selectedCell1.type == selectedCell2.type) {
					Cell c1 = new Cell(selectedCell1.row, selectedCell1.col);
					Cell c2 = new Cell(selectedCell2.row, selectedCell2.col);

					// get path
					Array<Cell> path = BoardUtils.getPaths(board, c1, c2);
					if (path != null) {
						clearSelect();
						drawPath(path);
					} else {
						if (TnE.isSoundOn())
							TnE.getSoundManager().playSound("sndSelect");
						clearSelect();
						selectedCell1 = null;
						selectedCell2 = null;

						gameState = GameStateEnum.waitInput;
					}
				} else {
					if (TnE.isSoundOn())
						TnE.getSoundManager().playSound("sndSelect");
					clearSelect();
					selectedCell1 = null;
					selectedCell2 = null;

					gameState = GameStateEnum.waitInput;
				}
			}
		}
	};

	/**
	 * A path of n points gives n - 1 segments, each fading in over 200; the state changes at 220,
	 * after the fades end.
	 */
	private void drawPath(Array<Cell> points) {
		for (int i = 0; i < points.size - 1; ++i) {
			Cell p1 = points.get(i);
			Cell p2 = points.get(i + 1);

			Line l = newLine(p1, p2);
			l.setOpacity(0);
			lines.add(l);
			getTopLayer().addActor(l);

			Tween.to(l, ActorAccessor.ALPHA, 200).target(1)
					.start(TnE.getTweenManager());
		}

		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				gameState = GameStateEnum.drawPathFinish;
			}
		}).delay(220).start(TnE.getTweenManager());
	}

	protected void clearPath() {
		// Each fade callback holds its own final reference to l, so clearing the list right after
		// does not stop the removals.
		for (final Line l : lines) {
			Tween.to(l, ActorAccessor.ALPHA, 200).target(0)
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							getTopLayer().removeActor(l);
						}
					}).start(TnE.getTweenManager());
		}
		lines.clear();
	}

	private Line newLine(Cell cell1, Cell cell2) {
		Line l = new Line();

		float x1, y1;
		float x2, y2;

		// get y1
		if (cell1.row == 0)
			y1 = START_Y + TnE.scaleY() * 5;
		else if (cell1.row == 8)
			y1 = TnE.scaleY() * 5;
		else
			y1 = START_Y - CELL_SIZE * (cell1.row - 1) - CELL_SIZE / 2;

		// get x1
		if (cell1.col == 0)
			x1 = START_X - TnE.scaleX() * 10;
		else if (cell1.col == 11)
			x1 = START_X + PANEL_WIDTH + TnE.scaleX() * 3;
		else
			x1 = START_X + CELL_SIZE * (cell1.col - 1) + CELL_SIZE / 2;

		// get y2
		if (cell2.row == 0)
			y2 = START_Y + TnE.scaleY() * 5;
		else if (cell2.row == 8)
			y2 = TnE.scaleY() * 5;
		else
			y2 = START_Y - CELL_SIZE * (cell2.row - 1) - CELL_SIZE / 2;

		// get x2
		if (cell2.col == 0)
			x2 = START_X - TnE.scaleX() * 10;
		else if (cell2.col == 11)
			x2 = START_X + PANEL_WIDTH + TnE.scaleX() * 3;
		else
			x2 = START_X + CELL_SIZE * (cell2.col - 1) + CELL_SIZE / 2;

		l.setPosition(x1, y1, x2, y2);
		l.color.set(Color.YELLOW);

		return l;
	}

}
