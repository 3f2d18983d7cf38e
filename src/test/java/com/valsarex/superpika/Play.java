/*
 * Test driver that builds MainActivity through Robolectric and advances the game by idling the
 * main looper for a number of seconds. tap turns an actor's centre into view coordinates and
 * dispatches a down and an up event; key dispatches a key down and up. Both then run 0.1 s, so the
 * game loop consumes the input. find and describe look in the front screen, which is the popup
 * when one is open. The game view is taken as the first child of the content's first child.
 */
package com.valsarex.superpika;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives MainActivity as a user would: taps on the game view, keys, and the game's own clock.
 */
public class Play {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final View gameView;

	public Play() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// StartTest and GameTest read the sibling at index 1 of this view as the banner.
		gameView = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// 1.5 s of game clock lets startup reach its first screen before any test acts.
		run(1.5f);
	}

	/** Lets the game loop run for this many seconds of the looper's clock. */
	public Play run(float seconds) {
		// Example: 0.1 s becomes 100 ms, and fractions of a millisecond are dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	public StageScreen screen() {
		return TnE.getMainScene();
	}

	/** The screen that takes input now: the open popup, else the main scene. */
	public StageScreen front() {
		return TnE.getPopup() != null ? TnE.getPopup() : screen();
	}

	public Actor find(String name) {
		return front().stage.getRoot().findActor(name);
	}

	public Play tap(String name) {
		return tap(find(name));
	}

	public Play tap(Actor actor) {
		// Starts from the actor's own centre; the loop adds the actor's and every ancestor's
		// offset, which gives stage coordinates as long as nothing is scaled or rotated.
		float x = actor.width / 2, y = actor.height / 2;
		for (Actor a = actor; a != null; a = a.parent) {
			x += a.x;
			y += a.y;
		}
		long t = SystemClock.uptimeMillis();
		// Stage y grows upward and view y downward. Example: a height of 480 and y = 100 give 379.
		float sy = gameView.getHeight() - 1 - y;
		// Both events carry one timestamp, so the tap has zero duration.
		gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, sy, 0));
		gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, sy, 0));
		return run(0.1f);
	}

	public Play key(int keycode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
		return run(0.1f);
	}

	/** The screen shown and its named actors, labels with their text. */
	public String describe() {
		StringBuilder out = new StringBuilder(screen().getClass().getSimpleName());
		// The base screen is named first, then any popup over it.
		if (TnE.getPopup() != null)
			out.append(" + ").append(TnE.getPopup().getClass().getSimpleName());
		describe(front().stage.getRoot(), out);
		return out.toString();
	}

	private static void describe(Group group, StringBuilder out) {
		for (Actor a : group.getActors()) {
			// Unnamed actors are not listed, but groups among them are still searched.
			if (a.name != null && a.name.length() > 0)
				out.append("\n  ").append(a.name);
			if (a instanceof Label)
				out.append("\n  \"").append(((Label) a).getText()).append('"');
			if (a instanceof Group)
				describe((Group) a, out);
		}
	}
}
