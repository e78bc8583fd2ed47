/*
 * Shows favourite text entries in folder rows, passing a long-click listener to each holder
 * besides the base click listener. Items come only from setModels. models starts null, so
 * setModels must run before the recycler asks for a count or a model.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.book.FolderBookFavoritesViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.BookTextViewModel;

public class FolderBookPageAdapter extends BaseRecyclerViewAdapter<FolderBookFavoritesViewHolder> {

    private List<BookTextViewModel> models;
    private LongClickListener onLongClickListener;

    public FolderBookPageAdapter(OnItemClickListener onItemClickListener, LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * viewType is the layout id from getItemViewType, which is always the favourites row.
     */
    @Override
    protected FolderBookFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(viewType, parent, false);
        return new FolderBookFavoritesViewHolder(v, onLongClickListener);
    }

    @Override
    public BookTextViewModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.item_folder_favorites;
    }

    /**
     * Empties the previously held list object before taking the new one. Any other code still
     * holding that old list will see it empty. Passing the same list instance again clears it,
     * because clear runs on the list about to be kept.
     */
    public void setModels(List<BookTextViewModel> models) {
        if (this.models != null)
            this.models.clear();
        this.models = models;
    }
}
