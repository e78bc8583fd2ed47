/*
 * Keeps one shared AdHolder that is created lazily on first request and replaced whenever
 * createAdHolder is called again.
 */
package org.soldalio.newbible.ad;

import android.content.Context;

public class AdHolderCreator {

	private static AdHolder adHolder;

	private AdHolderCreator() {
	}

	public static void createAdHolder(Context ctx) {
		adHolder = new AdHolderImpl();
		adHolder.createAd(ctx);
	}

	public static AdHolder getAdHolder(Context ctx) {
		if (adHolder == null) {
			createAdHolder(ctx);
		}
		return adHolder;
	}
}
