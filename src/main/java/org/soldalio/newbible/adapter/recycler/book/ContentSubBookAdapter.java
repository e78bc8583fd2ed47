/*
 * Shows a replaceable list of chapters, each in the sub-chapter row layout. A null list is allowed
 * and counts as empty. Lookups past the end return null instead of throwing.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.book.ContentSubBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

/**
 * Adapter of cchapter list
 */
public class ContentSubBookAdapter extends BaseRecyclerViewAdapter<ContentSubBookViewHolder> {

    private List<Cchapter> itemsList = new ArrayList<Cchapter>();


    public ContentSubBookAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    protected ContentSubBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter,
                parent, false);
        return new ContentSubBookViewHolder(v);
    }

    @Override
    public Cchapter getModel(int position) {
        // Returns null when no list is set or the position is at or past the end; negative
        // positions still reach List.get.
        if (itemsList == null||position>=itemsList.size())
            return null;
        return itemsList.get(position);
    }

    @Override
    public int getItemCount() {
        return itemsList == null ? 0 : itemsList.size();
    }

    /**
     * Does not notify, so callers must refresh after swapping lists; null is accepted and shows
     * nothing.
     */
    public void setItemsList(List<Cchapter> itemsList) {
        this.itemsList = itemsList;
    }
}
