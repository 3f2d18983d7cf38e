// Stand-in for libGDX 0.9.6 SpriteBatch: keeps its colour; the renderer is not rebuilt, so it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class SpriteBatch {
    private final Color color = new Color(1, 1, 1, 1);

    public void begin() {
    }

    public void end() {
    }

    public void setColor(Color tint) {
        color.set(tint);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public Color getColor() {
        return color;
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
    }

    public void dispose() {
    }
}
