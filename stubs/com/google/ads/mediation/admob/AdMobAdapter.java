/*
 * Stand-in for the Google Mobile Ads AdMob mediation adapter class, written for this project (the
 * real SDK is not served by any Maven registry). The app only names this class as the key of the
 * network extras bundle ("npa") in AdRequest.Builder.addNetworkExtrasBundle; it has no behaviour.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
