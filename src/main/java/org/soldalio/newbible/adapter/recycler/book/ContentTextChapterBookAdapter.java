/*
 * Lists comment entries using the same sub-chapter row layout as the chapter list. The constructor
 * and setModels turn null into an empty list, so models stays non-null after construction.
 * getModel returns null outside 0..size-1.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.book.ContentTextBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;

public class ContentTextChapterBookAdapter extends BaseRecyclerViewAdapter<ContentTextBookViewHolder> {

    private List<Comments> models;


    public ContentTextChapterBookAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        // Starts empty through the same null-to-empty path callers use.
        setModels(null);
    }

    @Override
    protected ContentTextBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter,
                parent, false);
        return new ContentTextBookViewHolder(v);
    }


    /**
     * Bounds-checked in both directions, so a stale position from a click gives null rather than
     * an exception.
     */
    @Override
    public Comments getModel(int position) {
        if (models == null || position < 0 || position >= models.size())
            return null;
        return models.get(position);
    }


    @Override
    public int getItemCount() {
        if (models == null)
            return 0;
        else
            return models.size();
    }

    /**
     * Only stores the list and does not notify the recycler; a null argument gives an empty list.
     */
    public void setModels(List<Comments> models) {
        this.models = models;
        if (this.models == null)
            this.models = new ArrayList<>();
    }
}
