/*
 * Builds images and buttons from loaded atlas regions or textures and sizes them to the screen.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.caldador.engine.TnE;

/**
 * Images and buttons named name, sized from their region times scaleX and scaleY.
 */
public class UIUtils {

	public static CustomImage createImage(String name, String regionName) {
		return fit(new CustomImage(name, TnE.textureRegion(regionName)));
	}

	public static CustomButton createButton(String name, String regionName) {
		return fit(new CustomButton(name, TnE.textureRegion(regionName)));
	}

	public static CustomImage createImageFromTexture(String name, String textureKey) {
		return fit(new CustomImage(name, new TextureRegion(TnE.texture(textureKey))));
	}

	/**
	 * Region size in design pixels times the screen scale: a 100 pixel wide region on a 1280 wide
	 * screen with design width 800 becomes 160 wide.
	 */
	private static <T extends CustomImage> T fit(T image) {
		image.width = image.getRegion().getRegionWidth() * TnE.scaleX();
		image.height = image.getRegion().getRegionHeight() * TnE.scaleY();
		return image;
	}
}
