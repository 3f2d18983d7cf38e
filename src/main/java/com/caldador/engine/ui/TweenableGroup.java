package com.caldador.engine.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group moved, scaled and faded as one by the tweens (ActorAccessor).
 */
public class TweenableGroup extends Group {
}
