/*
 * Backs a grid of chapter numbers: getItemCount and getModel read itemsList, and
 * doCreateViewHolder makes each cell a ContentSubViewHolder. setItemsList swaps the list without
 * notifying, so the caller must refresh the grid afterwards.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;

/**
 * Chapter numbers of one Bible book in the contents.
 */
public class ContentSubAdapter extends BaseRecyclerViewAdapter<ContentSubViewHolder> {

    /**
     * Starts empty, so the grid shows no cells before setItemsList is called.
     */
    private List<Integer> itemsList = new ArrayList<>();

    public ContentSubAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    protected ContentSubViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter,
                parent, false);
        return new ContentSubViewHolder(v);
    }

    /**
     * Null for a null list or a position outside it.
     */
    @Override
    public Integer getModel(int position) {
        if (itemsList == null || position < 0 || position >= itemsList.size())
            return null;
        return itemsList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, matching getModel's null result.
        return itemsList == null ? 0 : itemsList.size();
    }

    public void setItemsList(List<Integer> itemsList) {
        // A null list is allowed here and empties the grid on the next refresh.
        this.itemsList = itemsList;
    }
}
