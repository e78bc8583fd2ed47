package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of the daily-verse editor (adapter EditDailyVerseRecyclerViewAdapter): the
 * header with title, reminder and select-all, and one row per Bible book.
 */
public abstract class EditDailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * The views are bound by the base constructor, so subclasses can use them right after
     * super(view).
     */
    public EditDailyVerseViewHolder(View itemView) {
        super(itemView);
    }
}
