/*
 * A grid layout manager where the leading items, up to and including index headerCount, each take
 * a full row and every later item takes one column.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FolderGridLayoutManager extends GridLayoutManager {

    private int headerCount;

    public FolderGridLayoutManager(Context context, int spanCount, int headerCount) {
        super(context, spanCount);
        setSpanSizeLookup();
        this.headerCount = headerCount;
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
            // The comparison is strict, so index headerCount itself is still full width. With
            // headerCount 1, positions 0 and 1 fill their rows and position 2 onward fills the
            // grid cell by cell.
            return position > headerCount
                    ? 1 : mSpanCount;
        }
    }
}
