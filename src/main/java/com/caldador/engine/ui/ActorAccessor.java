/*
 * Lets the tween engine read and write an actor's position, scale or alpha by tween type, so
 * tweens such as TnE's fade-in can drive any actor.
 */
package com.caldador.engine.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types of every actor: 1 position x,y, 2 scale x,y, 4 alpha.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
	public static final int POSITION = 1;
	public static final int SCALE = 2;
	public static final int ALPHA = 4;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		// Returns how many values were read: 2 for position or scale, 1 for alpha, and -1 for an
		// unknown type.
		switch (tweenType) {
		case POSITION:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			return 2;
		case SCALE:
			returnValues[0] = target.scaleX;
			returnValues[1] = target.scaleY;
			return 2;
		case ALPHA:
			returnValues[0] = target.color.a;
			return 1;
		default:
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION:
			target.x = newValues[0];
			target.y = newValues[1];
			break;
		case SCALE:
			target.scaleX = newValues[0];
			target.scaleY = newValues[1];
			break;
		// Only alpha changes; the actor's tint colour is kept.
		case ALPHA:
			target.color.a = newValues[0];
			break;
		}
	}
}
