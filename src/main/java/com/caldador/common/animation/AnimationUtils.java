/*
 * Wraps view animations so callers can pass optional start and end callbacks through the small
 * OnAnimationEvent interface instead of implementing the full listener. moveTo builds a
 * translation in code from the given deltas and duration, while animate loads one from a resource
 * id. Both attach a listener that forwards start and end, ignore repeats, and start the animation
 * on the view.
 */
package com.caldador.common.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
	
	public static void moveTo(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
			long duration, final OnAnimationEvent onStart, final OnAnimationEvent onEnd) {
		Animation ani = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		ani.setDuration(duration);
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Either callback may be null, in which case that event is ignored.
				if(onStart != null) {
					onStart.onEvent();
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if(onEnd != null) {
					onEnd.onEvent();
				}
			}});
		view.startAnimation(ani);
	}
	
	public static void animate(Context context, int animationId, View v, final OnAnimationEvent onStart,
			final OnAnimationEvent onEnd) {
		Animation ani = android.view.animation.AnimationUtils.loadAnimation(context, animationId);
		// A null animation means nothing is started and neither callback runs.
		if(ani != null) {
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if(onStart != null) {
						onStart.onEvent();
					}
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					if(onEnd != null) {
						onEnd.onEvent();
					}
				}});
			v.startAnimation(ani);
		}
	}
	
	public interface OnAnimationEvent {
		void onEvent();
	}
}
