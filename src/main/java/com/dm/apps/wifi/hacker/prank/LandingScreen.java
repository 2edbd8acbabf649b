/*
 * Landing screen that loads an interstitial ad and shows it as soon as it loads, unless the user
 * has already moved on. onHackClick opens WifiListScreen and back opens ExitActivity. The
 * more-apps image opens the developer's store page, and a HomeWatcher ends the process when home
 * is pressed.
 */
package com.dm.apps.wifi.hacker.prank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.dm.apps.wifi.hacker.prank.wifutil.HomeWatcher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rampo.updatechecker.UpdateChecker;

public class LandingScreen extends Activity {


    ImageView morapp;
    private Context mContext;

    /**
     * Store page that the more-apps image opens; being public and static, it is readable without
     * an instance.
     */
    public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";
    private InterstitialAd interstitialAd;
    /**
     * Cleared by onHackClick and by back, so an ad that finishes loading after the user leaves is not shown.
     */
    boolean adshow = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.landingscreen);


        new UpdateChecker(this);
        UpdateChecker.start();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
        // The toast appears while loadAd runs; the listener below decides whether the ad is shown
        // once loading completes.
        Toast.makeText(getApplicationContext(), "please wait ad loading...", 100).show();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (adshow) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());


        morapp = (ImageView) findViewById(R.id.moreapp);
        morapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure to start the view intent, such as no activity for the URL, is caught
                // and only printed.
                try {
                    mContext = LandingScreen.this;
                    Intent more_intent = new Intent(Intent.ACTION_VIEW);
                    more_intent.setData(Uri.parse(more_url));
                    mContext.startActivity(more_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        // A home press finishes this activity and kills the process; long presses do nothing.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("Home::", "On Home Called...");
                moveTaskToBack(true);
                finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        // Watching starts only after the listener is set, so even the first home press is handled.
        mHomeWatcher.startWatch();
    }


    public void onHackClick(View v) {
        adshow = false;
        Intent i = new Intent(getApplicationContext(), WifiListScreen.class);
        startActivity(i);
        finish();
    }

    /**
     * Back opens ExitActivity in place of the default behaviour. The method calls the default
     * handler and then returns true for every key, so it reports every key as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            adshow = false;
            Intent i = new Intent(getApplicationContext(), ExitActivity.class);
            startActivity(i);
            finish();

        }
        super.onKeyDown(keyCode, event);
        return true;
    }


}
