// Stand-in for libGDX 0.9.6 Label: a line of text whose preferred size comes from its font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    private final LabelStyle style;
    private CharSequence text;

    /** Starts at its preferred size. */
    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        this.text = text;
        width = getPrefWidth();
        height = getPrefHeight();
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    /** Alignment and wrapping only matter to drawing, which does nothing. */
    public void setAlignment(int align) {
    }

    public void setWrap(boolean wrap) {
    }

    /** The widest line's width. */
    public float getPrefWidth() {
        float w = 0;
        for (String line : text.toString().split("\n")) w = Math.max(w, style.font.getBounds(line).width);
        return w;
    }

    public float getPrefHeight() {
        return text.toString().split("\n", -1).length * style.font.getLineHeight();
    }

    public static class LabelStyle {
        public BitmapFont font;

        /** The colour only matters to drawing, which does nothing. */
        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
        }
    }
}
