package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of a Bible chapter page (PageAdapter). TextPageViewHolder is the row of a verse
 * or heading.
 */
public abstract class BasePageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public BasePageViewHolder(View itemView) {
        super(itemView);
    }
}
