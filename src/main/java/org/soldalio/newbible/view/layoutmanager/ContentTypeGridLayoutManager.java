/*
 * A grid layout manager that shows a block of single cells first and then makes every later item
 * fill a whole row. The block size comes from the column count and a row count given at
 * construction.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class ContentTypeGridLayoutManager extends GridLayoutManager {

    private int minColumnSize;

    public ContentTypeGridLayoutManager(Context context, int spanCount, int minColumnSize) {
        super(context, spanCount);
        this.minColumnSize = minColumnSize;
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        setSpanSizeLookup(new VerseSpanSizeLookup(getSpanCount()));
    }

    private class VerseSpanSizeLookup extends SpanSizeLookup {

        private int mSpanCount;

        /**
         * Creates a VerseSpanSizeLookup with the provided spanCount.
         *
         * @param spanCount The SpanCount that the LayoutManager has.
         */
        public VerseSpanSizeLookup(int spanCount) {
            mSpanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // The first spanCount*minColumnSize positions take one column each, and every later
            // position takes the full row. With spanCount 3 and minColumnSize 2, positions 0 to 5
            // are single cells and position 6 onward spans all 3 columns. If minColumnSize is 0,
            // every item is full width.
            return position < (mSpanCount * minColumnSize) ? 1 : mSpanCount;
        }
    }
}
