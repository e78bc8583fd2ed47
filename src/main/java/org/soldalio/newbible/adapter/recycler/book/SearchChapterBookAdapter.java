/*
 * Shows chapter search results in the chapter-find row layout, backed by the list given at
 * construction. The same list is returned by getModels, so callers read or change exactly what the
 * adapter displays. The list must not be null, since the count and lookups use it directly.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.book.SearchChapterBookHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.db.book.search.CChapterFind;

public class SearchChapterBookAdapter extends BaseRecyclerViewAdapter<SearchChapterBookHolder> {

    private List<CChapterFind> models;

    public SearchChapterBookAdapter(List<CChapterFind> models, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.models = models;
    }

    @Override
    protected SearchChapterBookHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_find,
                parent, false);
        return new SearchChapterBookHolder(v);
    }

    /**
     * Positions must be within 0..size-1; List.get throws otherwise.
     */
    @Override
    public Object getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Returns the live list, not a copy, so edits change the displayed rows once the recycler is
     * notified.
     */
    public List<CChapterFind> getModels() {
        return models;
    }
}
