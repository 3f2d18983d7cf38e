/*
 * Inflates the appwall layout and loads one fixed remote page into its WebView when the activity
 * is created. Nothing is kept or handled after that.
 */
package com.caldador.common;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.valsarex.superpika.R;

public class AppWallActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwall);
        WebView wv = (WebView) findViewById(R.id.webView);
        wv.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
    }
}
