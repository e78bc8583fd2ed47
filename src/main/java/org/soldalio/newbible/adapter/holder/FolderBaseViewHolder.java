package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the rows of the folder list (FolderAdapter): a folder or the divider after the fixed
 * folders.
 */
public abstract class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called when the "more" button of a folder row is tapped; position is the adapter position.
     */
    public interface OnFolderMoreListener {
        void onFolderMore(View view, int position);
    }
}
