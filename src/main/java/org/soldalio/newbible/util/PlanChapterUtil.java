/*
 * Works out the layout of the daily reading button grid: how many buttons fit on one line of the
 * screen width, how many lines a count needs, and fixed heights taken from dimension resources.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import matthew.henry.complete.bible.commentary.R;

public class PlanChapterUtil {

    private PlanChapterUtil(){}

    public static int getLineItemCount(Context context) {
        // The context is only checked for null; null gives 0 per line, which getLineCount turns
        // into 0 lines.
        if(context == null){
            return 0;
        }
        // Each button takes its width plus an xsmall indent on each side.
        int dayReadingItemSize = ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.indent_xsmall) * 2;
        int minDayMargin = ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium) +
                ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_day_margin);
        // Margins are taken off both sides; for example, a 1080px screen with a 60px day margin
        // leaves 960px, and 120px items fit 8 per line.
        int minMargin = 2 * minDayMargin;
        int cardWidth = ScreenUtil.getInstance().getScreenWidth() - minMargin;
        return cardWidth/dayReadingItemSize;
    }

    public static int getLineCount(Context context, int itemCount) {
        int lineItemsCount = getLineItemCount(context);
        if(lineItemsCount == 0){
            return 0;
        }
        // Ceiling division: 17 items at 8 per line leaves remainder 1, so 3 lines.
        return itemCount%lineItemsCount > 0 ? itemCount/lineItemsCount + 1 : itemCount/lineItemsCount;
    }

    public static int getHeaderHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_mlarge) * 4;
    }

    public static int getBottomMargin() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.indent_medium);
    }

    public static int getButtonHeight() {
        return ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_height);
    }
}
