// Stand-in for libGDX 0.9.6 ParticleEffect: an image shown at a place for a duration (no particles are simulated).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * The effect file holds "key: value" lines: "duration: 500" (milliseconds) and "image: star.png"
 * (a file in the images folder); blank lines are skipped.
 */
public class ParticleEffect {
    private TextureRegion image;
    private int duration;
    private float elapsed, x, y;

    public ParticleEffect() {
    }

    public ParticleEffect(ParticleEffect copyFrom) {
        image = copyFrom.image;
        duration = copyFrom.duration;
        x = copyFrom.x;
        y = copyFrom.y;
    }

    public void load(FileHandle effectFile, FileHandle imagesDir) {
        for (String line : effectFile.readString().split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int colon = line.indexOf(':');
            String key = colon < 0 ? line : line.substring(0, colon).trim();
            String value = colon < 0 ? "" : line.substring(colon + 1).trim();
            try {
                if (key.equals("duration")) duration = Integer.parseInt(value);
                else if (key.equals("image")) image = new TextureRegion(new Texture(imagesDir.child(value)));
                else throw new GdxRuntimeException("Unknown line: " + line);
            } catch (RuntimeException e) {
                throw new GdxRuntimeException("Error reading effect file: " + effectFile.path(), e);
            }
        }
        if (image == null) throw new GdxRuntimeException("No image in effect file: " + effectFile.path());
    }

    /** Runs the effect again from its beginning. */
    public void start() {
        elapsed = 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void update(float delta) {
        elapsed += delta * 1000;
    }

    /** Draws the image centred on the position while the effect runs. */
    public void draw(SpriteBatch batch) {
        if (isComplete()) return;
        float w = image.getRegionWidth(), h = image.getRegionHeight();
        batch.draw(image, x - w / 2, y - h / 2, w / 2, h / 2, w, h, 1, 1, 0);
    }

    /** True once the duration has run out since start. */
    public boolean isComplete() {
        return elapsed >= duration;
    }

    public void dispose() {
    }
}
