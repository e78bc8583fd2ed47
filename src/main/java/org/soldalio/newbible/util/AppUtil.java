/*
 * Static helpers that round a percentage and launch store, share and privacy-policy intents built
 * from string resources, two of them with the package name appended.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import matthew.henry.complete.bible.commentary.R;

public class AppUtil {

    private AppUtil() {
    }

    /**
     * Float division, then rounding to accuracy decimals: getPercent(1, 3, 2) goes 33.333… →
     * 3333.33 → 3333 → 33.33. With all = 0, 0/0 is NaN and yields 0.0, while a positive current
     * gives Infinity, which Math.round caps at Long.MAX_VALUE before the division.
     */
    public static double getPercent(int current, int all, int accuracy) {
        return round(((float) current / (float) all) * 100, accuracy);
    }

    private static double round(double value, int precision) {
        double scale = Math.pow(10, precision);
        return Math.round(value * scale) / scale;
    }

    public static void openMarketPage(Context context) {

        if (null == context) {
            return;
        }

        Uri uri = Uri.parse(context.getString(R.string.base_android_play_market_app_url) + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            // No Market please visit website
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.base_play_market_app_url) + context.getPackageName())));
        }
    }

    public static void shareApp(Context context) {
        String appMarketUrl = context.getResources().getString(R.string.base_play_market_app_url) + context.getPackageName();
        String message = context.getResources().getString(R.string.share_app_text_message);
        String chooserTitle = context.getResources().getString(R.string.share_app_text_chooser);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message + " \n" + appMarketUrl);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void openPrivatePolicyLink(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.feedback_privacy_policy_link))));
        } catch (Throwable ignored) {

        }
    }
}
