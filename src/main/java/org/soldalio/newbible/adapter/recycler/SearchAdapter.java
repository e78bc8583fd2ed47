/*
 * Lists search result texts and supports a selection mode in which rows are checked by Text id.
 * Selection changes along two paths: a row click in selection mode, routed through
 * getOnItemClickListener, and a check change reported by a holder through the listener field. Both
 * paths report the selected count and the total to the SelectedListener. Outside selection mode,
 * clicks go to the plain click listener. Ids are stored rather than positions, so a selection
 * follows a text when the list is reordered or replaced by texts with the same ids.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.SearchViewHolder;
import org.soldalio.newbible.dao.model.Text;

public class SearchAdapter extends BaseRecyclerViewAdapter<SearchViewHolder> {

    private List<Text> models;

    private boolean selectedMode;
    /**
     * Ids of checked texts; this may hold ids that are no longer in models, and getSelectedItems
     * ignores those.
     */
    private Set<Long> selectedItems;

    private OnItemClickListener onItemClickListener;
    private SelectedListener selectedListener;

    /**
     * Called by a holder when its check state changes; unlike the click path, it does not rebind
     * the row.
     */
    private SearchViewHolder.SelectedListener listener = (id, checked) -> {
        if (selectedItems == null)
            selectedItems = new HashSet<>();

        if (checked)
            selectedItems.add(id);
        else
            selectedItems.remove(id);

        if (selectedListener != null)
            selectedListener.selectedChange(selectedItems.size(), getItemCount());
    };

    public SearchAdapter(OnItemClickListener onItemClickListener, SelectedListener selectedListener) {
        // The base constructor gets null; the click listener is kept here and used only outside
        // selection mode.
        super(null);
        this.onItemClickListener = onItemClickListener;
        this.selectedListener = selectedListener;
        setModels(new ArrayList<>());
        selectedItems = new HashSet<>();
        selectedMode = false;
    }

    public boolean isSelectedMode() {
        return selectedMode;
    }

    public List<Text> getSelectedItems() {
        List<Text> selectedTexts = new ArrayList<>();
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
            return selectedTexts;
        }

        // Results follow the order of models, not the order in which items were selected.
        for (Text text : models) {
            if (selectedItems.contains(text.getId())) {
                selectedTexts.add(text);
            }
        }
        return selectedTexts;
    }

    @Override
    protected OnItemClickListener getOnItemClickListener() {
        // A new listener is built on each call, and it reads selectedMode when a click happens,
        // not when it was created.
        return position -> {
            if (!selectedMode) {
                if (onItemClickListener != null)
                    onItemClickListener.onClick(position);
                return;
            }

            Text text = getModel(position);
            if (text == null)
                return;

            if (selectedItems.contains(text.getId()))
                selectedItems.remove(text.getId());
            else
                selectedItems.add(text.getId());

            // Rebinds the clicked row so its check state is redrawn. With 10 results and 3
            // selected, checking another row reports (4, 10).
            notifyItemChanged(position);
            if (selectedListener != null)
                selectedListener.selectedChange(selectedItems.size(), getItemCount());
        };
    }

    public int getSelectedCount() {
        if (selectedItems == null)
            selectedItems = new HashSet<>();
        return selectedItems.size();
    }

    public List<Text> getModels() {
        return models;
    }

    public void setModels(List<Text> models) {
        this.models = models;
    }

    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
        // Leaving selection mode drops every selected id.
        if (!selectedMode)
            selectedItems = new HashSet<>();
    }

    /**
     * Select or unselect all
     *
     * @param checked true select all, false for unselect
     */
    public void selectAll(boolean checked) {
        // Replaces the set, but neither the rows nor the SelectedListener counts are refreshed
        // here.
        selectedItems = new HashSet<>();
        if (checked)
            for (Text text : models) {
                selectedItems.add(text.getId());
            }
    }

    @Override
    protected SearchViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SearchViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each bind reads both the current mode and membership, so rebinding after a mode change
        // shows or hides the check state.
        holder.updateSelectedState(selectedMode, selectedItems.contains(getModel(position).getId()));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_search;
    }

    @Override
    public Text getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface SelectedListener {
        void selectedChange(int selectedCount, int totalCount);
    }
}
