/*
 * Runs MoreGameActivity under Robolectric against a local stub games server. It checks that the
 * list matches the stub's game list minus this app, that each logo loads, and that tapping a row
 * opens that game's market page. It also checks that each failure case shows its alert, and that
 * pressing OK finishes the activity. await pumps the main looper, because the download and the
 * logos complete on worker threads. open waits until either an adapter or a non-progress alert
 * appears. The server is stopped after every test.
 */
package com.caldador.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarex.superpika.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.games.GamesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreGameActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void stopServer() {
		GamesServer.stop();
	}

	/** Runs the main looper until done (5 s at most): the download and the logos come from worker threads. */
	private static boolean await(BooleanSupplier done) throws InterruptedException {
		// 250 rounds of 20 ms give the 5 s cap, and idling the looper runs the results that the
		// workers posted.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final check, so a result that lands during the last sleep still counts.
		return done.getAsBoolean();
	}

	private MoreGameActivity open() throws InterruptedException {
		MoreGameActivity a = Robolectric.setupActivity(MoreGameActivity.class);
		// Success sets the list adapter and failure shows an alert, so either ends the wait. The
		// result is ignored, so a time-out shows up in the caller's asserts.
		await(() -> a.gameList.getAdapter() != null || alert() != null);
		return a;
	}

	private static AlertDialog alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so the download spinner is filtered out and only an
		// error alert is returned.
		return d instanceof ProgressDialog ? null : d;
	}

	@Test
	public void listsOtherGamesAndTapOpensTheirMarketPage() throws Exception {
		GamesServer.start();
		MoreGameActivity a = open();
		ListView list = a.gameList;
		// The same file the stub server serves, read relative to the working directory.
		JSONArray games = new JSONArray(new String(Files.readAllBytes(new File("stubs/games/data/games/apps.dat").toPath()), "UTF-8"));
		int row = 0;
		for (int i = 0; i < games.length(); i++) {
			JSONObject g = games.getJSONObject(i);
			// This app's own entry must be absent from the list, so row advances only for the
			// other games.
			if (g.getString("package").equals("com.valsarex.superpika"))
				continue;
			View v = list.getAdapter().getView(row, null, list);
			assertEquals(g.getString("name"), ((TextView) v.findViewById(R.id.txtGameName)).getText().toString());
			assertEquals(g.getString("desc"), ((TextView) v.findViewById(R.id.txtGameDesc)).getText().toString());
			ImageView logo = v.findViewById(R.id.imgGameLogo);
			// The logo URL's path is mapped into the stub directory, and pixel (9, 9) of that file
			// is the reference colour.
			int colour = BitmapFactory.decodeFile("stubs/games" + new URL(g.getString("logo")).getPath()).getPixel(9, 9);
			// Logos arrive asynchronously, so poll until the shown bitmap has the same pixel.
			assertTrue(await(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(9, 9) == colour));
			// Arguments are evaluated left to right, so position and id are both the current row,
			// and row then moves on to the next game.
			list.performItemClick(v, row, row++);
			assertEquals("market://details?id=" + g.getString("package"),
					shadowOf(a).getNextStartedActivity().getDataString());
		}
		// One row for every game except this app's.
		assertEquals(games.length() - 1, list.getAdapter().getCount());
	}

	/** The alert's message once OK has closed the activity. */
	private String failure() throws Exception {
		MoreGameActivity a = open();
		AlertDialog d = alert();
		String message = shadowOf(d).getMessage().toString();
		// OK must close the activity once the looper has run the click.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		return message;
	}

	@Test
	public void noNetworkFailedDownloadAndBadListEachAlert() throws Exception {
		// No server is running yet, so the download fails.
		assertEquals("Can not download game list.", failure());
		File bad = new File(tmp.getRoot(), "data/games/apps.dat");
		bad.getParentFile().mkdirs();
		// An HTML body where a JSON list is expected triggers the generic error message.
		Files.write(bad.toPath(), "<html>not a list</html>".getBytes("UTF-8"));
		GamesServer.start(tmp.getRoot());
		assertEquals("Oops! Something wrong!", failure());
		// With no active network, the connectivity check fails before any download.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("Can not connecto to the Internet.", failure());
	}
}
