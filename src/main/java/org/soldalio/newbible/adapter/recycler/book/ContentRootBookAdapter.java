/*
 * Lists chapters in a single-layout recycler view, with click handling passed to the base adapter.
 * A null list at construction becomes an empty one, so the count and lookups never see null. The
 * view type is the layout id, which doCreateViewHolder inflates directly.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.book.ContentRootBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class ContentRootBookAdapter extends BaseRecyclerViewAdapter<ContentRootBaseViewHolder> {
    private List<Cchapter> models;

    /**
     * Keeps the caller's list reference, so later changes to that list show after the caller
     * notifies.
     */
    public ContentRootBookAdapter(List<Cchapter> models, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.models = models;
        if (this.models == null)
            this.models = new ArrayList<>();
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ContentRootBookViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_content_root;
    }

    /**
     * Throws for positions outside the list; the recycler only asks for 0..size-1.
     */
    @Override
    public Cchapter getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

}
