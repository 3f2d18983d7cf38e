// Stand-in for libGDX 0.9.6 Actor: a node of the scene graph with public position, size and colour.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Coordinates are y up; x and y are the lower left corner in the parent's coordinates. */
public class Actor {
    public Group parent;
    public String name;
    public float x, y, width, height, originX, originY;
    public float scaleX = 1, scaleY = 1, rotation;
    public final Color color = new Color(1, 1, 1, 1);
    public boolean visible = true;
    public boolean touchable = true;

    public Actor() {
    }

    public Actor(String name) {
        this.name = name;
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    public void act(float delta) {
    }

    /** Returns this actor when the point, in its own coordinates, lies inside it, else null. */
    public Actor hit(float x, float y) {
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** Returning true takes the touch focus, so touchDragged and touchUp of that pointer come here. */
    public boolean touchDown(float x, float y, int pointer) {
        return false;
    }

    public void touchUp(float x, float y, int pointer) {
    }

    public void touchDragged(float x, float y, int pointer) {
    }

    public boolean remove() {
        if (parent == null) return false;
        parent.removeActor(this);
        return true;
    }
}
