/*
 * Lists the text entries of a folder page in a single row layout. Each holder is told whether to
 * show the folder and which long-click listener to use. The models come only through setModels,
 * not through the constructor.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.FolderFavoritesViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.model.TextViewModel;

public class FolderPageAdapter extends BaseRecyclerViewAdapter<FolderFavoritesViewHolder> {
    /**
     * Null until setModels is called.
     */
    private List<TextViewModel> models;

    private LongClickListener onLongClickListener;

    private boolean showFolder;

    public FolderPageAdapter(boolean showFolder, OnItemClickListener onItemClickListener, LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.showFolder = showFolder;
        this.onLongClickListener = onLongClickListener;
    }


    @Override
    protected FolderFavoritesViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FolderFavoritesViewHolder(view, onLongClickListener, showFolder);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_folder_favorites;
    }

    @Override
    public TextViewModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setModels(List<TextViewModel> models) {
        if (this.models != null) {
            // The previous list is emptied in place before the new one is adopted, so anyone still
            // holding the old list sees it empty.
            this.models.clear();
        }
        this.models = models;
    }
}
