package com.caldador.engine;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen on its own stage of screen size, with three layers drawn bottom to top. Actors may be
 * added from the constructor on; init() runs once, when the screen is first shown.
 */
public abstract class StageScreen {
	public Stage stage;
	public boolean isPause;
	boolean initialized;

	private Group bottomLayer;
	private Group middleLayer;
	private Group topLayer;

	public StageScreen() {
		stage = new Stage(TnE.screenWidth(), TnE.screenHeight(), false);
		bottomLayer = new Group("bottomLayer");
		middleLayer = new Group("middleLayer");
		topLayer = new Group("topLayer");
		stage.addActor(bottomLayer);
		stage.addActor(middleLayer);
		stage.addActor(topLayer);
	}

	public abstract void init();

	public void show() {
	}

	public void hide() {
	}

	public void update(float delta) {
		stage.act(delta);
	}

	public void render(float delta) {
		stage.draw();
	}

	/**
	 * isFramework is true when the app itself is paused, false for the game's own pause.
	 */
	public void pause(boolean isFramework) {
		isPause = true;
	}

	public void resume() {
		isPause = false;
	}

	/**
	 * Whether the screen goes on by itself when the app comes back.
	 */
	public boolean isAutoResume() {
		return true;
	}

	public boolean onKeyDown(int keycode) {
		return false;
	}

	public Group getBottomLayer() {
		return bottomLayer;
	}

	public Group getMiddleLayer() {
		return middleLayer;
	}

	public Group getTopLayer() {
		return topLayer;
	}
}
