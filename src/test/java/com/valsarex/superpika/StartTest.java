/*
 * Checks that after startup the menu screen is showing with its time-attack button, that the star
 * particle effect is loaded, and that the banner next to the game view is visible.
 */
package com.valsarex.superpika;

import android.view.View;

import com.caldador.engine.TnE;
import com.google.ads.AdView;
import com.valsarex.superpika.screen.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startLoadsAssetsAndShowsMenuWithBanner() {
		Play play = new Play();
		assertTrue(play.screen() instanceof MenuScreen);
		assertNotNull(play.find("btntimeattack"));
		assertNotNull(TnE.particle("starParticle"));
		// The banner is the game view's sibling at index 1.
		AdView ad = (AdView) ((android.view.ViewGroup) play.gameView.getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}
}
