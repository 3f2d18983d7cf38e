package com.caldador.engine.android;

/**
 * What the game asks of the Android activity that hosts it.
 */
public interface ActionResolver {
	void openAppWall();

	void gotoMarket();

	void showMoreGames();

	void showAds();

	void hideAds();

	void openMarket(String packageId);
}
