/*
 * A two-column grid layout manager where the first item spans both columns and every later item
 * takes one column.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class StatisticsPageLayoutManager extends GridLayoutManager {

    public StatisticsPageLayoutManager(Context context) {
        // The column count is fixed at 2. The lookup created next copies this value through
        // getSpanCount.
        super(context, 2);
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        setSpanSizeLookup(new FavoritesSpanSizeLookup(getSpanCount()));
    }

    private class FavoritesSpanSizeLookup extends SpanSizeLookup {
        private int mSpanCount;

        /**
         * Creates a FavoritesSpanSizeLookup with the provided spanCount.
         *
         * @param spanCount The SpanCount that the LayoutManager has.
         */
        public FavoritesSpanSizeLookup(int spanCount) {
            mSpanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // Only position 0 returns the full span of 2, and every other position returns 1, so
            // items after the first pair up two per row.
            return position > 0
                    ? 1 : mSpanCount;
        }
    }

}
