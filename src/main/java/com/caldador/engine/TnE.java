/*
 * Runs the game for a libGDX app. create() lets the subclass set options and declare assets, loads
 * them, then calls onLoadResourceComplete. Each render() first applies any pending scene switch,
 * then advances tweens, flashing actors, updatables, the main scene and the popup, and draws them.
 * All state is static and reached through static methods; the constructor resets it, so only the
 * latest instance counts. Input goes to the open popup, else to the main scene.
 */
package com.caldador.engine;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.caldador.engine.android.ActionResolver;
import com.caldador.engine.effect.FlashObjectManager;
import com.caldador.engine.res.AssetPackage;
import com.caldador.engine.service.PeriodUpdatable;
import com.caldador.engine.service.SoundManager;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.ui.ActorAccessor;

/**
 * Game base: loads the asset package, runs one main scene with at most one popup over it, and
 * holds the shared services. Tween times are in milliseconds, everything else in seconds.
 */
public abstract class TnE implements ApplicationListener, InputProcessor {
	private static final String SOUND_KEY = "soundOn";

	private static TnE game;
	private static ActionResolver actionResolver;
	private static GameOptions options;
	private static AssetPackage assets;
	private static Map<String, Object> resources;
	private static TweenManager tweenManager;
	private static FlashObjectManager flashObjectManager;
	private static SoundManager soundManager;
	private static Map<String, PeriodUpdatable> updatables;
	private static SpriteBatch batch;
	private static StageScreen mainScene;
	private static StageScreen nextScene;
	private static TransitionType nextTransition;
	private static PopupLayer popup;
	private static boolean paused;

	private int fpsFrames;
	private float fpsTimer;

	/**
	 * Resets every shared field, so static getters need an instance first; batch and assets stay
	 * null until create().
	 */
	public TnE(ActionResolver resolver) {
		game = this;
		actionResolver = resolver;
		options = new GameOptions();
		assets = null;
		resources = new HashMap<String, Object>();
		tweenManager = new TweenManager();
		flashObjectManager = new FlashObjectManager();
		soundManager = new SoundManager();
		updatables = new LinkedHashMap<String, PeriodUpdatable>();
		batch = null;
		mainScene = null;
		nextScene = null;
		popup = null;
		paused = false;
	}

	public abstract void setupGameOptions(GameOptions options);

	public abstract AssetPackage setupAssets();

	public abstract void onLoadResourceComplete();

	public abstract String getAppName();

	@Override
	public void create() {
		Gdx.input.setInputProcessor(this);
		// Order matters here: options are set before anything reads them, the Actor accessor is
		// registered before any actor tween, and all resources are loaded before
		// onLoadResourceComplete, where the game may build scenes from them.
		setupGameOptions(options);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		batch = new SpriteBatch();

		assets = setupAssets();
		for (Map.Entry<String, String> e : assets.textures.entrySet())
			addResource(e.getKey(), new Texture(Gdx.files.internal(e.getValue())));
		for (Map.Entry<String, String> e : assets.textureAtlases.entrySet())
			addResource(e.getKey(), new TextureAtlas(Gdx.files.internal(e.getValue())));
		for (Map.Entry<String, String> e : assets.bitmapFonts.entrySet())
			addResource(e.getKey(), new BitmapFont(Gdx.files.internal(e.getValue())));
		for (Map.Entry<String, String> e : assets.sounds.entrySet())
			soundManager.addSound(e.getKey(), Gdx.audio.newSound(Gdx.files.internal(e.getValue())));

		onLoadResourceComplete();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		// Switches asked for during the last frame's input or callbacks happen here, outside them.
		applyNextScene();

		// Tween durations are in milliseconds, so the seconds delta is scaled by 1000; a 300 tween
		// lasts 0.3 s.
		tweenManager.update(delta * 1000);
		flashObjectManager.update(delta);
		// A snapshot, so an updatable may add or remove updatables from update without disturbing
		// the map being walked; one removed mid-frame still renders this frame.
		PeriodUpdatable[] list = updatables.values().toArray(new PeriodUpdatable[0]);
		for (PeriodUpdatable u : list)
			u.update(delta);
		// A paused game or scene is not updated but is still drawn; the popup is updated either
		// way, so a pause popup keeps animating.
		if (mainScene != null && !paused && !mainScene.isPause)
			mainScene.update(delta);
		if (popup != null)
			popup.update(delta);

		if (mainScene != null)
			mainScene.render(delta);
		for (PeriodUpdatable u : list)
			u.render(delta);
		if (popup != null)
			popup.render(delta);

		if (options.enableFpsLogger) {
			fpsFrames++;
			fpsTimer += delta;
			// Subtracting 1 rather than zeroing keeps the overshoot: a timer of 1.02 carries 0.02
			// into the next second.
			if (fpsTimer >= 1) {
				Gdx.app.log(getAppName(), "fps: " + fpsFrames);
				fpsFrames = 0;
				fpsTimer -= 1;
			}
		}
	}

	private static void applyNextScene() {
		if (nextScene == null)
			return;
		// mainScene is set before hide, init and show run, so getMainScene() already returns the
		// new scene inside them.
		StageScreen old = mainScene;
		mainScene = nextScene;
		nextScene = null;
		if (old != null)
			old.hide();
		// init runs only on the first switch to a scene; a scene shown again later gets show()
		// alone.
		if (!mainScene.initialized) {
			mainScene.initialized = true;
			mainScene.init();
		}
		mainScene.show();
		// Fade-in: the root's alpha starts at 0 and is tweened to 1 over 300 ms.
		if (nextTransition == TransitionType.Transparent) {
			Group root = mainScene.stage.getRoot();
			root.color.a = 0;
			Tween.to(root, ActorAccessor.ALPHA, 300).target(1).start(tweenManager);
		}
	}

	/**
	 * App pause: the main scene gets pause(true) unless it is already paused.
	 */
	@Override
	public void pause() {
		// A scene the game already paused is not told again, so pause(true) only reaches a running
		// scene.
		if (mainScene != null && !mainScene.isPause)
			mainScene.pause(true);
	}

	@Override
	public void resume() {
		// A scene whose isAutoResume is false keeps isPause set until its resume() is called.
		if (mainScene != null && mainScene.isAutoResume())
			mainScene.resume();
	}

	@Override
	public void dispose() {
		if (popup != null)
			popup.stage.dispose();
		if (mainScene != null)
			mainScene.stage.dispose();
		if (assets != null) {
			for (String key : assets.textures.keySet())
				texture(key).dispose();
			for (String key : assets.textureAtlases.keySet())
				((TextureAtlas) resources.get(key)).dispose();
			for (String key : assets.bitmapFonts.keySet())
				font(key).dispose();
		}
		soundManager.dispose();
		if (batch != null)
			batch.dispose();
		tweenManager.killAll();
		flashObjectManager.clearAll();
	}

	/**
	 * Touches go to the open popup, else to the main scene.
	 */
	private static Stage inputStage() {
		if (popup != null)
			return popup.stage;
		return mainScene != null ? mainScene.stage : null;
	}

	/**
	 * Keys go to the open popup, else to the main scene; so back on the pause popup opens no other.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (popup != null)
			return popup.onKeyDown(keycode);
		return mainScene != null && mainScene.onKeyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		Stage s = inputStage();
		return s != null && s.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Stage s = inputStage();
		return s != null && s.touchUp(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Stage s = inputStage();
		return s != null && s.touchDragged(x, y, pointer);
	}

	/**
	 * The switch happens at the start of the next frame: the old scene is hidden, the new one is
	 * initialised once and shown.
	 */
	public static void setMainScene(StageScreen scene) {
		setMainScene(scene, null);
	}

	/**
	 * Only records the request: called twice in one frame, the last scene wins, and a null scene
	 * cancels a pending switch. A null type switches with no fade.
	 */
	public static void setMainScene(StageScreen scene, TransitionType type) {
		nextScene = scene;
		nextTransition = type;
	}

	public static StageScreen getMainScene() {
		return mainScene;
	}

	public static PopupLayer getPopup() {
		return popup;
	}

	public static void openPopup(PopupLayer layer) {
		// Replacing another popup hides it first; reopening the same one skips hide but calls show
		// again, and init still runs only once.
		if (popup != null && popup != layer)
			popup.hide();
		popup = layer;
		if (!layer.initialized) {
			layer.initialized = true;
			layer.init();
		}
		layer.show();
	}

	public static void closePopup() {
		// Cleared before hide runs, so getPopup() is already null inside it and input returns to
		// the main scene.
		PopupLayer old = popup;
		popup = null;
		if (old != null)
			old.hide();
	}

	/**
	 * The game's own pause: the main scene is no longer updated and gets pause(false).
	 */
	public static void doPause() {
		// Repeated calls do nothing, so pause(false) reaches the scene once per pause.
		if (paused)
			return;
		paused = true;
		if (mainScene != null)
			mainScene.pause(false);
	}

	public static void doResume() {
		// Clears only the game flag; render also skips the main scene while its own isPause is
		// set, which the base StageScreen.pause sets and resume clears.
		paused = false;
	}

	public static boolean isPause() {
		return paused;
	}

	public static float screenWidth() {
		return Gdx.graphics.getWidth();
	}

	public static float screenHeight() {
		return Gdx.graphics.getHeight();
	}

	public static float scaleX() {
		// A 1280 pixel wide screen with the default design width of 800 gives 1.6.
		return screenWidth() / options.defaultWidth;
	}

	public static float scaleY() {
		return screenHeight() / options.defaultHeight;
	}

	public static void addResource(String key, Object resource) {
		resources.put(key, resource);
	}

	public static Texture texture(String key) {
		return (Texture) resources.get(key);
	}

	/**
	 * The region of that name in the first loaded atlas that has it.
	 */
	public static TextureRegion textureRegion(String name) {
		// Atlases are searched in declaration order, so a name in two atlases resolves to the
		// earlier one; create() must have loaded them.
		for (String key : assets.textureAtlases.keySet()) {
			TextureRegion region = ((TextureAtlas) resources.get(key)).findRegion(name);
			if (region != null)
				return region;
		}
		return null;
	}

	/**
	 * Regions regionName index 0 to count - 1 of the atlas loaded under atlasKey.
	 */
	public static Array<TextureRegion> getRegions(String atlasKey, String regionName, int count) {
		TextureAtlas atlas = (TextureAtlas) resources.get(atlasKey);
		Array<TextureRegion> regions = new Array<TextureRegion>(count);
		// findRegion yields null for a missing index and that null is added as is, so the array
		// always holds count entries.
		for (int i = 0; i < count; i++)
			regions.add(atlas.findRegion(regionName, i));
		return regions;
	}

	public static BitmapFont font(String key) {
		return (BitmapFont) resources.get(key);
	}

	public static Color color(String key) {
		return (Color) resources.get(key);
	}

	public static ParticleEffect particle(String key) {
		return (ParticleEffect) resources.get(key);
	}

	public static void addUpdatable(String key, PeriodUpdatable updatable) {
		// Any updatable under the same key is ended first; re-adding moves the key to the end of
		// the update and render order.
		removeUpdatable(key);
		updatables.put(key, updatable);
		updatable.start = true;
		updatable.begin();
	}

	public static void removeUpdatable(String key) {
		PeriodUpdatable updatable = updatables.remove(key);
		if (updatable != null) {
			updatable.start = false;
			updatable.end();
		}
	}

	public static Preferences getPreference() {
		return Gdx.app.getPreferences(game.getAppName());
	}

	public static boolean isSoundOn() {
		return getPreference().getBoolean(SOUND_KEY, true);
	}

	public static void toggleSound() {
		Preferences prefs = getPreference();
		prefs.putBoolean(SOUND_KEY, !prefs.getBoolean(SOUND_KEY, true));
		prefs.flush();
	}

	public static SoundManager getSoundManager() {
		return soundManager;
	}

	public static FlashObjectManager getFlashObjectManager() {
		return flashObjectManager;
	}

	public static TweenManager getTweenManager() {
		return tweenManager;
	}

	public static SpriteBatch getBatch() {
		return batch;
	}

	public static ActionResolver getActionResolver() {
		return actionResolver;
	}
}
