package com.valsarex.superpika;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by name (README): builds MainActivity, lets the game run three seconds of
 * its clock and prints the screen shown with its named actors.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		System.out.println(new Play().run(3).describe());
	}
}
