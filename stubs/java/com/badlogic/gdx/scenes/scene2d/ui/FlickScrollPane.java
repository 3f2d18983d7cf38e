// Stand-in for libGDX 0.9.6 FlickScrollPane: shows part of a larger widget, scrolled by dragging.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The widget's top left corner sits at the pane's when not scrolled. A touch goes to the widget
 * (at its scrolled place) until the pointer has moved further than DRAG_SLOP; from then on the
 * drag scrolls, within the widget's size, and the widget gets no more of that touch.
 */
public class FlickScrollPane extends Group {
    private static final float DRAG_SLOP = 10;
    private final Actor widget;
    private float scrollX, scrollY, startX, startY, lastX, lastY;
    private int dragPointer = -1;
    private boolean scrolling;

    /** Starts with no size: the pane's size is set by its owner or its table cell. */
    public FlickScrollPane(Actor widget) {
        this.widget = widget;
        addActor(widget);
    }

    @Override
    public void act(float delta) {
        place();
        super.act(delta);
    }

    /** The whole pane is hit, so drags on its empty parts scroll too. */
    @Override
    public Actor hit(float x, float y) {
        if (x < 0 || x >= width || y < 0 || y >= height) return null;
        Actor hit = super.hit(x, y);
        return hit != null ? hit : this;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        place();
        if (dragPointer == -1) {
            dragPointer = pointer;
            scrolling = false;
            startX = lastX = x;
            startY = lastY = y;
        }
        super.touchDown(x, y, pointer);
        return true;
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        if (pointer == dragPointer && !scrolling) scrolling = Math.abs(x - startX) + Math.abs(y - startY) > DRAG_SLOP;
        if (pointer != dragPointer || !scrolling) {
            super.touchDragged(x, y, pointer);
            return;
        }
        scrollX -= x - lastX;
        scrollY += y - lastY;
        lastX = x;
        lastY = y;
        place();
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        if (pointer != dragPointer || !scrolling) super.touchUp(x, y, pointer);
        if (pointer == dragPointer) dragPointer = -1;
    }

    private void place() {
        scrollX = clamp(scrollX, widget.width - width);
        scrollY = clamp(scrollY, widget.height - height);
        widget.x = -scrollX;
        widget.y = height - widget.height + scrollY;
    }

    private static float clamp(float scroll, float max) {
        return Math.max(0, Math.min(scroll, max));
    }
}
