/*
 * Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which is not served here.
 * It carries nothing: no ad is ever fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Takes no options, unlike the real Builder.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
