// Stand-in for libGDX 0.9.6 BitmapFont: measures text with the TrueType font file (nothing is drawn).
package com.badlogic.gdx.graphics.g2d;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class BitmapFont {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private final Font font;
    private float scaleX = 1, scaleY = 1;

    /**
     * Reads a TrueType font; its pixel size is the number that ends the file name (janda32.fnt is
     * 32 px), 16 when there is none.
     */
    public BitmapFont(FileHandle fontFile) {
        String digits = fontFile.name().replaceAll("^.*?(\\d*)(\\.[^.]*)?$", "$1");
        try (InputStream in = fontFile.read()) {
            font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(digits.isEmpty() ? 16f : Float.parseFloat(digits));
        } catch (IOException | FontFormatException e) {
            throw new GdxRuntimeException("Couldn't load font: " + fontFile.path(), e);
        }
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public float getLineHeight() {
        return font.getLineMetrics("Ag", FRC).getHeight() * scaleY;
    }

    /** The scaled width of one line of text. */
    public TextBounds getBounds(CharSequence text) {
        TextBounds bounds = new TextBounds();
        bounds.width = (float) font.getStringBounds(text.toString(), FRC).getWidth() * scaleX;
        return bounds;
    }

    public void dispose() {
    }

    public static class TextBounds {
        public float width;
    }
}
