/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads), which is not served here.
 * The app overrides both callbacks.
 */
package com.google.android.gms.ads;

/**
 * Unlike the real AdListener, it has no onAdOpened or onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
