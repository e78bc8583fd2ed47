package org.soldalio.newbible.ad;

import android.content.Context;

/**
 * One banner ad: created once (AdHolderCreator), then loaded into the screen through initAD and
 * driven by the activity's lifecycle.
 */
public interface AdHolder {

    /**
     * Builds the ad view for the context and its first request.
     */
    void createAd(Context ctx);

    /**
     * Builds the request again, e.g. after the non-personalized ads setting changed.
     */
    void rebuildRequest();

    void showAdView();

    void hideAdView();

    /**
     * Releases the ad view; later calls do nothing.
     */
    void destroyAd();

    void pauseAd();

    void resumeAd();

    /**
     * Loads the ad with the current request, reports to the listener and hands it the view to
     * place on the screen.
     */
    void initAD(AdHolderListener adHolderListener);
}
