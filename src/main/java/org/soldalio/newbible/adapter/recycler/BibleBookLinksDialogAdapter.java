/*
 * Shows a list of BibleBookUrl items in a dialog, one item_bible_book_link row each, bound by
 * BibleBookLinkViewHolder. Taps go to the listener given in the constructor with the tapped
 * position, which indexes the same list. The list is held by reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.book.BibleBookLinkViewHolder;
import org.soldalio.newbible.model.book.BibleBookUrl;

public class BibleBookLinksDialogAdapter extends BaseRecyclerViewAdapter<BibleBookLinkViewHolder> {

    private List<BibleBookUrl> models;

    public BibleBookLinksDialogAdapter(List<BibleBookUrl> interpretationFileUrlList, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.models = interpretationFileUrlList;
    }

    @Override
    protected BibleBookLinkViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bible_book_link, parent, false);
        return new BibleBookLinkViewHolder(view);
    }

    @Override
    public BibleBookUrl getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
