/*
 * Configures the game on the TnE engine: an 800×480 base size, the textures, atlases, fonts and
 * sounds to load under string keys, and the setup that follows loading. onLoadResourceComplete
 * looks those keys up and scales fonts and cells to the screen. It then fills the image packs,
 * scores and levels held in shared singletons and builds the star particle effect. Only after all
 * that does it open the menu screen. dispose frees the effect before the engine's own cleanup.
 */
package com.valsarex.superpika;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.valsarex.superpika.screen.MenuScreen;
import com.caldador.engine.GameOptions;
import com.caldador.engine.TnE;
import com.caldador.engine.android.ActionResolver;
import com.caldador.engine.res.AssetPackage;

public class SuperPikachuGame extends TnE {

    public SuperPikachuGame(ActionResolver resolver) {
        super(resolver);
    }

    @Override
    public void setupGameOptions(GameOptions options) {
        // Landscape base size with a 5:3 ratio; FPS logging is turned off.
        options.defaultWidth = 800;
        options.defaultHeight = 480;
        options.enableFpsLogger = false;
    }

    @Override
    public AssetPackage setupAssets() {
        AssetPackage assets = new AssetPackage();

        // The keys named here are the ones later code fetches by. Atlas keys feed getRegions and
        // font keys feed font() in onLoadResourceComplete, so renaming a key means renaming every
        // place that uses it.
        assets.addTexture("bgTexture", "game/graphics/background.jpg")
                .addTexture("dlgTexture", "game/graphics/dlgbg.png")
                .addTexture("titleBlurTexture", "game/graphics/titleblur.png")
                .addTextureAtlas("gameTexture", "game/graphics/game.pack")
                .addTextureAtlas("animalsTexture", "game/graphics/imagepacks/animals.pack")
                .addTextureAtlas("christmasTexture", "game/graphics/imagepacks/christmas.pack")
                .addTextureAtlas("holidaysTexture", "game/graphics/imagepacks/holidays.pack")
                .addTextureAtlas("carsTexture", "game/graphics/imagepacks/cars.pack")
                .addTextureAtlas("flagsTexture", "game/graphics/imagepacks/flags.pack")
                .addTextureAtlas("foodTexture", "game/graphics/imagepacks/food.pack")
                .addBitmapFont("feast32", "game/fonts/janda32.fnt")
                .addBitmapFont("feast22", "game/fonts/janda22.fnt")
                .addBitmapFont("debussy26", "game/fonts/blow26.fnt")
                .addBitmapFont("debussy16", "game/fonts/janda16.fnt")
                .addSound("sndMatch", "game/sound/match.wav")
                .addSound("sndClick", "game/sound/click.ogg")
                .addSound("sndClock", "game/sound/clock.ogg")
                .addSound("sndGameover", "game/sound/gameover.mp3")
                .addSound("sndSelect", "game/sound/select.wav")
                .addSound("sndWin", "game/sound/win.mp3");

        return assets;
    }

    @Override
    public void onLoadResourceComplete() {
        // initialize colors
        addResource("pink", new Color(255f / 255f, 20f / 255f, 147f / 255f, 1));
        // Channels are written on a 0–255 scale and divided by 255 into libGDX's 0–1 range; for
        // example, light_red's red channel becomes 238/255 ≈ 0.933.
        addResource("light_yellow", new Color(255f / 255f, 255f / 255f, 224f / 255f, 1));
        addResource("light_red", new Color(238f / 255f, 31f / 255f, 7f / 255f, 1));

        // initialize fonts
        float fontScale = scaleX() > scaleY() ? scaleY() : scaleX();
        // fontScale is the smaller of the two axis scales, so scaled text fits both ways: with
        // scales 1.6 and 1.5 the fonts get 1.5. debussy26 is left unscaled. The same value also
        // becomes the cell scale further down.
        font("feast32").setScale(fontScale);
        font("feast22").setScale(fontScale);
        font("debussy16").setScale(fontScale);

        // Load animal set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.ANIMALS.toString(),
                        getRegions("animalsTexture", "animals", 32));

        // Load christmas set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.CHRISTMAS.toString(),
                        getRegions("christmasTexture", "christmas", 32));

        // Load holidays set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.HOLIDAYS.toString(),
                        getRegions("holidaysTexture", "holidays", 29));

        // Load cars set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.CARS.toString(),
                        getRegions("carsTexture", "cars", 32));

        // Load flags set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.FLAGS.toString(),
                        getRegions("flagsTexture", "flags", 39));

        // Load food set.
        ResourceHolder
                .get()
                .imagesManager
                .loadImagePack(ImagesManager.ImagePackEnum.FOOD.toString(),
                        getRegions("foodTexture", "food", 32));

        // Scale of cell follows the font scale
        ResourceHolder.get().cellScale = fontScale;

        // Read score
        ScoreManager.get().loadScores(getPreference());

        // Read level
        PuzzleLevelPack.loadLevel("game/level/level.json");
        // Read scores and load unlocked levels
        PuzzleLevelPack.get().loadScores(getPreference());
        // Unlocked levels are read from the same preferences as the scores, after level.json has
        // been loaded into PuzzleLevelPack.
        PuzzleLevelPack.get().loadUnlocked(getPreference());

        // Load effects
        ParticleEffect effect = new ParticleEffect();
        // The effect file is read from internal assets, with game/graphics as the folder its
        // images come from. Because it is built here rather than listed in setupAssets, dispose
        // frees it explicitly.
        effect.load(Gdx.files.internal("game/graphics/starParticle"), Gdx.files
                .internal("game/graphics"));
        addResource("starParticle", effect);

        // The menu opens last, after every color, font, image pack, score, level and effect above
        // has been set up.
        setMainScene(new MenuScreen());
    }

    @Override
    public String getAppName() {
        return "HexaGemsGame";
    }

    @Override
    public void dispose() {
        // dispose effect
        particle("starParticle").dispose();
        // The star effect is freed before the base class disposes of the rest.
        super.dispose();
    }
}
