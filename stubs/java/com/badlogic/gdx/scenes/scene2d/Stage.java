// Stand-in for libGDX 0.9.6 Stage: the root group, fed with screen touches turned into stage coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** The stage spans the whole screen, stretched on each axis; stage y goes up, screen y down. */
public class Stage {
    private final float width, height;
    private final Group root = new Group("root");
    private final SpriteBatch batch = new SpriteBatch();

    /**
     * The stretch argument is ignored, so the stage always stretches to fill the screen. In
     * libGDX, stretch false enlarges one side of the stage to keep the aspect ratio.
     */
    public Stage(float width, float height, boolean stretch) {
        this.width = width;
        this.height = height;
        root.width = width;
        root.height = height;
    }

    public Group getRoot() {
        return root;
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void act(float delta) {
        root.act(delta);
    }

    public void draw() {
        batch.begin();
        if (root.visible) root.draw(batch, 1);
        batch.end();
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return root.touchDown(toStageX(screenX), toStageY(screenY), pointer);
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean focused = root.hasFocus(pointer);
        root.touchUp(toStageX(screenX), toStageY(screenY), pointer);
        return focused;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!root.hasFocus(pointer)) return false;
        root.touchDragged(toStageX(screenX), toStageY(screenY), pointer);
        return true;
    }

    public void dispose() {
        batch.dispose();
    }

    private float toStageX(int screenX) {
        return screenX * width / Gdx.graphics.getWidth();
    }

    private float toStageY(int screenY) {
        int h = Gdx.graphics.getHeight();
        return (h - 1 - screenY) * height / h;
    }
}
