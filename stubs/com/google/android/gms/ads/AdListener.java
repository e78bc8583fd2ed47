/*
 * Stand-in for Google Mobile Ads' AdListener, written for this project (the real SDK is not served by
 * any Maven registry). The app overrides these callbacks and calls super, so the bodies are empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
