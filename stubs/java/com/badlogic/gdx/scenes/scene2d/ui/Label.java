// Stand-in for libGDX 0.9.6 Label: a line of text whose preferred size comes from its font.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    private final LabelStyle style;
    private CharSequence text;
    private int align = 8;
    private boolean wrap;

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

    public void setAlignment(int align) {
        this.align = align;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public LabelStyle getStyle() {
        return style;
    }

    /** The widest line's width (alignment and wrapping only matter to drawing, which does nothing). */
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
        public Color fontColor;

        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }
}
