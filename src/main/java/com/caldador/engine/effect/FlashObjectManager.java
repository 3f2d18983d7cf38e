/*
 * Keeps the flashing actors and steps each of them every frame through update, which TnE calls
 * with the frame time; addObj replaces any entry the actor already has.
 */
package com.caldador.engine.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * The flashing actors, at most one entry each; TnE updates them every frame.
 */
public class FlashObjectManager {
	private final Array<FlashableObject> objects = new Array<FlashableObject>();

	public void addObj(Actor actor, Color[] colors, float interval) {
		addObj(actor, colors, interval, null);
	}

	public void addObj(Actor actor, Color[] colors, float interval,
			FlashableObject.OnColorChanged listener) {
		// Removing first keeps at most one entry per actor.
		removeObj(actor);
		objects.add(new FlashableObject(actor, colors, interval, listener));
	}

	public void removeObj(Actor actor) {
		// Walking backwards keeps the indexes still to visit valid after removeIndex shifts later
		// entries.
		for (int i = objects.size - 1; i >= 0; i--) {
			if (objects.get(i).actor == actor)
				objects.removeIndex(i);
		}
	}

	public boolean exists(Actor actor) {
		for (FlashableObject obj : objects) {
			if (obj.actor == actor)
				return true;
		}
		return false;
	}

	public void clearAll() {
		objects.clear();
	}

	public void update(float delta) {
		for (int i = 0; i < objects.size; i++)
			objects.get(i).update(delta);
	}
}
