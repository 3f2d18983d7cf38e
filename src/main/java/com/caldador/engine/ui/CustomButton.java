package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A clickable image whose look is its up region.
 */
public class CustomButton extends CustomImage {

	public CustomButton(String name, TextureRegion up) {
		super(name, up);
	}

	public void setUpRegion(TextureRegion up) {
		setRegion(up);
	}
}
