/*
 * Stand-in for Google Mobile Ads' AdSize, written for this project (the real SDK is not served by any
 * Maven registry). Sizes are in dp; AdView uses them to size its placeholder strip. A width of -1
 * means the full width of the parent.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
