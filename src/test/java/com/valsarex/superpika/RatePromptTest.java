/*
 * Tests the rate prompt by relaunching MainActivity. Each launch destroys the previous activity,
 * forgets earlier dialogs, builds a new activity and returns the latest alert, or null when none
 * was shown. The default shared preferences persist between launches within the test, so the
 * launch counter under NUMOFLAUNCH builds up.
 */
package com.valsarex.superpika;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
	private ActivityController<MainActivity> app;

	private AlertDialog launch() {
		// Only one activity is alive at a time.
		if (app != null)
			app.pause().stop().destroy();
		// Without the reset, a dialog from an earlier launch would be returned again.
		ShadowAlertDialog.reset();
		app = Robolectric.buildActivity(MainActivity.class).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thirdLaunchAsksNotNowResetsCountRateItOpensMarketAndStops() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Launches one and two show no prompt; the third shows it, with the counter at 3.
		assertNull(launch());
		assertNull(launch());
		AlertDialog ask = launch();
		assertEquals(3, prefs.getInt("NUMOFLAUNCH", 0));
		// Not now sets the counter back to 1, so the prompt returns two launches later.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, prefs.getInt("NUMOFLAUNCH", 0));
		assertNull(launch());
		ask = launch();
		assertNotNull(ask);
		// Rate it opens this package's market page.
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.valsarex.superpika",
				shadowOf(app.get()).getNextStartedActivity().getDataString());
		// After rating, the next two launches show no prompt.
		assertNull(launch());
		assertNull(launch());
	}
}
