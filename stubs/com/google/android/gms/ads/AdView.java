/*
 * Stand-in for Google Mobile Ads' AdView, written for this project (the real SDK is not served by any
 * Maven registry). No ad is fetched: loadAd "loads" a plain placeholder, a solid amber strip of the
 * ad size with the word "Ad", and then calls onAdLoaded on the main thread. Until then the view takes
 * no space.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * As with the real view, the ad size and unit id must be set first (IllegalStateException
     * otherwise). Nothing happens after destroy().
     */
    public void loadAd(AdRequest adRequest) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            setBackgroundColor(0xFFFFC107);
            setText("Ad");
            requestLayout();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * The placeholder never refreshes, so there is nothing to pause or resume.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loaded || adSize == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int widthPx = adSize.widthDp < 0 ? getResources().getDisplayMetrics().widthPixels
                : Math.round(adSize.widthDp * density);
        int width = resolveSize(widthPx, widthMeasureSpec);
        int height = resolveSize(Math.round(adSize.heightDp * density), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
