/*
 * Wraps a single banner AdView. createAd builds the view, picks its size and prepares a request;
 * initAD loads that request and hands the view to a listener to place; the remaining methods
 * forward visibility and lifecycle calls. The show, hide, pause, resume, destroy and load methods
 * return early on a null view, so they do nothing before creation or after destroyAd.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class AdHolderImpl implements AdHolder {

	private AdView adView;
	private AdHolderListener adListener;
	private AdRequest adRequest;

	@Override
	public void createAd(Context ctx) {
		adView = new AdView(ctx);
		AdSize adSize;
		// Landscape uses a fixed-size banner and portrait uses a smart banner, and tablets
		// override both with a leaderboard.
		if (adView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adSize = AdSize.BANNER;
		} else {
			adSize = AdSize.SMART_BANNER;
		}
		boolean isTablet = ScreenUtil.getInstance().isTablet();
		try {
			adView.setAdSize(isTablet ? AdSize.LEADERBOARD : adSize);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		} catch (Exception e) {

		}

		// Callbacks forward to whichever listener initAD last set. Load failures are logged with
		// their error code even when no listener is set.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (adListener == null) {
					return;
				}
				adListener.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				AnalyticsModule.logAdFailedToLoad(i);
				if (adListener == null) {
					return;
				}
				adListener.onAdFailedToLoad();
			}
		});
		rebuildRequest();
	}

	@Override
	public void rebuildRequest() {
		Bundle extras = new Bundle();
		// The setting is passed under AdMob's network extras, where the adapter reads the npa key.
		extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());

		adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	}

	@Override
	public void showAdView() {
		if (adView == null) {
			return;
		}
		adView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAdView() {
		if (adView == null) {
			return;
		}
		adView.setVisibility(View.GONE);
	}

	@Override
	public void destroyAd() {
		if (adView == null) {
			return;
		}
		adView.destroy();
		adView = null;
	}

	@Override
	public void pauseAd() {
		if (adView == null) {
			return;
		}
		adView.pause();
	}

	@Override
	public void resumeAd() {
		if (adView == null) {
			return;
		}
		// Only a visible view is resumed, so a hidden ad stays paused.
		if (adView.getVisibility() == View.VISIBLE) {
			adView.resume();
		}
	}

	@Override
	public void initAD(AdHolderListener adHolderListener) {
		if (adView == null) {
			return;
		}
		adListener = adHolderListener;
		try {
			AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_DO_LOAD);
			// If loading throws, the listener hears of a failure, but the view is still passed to
			// addView afterwards.
			adView.loadAd(adRequest);
		} catch (Exception e) {
			if (adHolderListener != null) {
				adHolderListener.onAdFailedToLoad();
			}
		}
		if (adHolderListener != null) {
			adHolderListener.addView(adView);
		}
	}

}
