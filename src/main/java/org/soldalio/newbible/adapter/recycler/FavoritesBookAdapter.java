package org.soldalio.newbible.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.FavoritesBookViewHolder;
import org.soldalio.newbible.model.ChapterViewModel;

/**
 * Favourites by Bible book: one cell per book with its count. The list comes interleaved (an OT
 * book, then another, ...) and rightColumnSize counts the books that are not OT, so the first
 * spanCount * min(rightColumnSize, others) cells form two columns (see
 * ContentTypeGridLayoutManager) and the rest are full-width rows. Column cells get an outer margin
 * on their own side, full-width rows on both sides.
 */
public class FavoritesBookAdapter extends BaseRecyclerViewAdapter<FavoritesBookViewHolder> {

    private List<ChapterViewModel> models;
    private int spanCount;
    private int rightColumnSize;
    private int margin;

    public FavoritesBookAdapter(List<ChapterViewModel> models, OnItemClickListener onItemClickListener,
                                int spanCount, int rightColumnSize) {
        super(onItemClickListener);
        this.models = models != null ? models : new ArrayList<>();
        this.spanCount = spanCount;
        this.rightColumnSize = rightColumnSize;
    }

    @Override
    protected FavoritesBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites_book, parent, false);
        // Read on the first holder creation; 0 means not yet read.
        if (margin == 0) {
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_small);
        }
        return new FavoritesBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavoritesBookViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int columnCells = spanCount * Math.min(rightColumnSize, models.size() - rightColumnSize);
        if (spanCount > 1 && position < columnCells) {
            int column = position % spanCount;
            layoutParams.setMargins(column == 0 ? margin : 0, 0, column == spanCount - 1 ? margin : 0, 0);
        } else {
            layoutParams.setMargins(margin, 0, margin, 0);
        }
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public ChapterViewModel getModel(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public List<ChapterViewModel> getModels() {
        return models;
    }

    /**
     * Takes a model carrying a book's count: it replaces the model of the same book and that cell
     * is redrawn. Books not in the list are ignored.
     */
    public void updateModelCount(ChapterViewModel model) {
        if (model == null || model.getChapter() == null || model.getChapter().getId() == null) {
            return;
        }
        long id = model.getChapter().getId();
        for (int i = 0; i < models.size(); i++) {
            ChapterViewModel current = models.get(i);
            if (current.getChapter() != null && current.getChapter().getId() != null
                    && current.getChapter().getId() == id) {
                models.set(i, model);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
