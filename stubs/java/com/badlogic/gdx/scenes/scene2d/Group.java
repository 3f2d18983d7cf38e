// Stand-in for libGDX 0.9.6 Group: an actor holding children, dispatching touches to them.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Group extends Actor {
    private final List<Actor> children = new ArrayList<Actor>();
    /** The child that took each pointer's touchDown. */
    private final Map<Integer, Actor> focus = new HashMap<Integer, Actor>();

    public Group() {
    }

    public Group(String name) {
        super(name);
    }

    public void addActor(Actor actor) {
        addActorAt(children.size(), actor);
    }

    public void addActorAt(int index, Actor actor) {
        actor.remove();
        children.add(Math.min(index, children.size()), actor);
        actor.parent = this;
    }

    public void removeActor(Actor actor) {
        if (children.remove(actor)) actor.parent = null;
    }

    public List<Actor> getActors() {
        return children;
    }

    /** Finds the first descendant of that name, depth first. */
    public Actor findActor(String name) {
        for (Actor child : children) {
            if (name.equals(child.name)) return child;
            if (child instanceof Group) {
                Actor found = ((Group) child).findActor(name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Acts on a copy of the children, so a child may add or remove actors meanwhile. */
    @Override
    public void act(float delta) {
        for (Actor child : children.toArray(new Actor[0])) child.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        for (Actor child : children.toArray(new Actor[0])) {
            // Children draw with the batch unchanged and at their own x and y, without this
            // group's position added. libGDX instead offsets or transforms them by the group's
            // place.
            if (child.visible) child.draw(batch, parentAlpha * color.a);
        }
    }

    /** Returns the topmost visible, touchable descendant hit, or null: the group itself is not hit. */
    @Override
    public Actor hit(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.visible || !child.touchable) continue;
            Actor hit = child.hit(x - child.x, y - child.y);
            if (hit != null) return hit;
        }
        return null;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        focus.remove(pointer);
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.visible || !child.touchable) continue;
            float cx = x - child.x, cy = y - child.y;
            if (child.hit(cx, cy) != null && child.touchDown(cx, cy, pointer)) {
                focus.put(pointer, child);
                return true;
            }
        }
        return false;
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        Actor child = focus.remove(pointer);
        if (child != null && child.parent == this) child.touchUp(x - child.x, y - child.y, pointer);
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        Actor child = focus.get(pointer);
        if (child != null && child.parent == this) child.touchDragged(x - child.x, y - child.y, pointer);
    }

    boolean hasFocus(int pointer) {
        Actor child = focus.get(pointer);
        return child != null && child.parent == this;
    }
}
