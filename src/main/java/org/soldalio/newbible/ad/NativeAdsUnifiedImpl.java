/*
 * Holds an ad placeholder frame and a timestamp. hideView hides the frame and logs the given id to
 * analytics, and it does nothing when no placeholder is set.
 */
package org.soldalio.newbible.ad;

import android.view.View;
import android.widget.FrameLayout;

import org.soldalio.newbible.analytics.AnalyticsModule;

public class NativeAdsUnifiedImpl {

	private FrameLayout adPlaceholder;
	private long lastTimerUpdate;

	private String LOG_TAG = "UPDATE_ADS";

	public void hideView(int id){
		if (adPlaceholder == null){
			return;
		}
		try {
			adPlaceholder.setVisibility(View.GONE);
			AnalyticsModule.logNHideAd(id);
		} catch (Exception e) {

		}
	}

	public void clearLastTimerUpdate(){
		lastTimerUpdate = 0;
	}

}
