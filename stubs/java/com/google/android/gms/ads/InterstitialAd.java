/*
 * Stand-in for the ad service's interstitial (com.google.android.gms.ads), which is not served here.
 * Nothing is fetched: loadAd reports a load to the listener on the main thread, so the app's own
 * show-or-not logic runs, and show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the real class requires it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // Never calls onAdFailedToLoad, unlike the real class.
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
    }
}
