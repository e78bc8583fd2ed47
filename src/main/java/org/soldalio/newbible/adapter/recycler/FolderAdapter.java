/*
 * Shows a folder list as one RecyclerView row per model plus a single divider row placed right
 * after the leading models that are default or fixed. getFixCount is recomputed on every call and
 * sets where that divider sits. getModel, getItemViewType and updateModelCount all map list
 * indexes around it: indexes below the count keep their position, and later indexes shift down by
 * one. This mapping assumes the counted models occupy the first indexes of the list. Folder rows
 * get horizontal margins that are read once from resources, when the first holder is created, and
 * that alternate by position below the divider.
 */
package org.soldalio.newbible.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.holder.FolderDividerViewHolder;
import org.soldalio.newbible.adapter.holder.FolderViewHolder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderViewComparator;

public class FolderAdapter extends BaseRecyclerViewAdapter<FolderBaseViewHolder> {
    /**
     * Held by reference, not copied, so changes made by the caller or through getModels show up in
     * the adapter directly.
     */
    private List<FolderViewModel> models;

    private FolderBaseViewHolder.OnFolderMoreListener folderMoreListener;

    /**
     * Pixel size of the small indent; it stays zero until the first view holder is created and is
     * then cached for binding.
     */
    private int margin;

    public FolderAdapter(List<FolderViewModel> models, OnItemClickListener folderClickListener, FolderBaseViewHolder.OnFolderMoreListener folderMoreListener) {
        super(folderClickListener);
        this.models = models;
        this.folderMoreListener = folderMoreListener;

    }


    @Override
    protected FolderBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (margin == 0) {
            margin = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.indent_small);
        }
        if (viewType == R.layout.item_content_root_divider) {
            return new FolderDividerViewHolder(view);
        } else {
            return new FolderViewHolder(view, folderMoreListener);
        }
    }

    @Override
    public void onBindViewHolder(FolderBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FolderViewHolder) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Margins are reset first because a recycled holder keeps the params from its previous
            // position.
            layoutParams.setMargins(0, 0, 0, 0);
            int fixCount = getFixCount();
            // Rows at or above the divider get margins on both sides; the divider position itself
            // never reaches here because it uses a different holder type.
            if (position <= fixCount) {
                layoutParams.setMargins(margin, 0, margin, 0);
            } else {
                // Below the divider, rows alternate one-sided margins. With a fix count of 2,
                // position 3 gives (3-2)%2 = 1, so a left margin only, and position 4 gives 0, so
                // a right margin only.
                if ((position - fixCount) % 2 == 0) {
                    layoutParams.setMargins(0, 0, margin, 0);
                } else {
                    layoutParams.setMargins(margin, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getHeaderCount())
            return R.layout.item_content_root_divider;
        else
            return R.layout.item_folder;
    }

    @Override
    public FolderViewModel getModel(int position) {
        int headerCount = getHeaderCount();
        if (position == headerCount) {
            return null;//divider
        }
        if (position < headerCount) {
            return models.get(position);
        } else {
            // Past the divider, one is subtracted to skip it; positions out of range yield null
            // instead of throwing.
            int net = position - 1;
            if (net < models.size() && net >= 0) {
                return models.get(net);
            } else {
                return null;
            }
        }
    }

    public int getHeaderCount() {
        return getFixCount();
    }

    public int getFixCount() {
        int count = 0;
        for (FolderViewModel model : models) {
            if (model.isDefaultFolder() || model.getFolder().getFix()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return models.size() + 1;
    }

    public void sortList() {
        Collections.sort(models, new FolderViewComparator());
    }

    public void updateModelCount(FolderViewModel model) {
        int headerCount = getHeaderCount();
        for (int i = 0; i < models.size(); i++) {
            if (model.getFolder().getId().longValue() == models.get(i).getFolder().getId().longValue()) {
                if (models.get(i).getCount() != model.getCount()) {
                    models.get(i).setCount(model.getCount());
                    // Converts the list index to an adapter position. With a header count of 2,
                    // index 2 is shown at position 3 because the divider sits at position 2.
                    notifyItemChanged(i >= headerCount ? i + 1 : i);
                }
                // Stops at the first folder with the same id, whether or not its count changed.
                break;
            }
        }
    }

    public List<FolderViewModel> getModels() {
        return models;
    }

    public void deleteModel(long server_id) {
        for (int i = 0; i < models.size(); i++) {
            if (server_id == models.get(i).getFolder().getServer_id()) {
                // Only the first matching model is removed, and the adapter is not notified here;
                // the divider position moves if the removed model was counted by getFixCount.
                models.remove(i);
                break;
            }
        }
    }
}
