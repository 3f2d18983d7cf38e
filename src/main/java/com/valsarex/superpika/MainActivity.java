/*
 * Hosts the libGDX game inside an Android activity with a banner ad drawn over it, and answers the
 * game's ActionResolver callbacks for ads, store links and extra screens. onCreate builds the
 * game, creates the ad view, places both in a RelativeLayout, then runs the launch counter that
 * may show a rating prompt. The adView field is assigned once in setupAds and shared by the show
 * and hide callbacks. Those callbacks post their view changes to the UI thread through
 * runOnUiThread.
 */
package com.valsarex.superpika;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.caldador.common.AppWallActivity;
import com.caldador.common.MoreGameActivity;
import com.caldador.common.utils.DialogUtils;
import com.caldador.engine.android.ActionResolver;

public class MainActivity extends AndroidApplication implements
        ActionResolver {

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = true;
        cfg.useWakelock = true;

        // The activity passes itself as the ActionResolver, so the game calls back into the
        // methods below.
        SuperPikachuGame game = new SuperPikachuGame(this);

        // Must run before the layout is built: adView stays null until setupAds assigns it, and
        // the layout adds it further down.
        setupAds();

        View gameView = initializeForView(game, cfg);
        gameView.setKeepScreenOn(true);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout layout = new RelativeLayout(this);
        // The RelativeLayout fills the window and holds both views. The game view is added first
        // and the ad view second, so the ad sits on top.
        addContentView(layout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        layout.addView(gameView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(adView, adViewLayoutParams);

        adView.setGravity(Gravity.RIGHT);
        // bringToFront keeps the banner above the game view in the RelativeLayout's drawing order.
        adView.bringToFront();
        checkNumLaunch();
    }

    /**
     * Counts app launches and, from the third launch on, asks the user to
     * rate the app until they have done so.
     */
    private void checkNumLaunch() {
        final SharedPreferences shared = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The stored count is read and raised by one for this launch; the first launch reads the
        // default 0 and stores 1.
        int numOfLaunch = shared.getInt("NUMOFLAUNCH", 0);
        numOfLaunch++;

        int rate = shared.getInt("RATE_IT", 0);
        // RATE_IT stays 0 until the user taps Rate it!. The count must exceed 2, so the prompt
        // first appears on the third launch.
        if (rate == 0) {
            if (numOfLaunch > 2) {
                DialogUtils
                        .alert(MainActivity.this,
                                "If you like this app, Please rate for it so we can keep serving you with FREE app like this. Would you like to rate it?",
                                "Rate it!", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        gotoMarket();
                                        // Saving 1 here makes the rate check fail on every later
                                        // launch, so no further prompt is shown.
                                        shared.edit().putInt("RATE_IT", 1).commit();
                                    }
                                }, "Not Now", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Not Now sets the count back to 1. The next launch then
                                        // counts 2 and stays silent, and the one after reaches 3
                                        // and prompts again.
                                        shared.edit().putInt("NUMOFLAUNCH", 1).commit();
                                    }
                                });
            }
        }

        // The raised count is saved on every launch, whether or not the prompt was shown.
        shared.edit().putInt("NUMOFLAUNCH", numOfLaunch).commit();
    }

    public void setupAds() {
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        AdRequest request = new AdRequest();
        adView.loadAd(request);
    }

    @Override
    public void openAppWall() {
        startActivity(new Intent(this, AppWallActivity.class));
    }

    @Override
    public void gotoMarket() {
        openMarket("com.valsarex.superpika");
    }

    @Override
    public void showMoreGames() {
        startActivity(new Intent(this, MoreGameActivity.class));
    }

    @Override
    public void showAds() {
        // The visibility check runs on the calling thread. Only when the banner is not visible are
        // a fresh ad request and the visibility change posted to the UI thread.
        if (adView.getVisibility() != View.VISIBLE) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AdRequest request = new AdRequest();
                    adView.loadAd(request);
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void hideAds() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // INVISIBLE hides the banner but keeps its place in the layout; showAds later
                // reloads it and makes it visible.
                adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void openMarket(final String packageId) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + packageId));
                startActivity(browserIntent);
            }
        });
    }

}
