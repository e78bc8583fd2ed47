/*
 * Lets the user pick chapters from a list and keeps a separate "select all" header in step with
 * the picks. Row taps and holder checkbox changes both update each chapter's selected flag. They
 * then recompute the "count/total" text and the all-selected flag and push them to the header
 * through SelectAllBookListener. The header's own checkbox is wired through setSelectAllListener.
 * That checkbox listener is detached whenever the adapter changes the header to "not all", so the
 * change is not taken as a user request to deselect every chapter.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.holder.book.SelectCchapterViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

/**
 * Adapter of book chapter list selection  for recyclerview
 */
public class SelectBookChapterAdapter extends BaseRecyclerViewAdapter<SelectCchapterViewHolder> {


    private List<Cchapter> models;
    /**
     * Whether the header should show everything as selected. It starts from isEdit and is
     * recomputed by setCount as selected == total.
     */
    private boolean selectAllGlobal = true;
    /**
     * Text like "2/5" sent to the header; it stays empty until setCount first runs.
     */
    private String selectCountStr = "";
    private ChapterHolderListener chapterHolderListener;
    private SelectAllBookListener selectAllBookListener;


    /**
     * No click listener goes to the base class, because getOnItemClickListener supplies its own
     * toggle logic. The header is not updated here, so callers call setCount once the header
     * listener is set.
     */
    public SelectBookChapterAdapter(List<Cchapter> models, boolean isEdit) {
        super(null);
        this.models = models;
        selectAllGlobal = isEdit;
        createChapterHolderListener();
    }

    public void setSelectAllBookListener(SelectAllBookListener selectAllBookListener) {
        this.selectAllBookListener = selectAllBookListener;
    }


    @Override
    protected SelectCchapterViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_edit_daily_verse, parent, false);
        return new SelectCchapterViewHolder(v, chapterHolderListener);

    }

    @Override
    public Cchapter getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Each call builds a new listener that flips the tapped chapter. Before deselecting, the
     * header is moved to "not all" with its listener detached. After selecting, it checks whether
     * every chapter is now selected. Positions outside the list are ignored.
     */
    @Override
    protected OnItemClickListener getOnItemClickListener() {
        return position -> {
            if (position >= 0 && position < models.size()) {
                boolean isSelect = !models.get(position).isSelected();
                if (!isSelect)
                    clearSelectAllChecked();
                models.get(position).setSelected(isSelect);
                if (isSelect)
                    setSelectAllChecked();
                notifyItemChanged(position);
                setCount();
            }
        };
    }

    /**
     * The holder reports only the new checked state, and the holder itself updates the model. Here
     * the header and count are brought into line using the same steps as a row tap.
     */
    private void createChapterHolderListener() {
        chapterHolderListener = isChecked -> {
            if (!isChecked)
                clearSelectAllChecked();
            if (isChecked)
                setSelectAllChecked();
            setCount();
        };
    }

    /**
     * Detach, update, then reattach. This keeps the header's checkbox change from running the
     * select-all loop and clearing every chapter.
     */
    private void clearSelectAllChecked() {
        clearSelectAllListener();
        selectAllGlobal = false;
        notifyHeader();
        setSelectAllListener();
    }

    /**
     * Does nothing until setSelectAllBookListener has been called. The installed listener sets
     * each chapter to the checkbox state, redraws only rows that change, and then refreshes the
     * count.
     */
    public void setSelectAllListener() {
        if (selectAllBookListener == null)
            return;
        selectAllBookListener.updateListener((button, isChecked) -> {
            for (int i = 0; i < models.size(); i++) {
                if (models.get(i).isSelected() != isChecked) {
                    models.get(i).setSelected(isChecked);
                    try {
                        notifyItemChanged(i);
                    } catch (Exception e) {
                        Log.e(e.getMessage(), e.getMessage(), e);
                    }
                }
            }
            setCount();
        });
    }

    /**
     * Notifies the header only when everything is selected. For three chapters with two already
     * selected, tapping the third sets the flag true here. setCount then sends "3/3".
     */
    private void setSelectAllChecked() {
        boolean allChecked = true;
        for (Cchapter cchapter : models) {
            if (!cchapter.isSelected()) {
                allChecked = false;
                selectAllGlobal = false;
                break;
            }
        }
        if (allChecked) {
            selectAllGlobal = true;
            notifyHeader();
        }
    }

    /**
     * For 2 of 5 selected this gives "2/5" and a false flag. An empty list gives "0/0" and true,
     * because 0 equals 0.
     */
    public void setCount() {
        int count = getSelectCount();
        selectCountStr = count + "/" + models.size();
        selectAllGlobal = count == models.size();
        notifyHeader();
    }

    private int getSelectCount() {
        int count = 0;
        for (Cchapter cchapter : models)
            if (cchapter.isSelected())
                count++;
        return count;
    }

    private void clearSelectAllListener() {
        if (selectAllBookListener == null)
            return;
        selectAllBookListener.updateListener(null);
    }

    private void notifyHeader() {
        if (selectAllBookListener == null)
            return;
        selectAllBookListener.updateView(selectAllGlobal, getSelectCount(), selectCountStr);
    }


    /**
     * Collects ids of selected chapters; chapters sharing an id collapse into one entry.
     */
    public Set<Long> getSelectChapters() {
        Set<Long> count = new HashSet<>();
        for (Cchapter cchapter : models)
            if (cchapter.isSelected())
                count.add(cchapter.getId());
        return count;
    }


    public interface SelectAllBookListener {
        void updateView(boolean isALlSelect, int selectCount, String selectCountStr);

        void updateListener(CompoundButton.OnCheckedChangeListener onCheckedListener);
    }

}
