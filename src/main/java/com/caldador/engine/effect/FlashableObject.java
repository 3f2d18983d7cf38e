/*
 * Cycles an actor's colour through a fixed list, stepping each time the summed frame time passes
 * the interval.
 */
package com.caldador.engine.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor whose colour steps through colors, one step every interval seconds.
 */
public class FlashableObject {
	public Actor actor;
	public Color[] colors;
	public float interval;
	public OnColorChanged listener;
	int index;
	float timer;

	public FlashableObject(Actor actor, Color[] colors, float interval, OnColorChanged listener) {
		this.actor = actor;
		this.colors = colors;
		this.interval = interval;
		this.listener = listener;
		// The first colour shows at once, so colors needs at least one entry.
		actor.color.set(colors[0]);
	}

	public void update(float delta) {
		timer += delta;
		if (timer >= interval) {
			// Keeping the remainder holds the rhythm; at most one step is taken per update, and
			// with three colours the index runs 0, 1, 2, 0.
			timer -= interval;
			index = (index + 1) % colors.length;
			actor.color.set(colors[index]);
			if (listener != null)
				listener.onColorChanged(colors[index]);
		}
	}

	public interface OnColorChanged {
		void onColorChanged(Color color);
	}
}
