package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.holder.EditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.HeaderEditDailyVerseViewHolder;
import org.soldalio.newbible.adapter.holder.ViewEditDailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;

/**
 * Daily-verse editor: position 0 is the header (title, reminder, select all), then one selectable
 * row per Bible book in the given order. The two-column grid itself comes from
 * EditDailyVerseGridLayoutManager; the caller has already interleaved the books for it.
 */
public class EditDailyVerseRecyclerViewAdapter extends BaseRecyclerViewAdapter<EditDailyVerseViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHAPTER = 1;

    private List<SelectChapter> models;
    /**
     * Working copy of the verse: the header writes title and reminder into it.
     */
    private DailyVerse editModel;
    private boolean selectAll;
    private ChapterHolderListener chapterHolderListener;
    private HeaderEditDailyVerseViewHolder.HeaderListener headerListener;
    /**
     * The holder last bound at position 0; selection changes update it in place, so the title
     * input keeps its focus.
     */
    private HeaderEditDailyVerseViewHolder headerHolder;

    /**
     * selectAll true selects every book, e.g. for a new verse with no books yet. span and
     * rightColumnSize describe the grid, which the layout manager lays out.
     */
    public EditDailyVerseRecyclerViewAdapter(List<SelectChapter> models, DailyVerse dailyVerse,
                                             boolean selectAll, int span, int rightColumnSize) {
        super(null);
        this.models = models;
        this.selectAll = selectAll;
        if (selectAll) {
            for (SelectChapter chapter : models) {
                chapter.setSelected(true);
            }
        }
        editModel = createEditModel(dailyVerse);
        chapterHolderListener = isChecked -> onSelectionChanged();
        headerListener = this::onSelectAll;
    }

    private static DailyVerse createEditModel(DailyVerse dailyVerse) {
        DailyVerse model = new DailyVerse();
        if (dailyVerse == null) {
            return model;
        }
        model.setId(dailyVerse.getId());
        model.setTitle(dailyVerse.getTitle());
        model.setNotify(dailyVerse.isNotifyField());
        model.setNotify_time(dailyVerse.getNotifyTime());
        model.setUser_create(dailyVerse.getUser_create());
        return model;
    }

    /**
     * The verse as edited: title (trimmed), reminder and the ids of the selected books.
     */
    public DailyVerse getEditModel() {
        if (editModel.getTitle() != null) {
            editModel.setTitle(editModel.getTitle().trim());
        }
        editModel.setChapters(getSelectChapters());
        return editModel;
    }

    private Set<Long> getSelectChapters() {
        Set<Long> chapters = new HashSet<>();
        for (SelectChapter chapter : models) {
            if (chapter.isSelected()) {
                chapters.add(chapter.getId());
            }
        }
        return chapters;
    }

    @Override
    protected OnItemClickListener getOnItemClickListener() {
        // Runs inside the super constructor: the lambda reads the fields only when tapped.
        // A tap on a book row toggles it; the header is ignored.
        return position -> {
            int index = position - 1;
            if (index < 0 || index >= models.size()) {
                return;
            }
            SelectChapter chapter = models.get(index);
            chapter.setSelected(!chapter.isSelected());
            notifyItemChanged(position);
            onSelectionChanged();
        };
    }

    /**
     * Sets every book to the box's state; only rows that change are notified.
     */
    private void onSelectAll(boolean isChecked) {
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).isSelected() != isChecked) {
                models.get(i).setSelected(isChecked);
                notifyItemChanged(i + 1);
            }
        }
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        selectAll = getSelectCount() == models.size();
        notifyHeader();
    }

    private int getSelectCount() {
        int count = 0;
        for (SelectChapter chapter : models) {
            if (chapter.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * With 3 of 5 books selected the count reads "3/5".
     */
    private void notifyHeader() {
        if (headerHolder == null) {
            return;
        }
        headerHolder.setSelectState(selectAll, getSelectCount() + "/" + models.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CHAPTER;
    }

    @Override
    protected EditDailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_edit_daily_verse_header, parent, false);
            return new HeaderEditDailyVerseViewHolder(view, headerListener);
        }
        View view = inflater.inflate(R.layout.item_edit_daily_verse, parent, false);
        return new ViewEditDailyVerseViewHolder(view, chapterHolderListener);
    }

    @Override
    public void onBindViewHolder(EditDailyVerseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderEditDailyVerseViewHolder) {
            headerHolder = (HeaderEditDailyVerseViewHolder) holder;
            notifyHeader();
        }
    }

    /**
     * Position 0 gives the edited DailyVerse, the others a SelectChapter.
     */
    @Override
    public Object getModel(int position) {
        if (position == 0) {
            return editModel;
        }
        return models.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return models.size() + 1;
    }
}
