/*
 * A grid layout manager where position 0 takes a full row, then a block of single cells follows.
 * When the block size is nonzero, every item after the block fills a full row.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class EditDailyVerseGridLayoutManager extends GridLayoutManager {

    private int minColumnSize;

    public EditDailyVerseGridLayoutManager(Context context, int spanCount, int minColumnSize) {
        super(context, spanCount);
        setSpanSizeLookup();
        this.minColumnSize = minColumnSize;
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
            // Position 0 always spans the row. With spanCount 4 and minColumnSize 2, positions 1
            // to 8 are single cells and position 9 onward (1 + 4*2) is full width. If
            // minColumnSize is 0, every item after position 0 stays a single cell.
            return position == 0 ? mSpanCount : (minColumnSize != 0
                    && position >= (1 + mSpanCount * minColumnSize)) ? mSpanCount : 1;
        }
    }
}
