// Stand-in for libGDX 0.9.6 tablelayout Cell: how one table cell sizes and places its widget.
package com.badlogic.gdx.scenes.scene2d.ui.tablelayout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class Cell {
    final Actor widget;
    /** The widget's size when added (labels use their preferred size instead). */
    final float prefWidth, prefHeight;
    float minWidth, padRight;
    int align = 1;
    boolean expand, fill;

    Cell(Actor widget, Cell defaults) {
        this.widget = widget;
        prefWidth = widget == null ? 0 : widget.width;
        prefHeight = widget == null ? 0 : widget.height;
        if (defaults != null) {
            minWidth = defaults.minWidth;
            padRight = defaults.padRight;
            align = defaults.align;
            expand = defaults.expand;
            fill = defaults.fill;
        }
    }

    public Cell minWidth(float minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public Cell padRight(float padRight) {
        this.padRight = padRight;
        return this;
    }

    /** Where the widget sits in the cell: center 1, top 2, bottom 4, left 8, right 16, or-ed. */
    public Cell align(int align) {
        this.align = align;
        return this;
    }

    /** The cell's column and row share the table's free space. */
    public Cell expand() {
        expand = true;
        return this;
    }

    /** The widget takes the cell's whole size. */
    public Cell fill() {
        fill = true;
        return this;
    }

    float width() {
        return widget instanceof Label ? ((Label) widget).getPrefWidth() : prefWidth;
    }

    float height() {
        return widget instanceof Label ? ((Label) widget).getPrefHeight() : prefHeight;
    }
}
