/*
 * Shows one folder as a list row, with its title, its item count and a "more" button. The click
 * listener is attached once at construction. updateView decides on each bind whether the button is
 * shown. The default folder gets a fixed title string and no button; any other folder shows its
 * own title and the button.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewHolder extends FolderBaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.countTextView)
    TextView countTextView;
    @BindView(R.id.moreView)
    View moreView;

    private OnFolderMoreListener folderMoreListener;

    public FolderViewHolder(View itemView, OnFolderMoreListener onFolderMoreListener) {
        super(itemView);

        this.folderMoreListener = onFolderMoreListener;
        initActions();
    }

    private void initActions() {
        // With no listener, the more button gets no click handler at all.
        if (folderMoreListener != null) {
            // The adapter position is read at click time, not at construction, so it follows the
            // row after items move.
            moreView.setOnClickListener(v -> folderMoreListener.onFolderMore(v, getAdapterPosition()));
        }
    }

    @Override
    public void updateView(Object item) {
        FolderViewModel folderViewModel = (FolderViewModel) item;
        // A null item leaves the previous title, count and button visibility in place.
        if (folderViewModel == null) return;

        countTextView.setText(Integer.toString(folderViewModel.getCount()));

        if (folderViewModel.isDefaultFolder()) {
            moreView.setVisibility(View.GONE);
            titleTextView.setText(R.string.default_folder_title);
        } else {
            moreView.setVisibility(View.VISIBLE);
            titleTextView.setText(folderViewModel.getFolder().getTitle());
        }
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
