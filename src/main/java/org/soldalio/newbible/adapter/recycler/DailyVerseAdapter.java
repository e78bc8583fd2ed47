package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;

/**
 * List of daily-verse cards. A tap on a card goes to the item click listener, a tap on one of its
 * buttons goes to the action listener.
 */
public class DailyVerseAdapter extends BaseRecyclerViewAdapter<DailyVerseViewHolder> {

    private List<DailyVerse> models = new ArrayList<>();
    private DailyVerseActionListener actionListener;

    public DailyVerseAdapter(OnItemClickListener onItemClickListener, DailyVerseActionListener actionListener) {
        super(onItemClickListener);
        this.actionListener = actionListener;
    }

    /**
     * The list is copied, so later deletes do not touch the caller's list. Null clears the
     * adapter.
     */
    public void setModels(List<DailyVerse> models) {
        this.models = models == null ? new ArrayList<>() : new ArrayList<>(models);
    }

    /**
     * Returns null for a position outside the list, e.g. RecyclerView.NO_POSITION.
     */
    @Override
    public DailyVerse getModel(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    /**
     * Returns the first verse with this id, or null.
     */
    public DailyVerse getModelById(long id) {
        for (DailyVerse model : models) {
            if (model.getId() != null && model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Replaces the verse at the position. Positions outside the list are ignored.
     */
    public void updateModel(int position, DailyVerse model) {
        if (position < 0 || position >= models.size()) {
            return;
        }
        models.set(position, model);
    }

    /**
     * Removes the verse at the position. Positions outside the list are ignored.
     */
    public void deleteModel(int position) {
        if (position < 0 || position >= models.size()) {
            return;
        }
        models.remove(position);
    }

    @Override
    protected DailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_verse, parent, false);
        return new DailyVerseViewHolder(view, actionListener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse item, DailyVerseAction action, int position);
    }
}
