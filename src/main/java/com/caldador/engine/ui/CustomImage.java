package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * An actor that draws a region, tinted by its colour. With a click listener it takes touches, and
 * a touch let go within it is a click.
 */
public class CustomImage extends Actor {
	private TextureRegion region;
	private ClickListener clickListener;

	public CustomImage(String name) {
		super(name);
	}

	public CustomImage(TextureRegion region) {
		this.region = region;
	}

	public CustomImage(String name, TextureRegion region) {
		super(name);
		this.region = region;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (region == null)
			return;
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		return clickListener != null;
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		if (clickListener != null && hit(x, y) != null)
			clickListener.click(this, x, y);
	}
}
