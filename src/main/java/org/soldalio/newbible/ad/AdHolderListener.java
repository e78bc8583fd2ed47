package org.soldalio.newbible.ad;

import com.google.android.gms.ads.AdView;

/**
 * Told by an AdHolder when its banner loads or fails, and given the view to place on the screen.
 */
public interface AdHolderListener {

    void onAdLoaded();

    void onAdFailedToLoad();

    void addView(AdView adView);
}
