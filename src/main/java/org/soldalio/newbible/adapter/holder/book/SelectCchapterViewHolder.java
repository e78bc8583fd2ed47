/*
 * Shows a Cchapter as a checkbox row in a selection list. It keeps the chapter's selected flag in
 * step with the checkbox and notifies an optional ChapterHolderListener of each change.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ChapterHolderListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class SelectCchapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private ChapterHolderListener holderListener;
    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public SelectCchapterViewHolder(View view, ChapterHolderListener holderListener) {
        super(view);
        this.holderListener = holderListener;
        prepareSettingsTextColor(titleTextView);
    }

    @Override
    public void updateView(Object model) {
        Cchapter cchapter = (Cchapter)model;

        // The old listener is removed before setChecked, which would otherwise fire it and copy
        // this chapter's checked state into the Cchapter the recycled holder showed before.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(cchapter.isSelected());
        titleTextView.setText(cchapter.getTitle());

            // Set only after the state is restored, so later toggles reach cchapter.setSelected
            // and the listener while the restoring setChecked does not.
            selectedCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                cchapter.setSelected(b);
                if (holderListener != null) {
                    holderListener.onCheckChange(b);
                }
            });
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }
}
