/*
 * Shows one SelectChapter as a titled checkbox row in a recycled list and writes checkbox changes
 * back into that model. The constructor colors the title once from the text settings. Each
 * updateView rebinds the checkbox to the current model and reports changes to the optional
 * ChapterHolderListener.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.SelectChapter;

public class ViewEditDailyVerseViewHolder extends EditDailyVerseViewHolder {

    private ChapterHolderListener holderListener;
    @BindView(R.id.selectedCheckBox)
    AppCompatCheckBox selectedCheckBox;
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    public ViewEditDailyVerseViewHolder(View view, ChapterHolderListener holderListener) {
        super(view);
        this.holderListener = holderListener;
        prepareSettingsTextViewsColor(titleTextView);
    }

    @Override
    public void updateView(Object model) {
        SelectChapter selectChapter = (SelectChapter)model;

        // Detach the previous listener first; otherwise setChecked below would fire it and copy
        // this model's checked state into whatever SelectChapter the recycled holder showed
        // before.
        selectedCheckBox.setOnCheckedChangeListener(null);
        selectedCheckBox.setChecked(selectChapter.isSelected());
        titleTextView.setText(selectChapter.getTitle());

            // The lambda captures this call's model, so a toggle updates the item now shown; the
            // listener receives only the new checked value.
            selectedCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                selectChapter.setSelected(b);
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
