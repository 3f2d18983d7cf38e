/*
 * Robolectric test: starting AppWallActivity makes its WebView load a fixed app-wall page. The
 * check reads the shadow's last loaded URL, so no network is used.
 */
package com.caldador.common;

import android.webkit.WebView;

import com.valsarex.superpika.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {
	@Test
	public void loadsAppWallPage() {
		WebView web = Robolectric.setupActivity(AppWallActivity.class).findViewById(R.id.webView);
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID",
				shadowOf(web).getLastLoadedUrl());
	}
}
