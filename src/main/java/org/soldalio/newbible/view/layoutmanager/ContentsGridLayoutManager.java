/*
 * A grid layout manager in which the single item at index headerCount takes a full row and every
 * other item takes one column.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class ContentsGridLayoutManager extends GridLayoutManager {

    private int headerCount;

    public ContentsGridLayoutManager(Context context, int spanCount, int headerCount) {
        super(context, spanCount);
        setSpanSizeLookup();
        this.headerCount = headerCount;
    }

    private void setSpanSizeLookup() {
        setSpanSizeLookup(new ContentsSpanSizeLookup(getSpanCount()));
    }

    private class ContentsSpanSizeLookup extends SpanSizeLookup {

        private int mSpanCount;

        public ContentsSpanSizeLookup(int spanCount) {
            mSpanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // The lookup reads headerCount on each call, so assigning the field after the lookup
            // is installed still works. With headerCount 2, positions 0 and 1 are single cells, 2
            // fills the row, and 3 onward are single cells. With headerCount 0, no item is full
            // width.
            return position == headerCount && headerCount > 0 ? mSpanCount : 1;
        }
    }
}
