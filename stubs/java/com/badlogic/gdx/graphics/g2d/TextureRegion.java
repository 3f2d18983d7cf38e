// Stand-in for libGDX 0.9.6 TextureRegion: a rectangle of a texture, in pixels.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    private Texture texture;
    /**
     * libGDX's TextureRegion keeps u, v, u2 and v2 texture coordinates, not these pixel fields.
     */
    private int x, y, width, height;

    public TextureRegion() {
    }

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setRegion(TextureRegion region) {
        texture = region.texture;
        x = region.x;
        y = region.y;
        width = region.width;
        height = region.height;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }
}
