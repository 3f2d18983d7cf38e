package com.caldador.engine;

/**
 * Set by the game in setupGameOptions: the design resolution that scaleX() and scaleY() are taken
 * against, and whether the frame rate is logged every second.
 */
public class GameOptions {
	public int defaultWidth = 800;
	public int defaultHeight = 480;
	public boolean enableFpsLogger;
}
