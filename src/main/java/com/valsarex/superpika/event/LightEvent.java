/*
 * Spawns a light sprite at a random spot on a layer every 0.4 seconds of game time while the event
 * runs. Each light fades and grows in, then fades and shrinks out, then removes itself. update
 * drives the spawn timer and acts only while the inherited start flag is set; render and end do
 * nothing.
 */
package com.valsarex.superpika.event;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.caldador.engine.TnE;
import com.caldador.engine.service.PeriodUpdatable;
import com.caldador.engine.ui.ActorAccessor;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class LightEvent extends PeriodUpdatable {
    Group layer;
    /**
     * timer accumulates game time toward delay, the spawn interval in seconds.
     */
    float timer = 0;
    float delay = 0.4f;

    public LightEvent(Group layer) {
        this.layer = layer;
    }

    @Override
    public void render(float gameTime) {
    }

    @Override
    public void begin() {
        // Starting at 1, which is above the 0.4 delay, makes the first update spawn a light at
        // once.
        timer = 1f;
    }

    @Override
    public void end() {
    }

    @Override
    public void update(float gameTime) {
        if (start) {
            timer += gameTime;
            if (timer >= delay) {
                timer = 0;
                final CustomImage light = UIUtils.createImage("light", "light");
                // MathUtils.random(n) returns 0 to n inclusive, so each light lands at least 50
                // pixels from every edge. On an 800-wide screen, for example, x ranges from 50 to
                // 750.
                light.x = MathUtils.random((int) TnE.screenWidth() - 100) + 50;
                light.y = MathUtils.random((int) TnE.screenHeight() - 100) + 50;
                light.scaleX = 0;
                light.scaleY = 0;
                layer.addActor(light);
                // Alpha and scale are first forced to 0, then fade-in and grow-to-full run in
                // parallel for 1000 each. A 0.1 pause follows, then a 1000 fade-out, then a 500
                // shrink to 0.2, each step after the last.
                Timeline timeline = Timeline.createSequence();
                timeline.push(Tween.set(light, ActorAccessor.ALPHA).target(0))
                        .push(Tween.set(light, ActorAccessor.SCALE).target(0, 0))
                        .beginParallel()
                        .push(
                                Tween.to(light, ActorAccessor.ALPHA, 1000)
                                        .target(1)
                                        .ease(
                                                Quad.INOUT))
                        .push(
                                Tween.to(light, ActorAccessor.SCALE, 1000)
                                        .target(1, 1)
                                        .ease(
                                                Quad.INOUT))
                        .end();
                timeline.pushPause(0.1f);
                timeline.push(
                        Tween.to(light, ActorAccessor.ALPHA, 1000).target(0)
                                .ease(
                                        Quad.INOUT))
                        .push(
                                Tween.to(light, ActorAccessor.SCALE, 500).target(0.2f, 0.2f)
                                        .ease(
                                                Quad.INOUT))
                        .push(Tween.call(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Removing the actor at the end keeps spent lights from piling up
                                // in the layer; light is final so this callback can reach it.
                                layer.removeActor(light);
                            }
                        }));

                timeline.start(TnE.getTweenManager());
            }
        }
    }
}
