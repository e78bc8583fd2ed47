package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;

/**
 * Root of the Bible contents: the recently read books first, then one divider row, then the books
 * that pass the filter (ALL, or Chapter.mode 1 = OT, 2 = NT, 3 = AP). Without recent books there is
 * no divider. With 2 recent books and 5 shown books: positions 0-1 recent, 2 divider, 3-7 books.
 * The divider sits at getLastModelsCount(), the one full-width row of ContentsGridLayoutManager.
 */
public class ContentRootAdapter extends BaseRecyclerViewAdapter<ContentRootBaseViewHolder> {

    private static final int TYPE_LAST = 1;
    private static final int TYPE_DIVIDER = 2;
    private static final int TYPE_CHAPTER = 3;

    private List<Chapter> models;
    private List<Chapter> lastModels;
    private List<Chapter> filteredModels;
    private ContentTypeFilter filterType = ContentTypeFilter.ALL;

    public ContentRootAdapter(List<Chapter> models, List<Chapter> lastModels, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.models = models != null ? models : new ArrayList<>();
        this.lastModels = lastModels != null ? lastModels : new ArrayList<>();
        filteredModels = filter(this.models, filterType);
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_DIVIDER) {
            View view = inflater.inflate(R.layout.item_content_root_divider, parent, false);
            return new ContentRootDividerViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_content_root, parent, false);
        if (viewType == TYPE_LAST) {
            return new ContentRootLastViewHolder(view);
        }
        return new ContentRootViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        int lastCount = getLastModelsCount();
        if (position < lastCount) {
            return TYPE_LAST;
        }
        if (position == lastCount && lastCount > 0) {
            return TYPE_DIVIDER;
        }
        return TYPE_CHAPTER;
    }

    /**
     * Null for the divider and for positions outside the list.
     */
    @Override
    public Chapter getModel(int position) {
        int lastCount = getLastModelsCount();
        if (position < 0) {
            return null;
        }
        if (position < lastCount) {
            return lastModels.get(position);
        }
        int index = lastCount > 0 ? position - lastCount - 1 : position;
        if (index < 0 || index >= filteredModels.size()) {
            return null;
        }
        return filteredModels.get(index);
    }

    @Override
    public int getItemCount() {
        int lastCount = getLastModelsCount();
        return lastCount + (lastCount > 0 ? 1 : 0) + filteredModels.size();
    }

    public int getLastModelsCount() {
        return lastModels.size();
    }

    /**
     * Recomputes the shown books; the recent books are never filtered. No change notification is
     * sent here, so the caller must refresh.
     */
    public void setFilterType(ContentTypeFilter filterType) {
        this.filterType = filterType != null ? filterType : ContentTypeFilter.ALL;
        filteredModels = filter(models, this.filterType);
    }

    private static List<Chapter> filter(List<Chapter> models, ContentTypeFilter filterType) {
        int mode = getMode(filterType);
        if (mode == 0) {
            return models;
        }
        List<Chapter> result = new ArrayList<>();
        for (Chapter chapter : models) {
            if (chapter.getMode() != null && chapter.getMode() == mode) {
                result.add(chapter);
            }
        }
        return result;
    }

    /**
     * Chapter.mode for the filter; 0 (ALL) keeps every book.
     */
    private static int getMode(ContentTypeFilter filterType) {
        switch (filterType) {
            case OT:
                return 1;
            case NT:
                return 2;
            case AP:
                return 3;
            default:
                return 0;
        }
    }
}
