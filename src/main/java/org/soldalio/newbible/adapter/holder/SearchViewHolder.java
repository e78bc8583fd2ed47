/*
 * Shows one search hit in a list: a bold reference heading built from chapter name, chapter number
 * and verse position, the verse text, and an optional selection checkbox. The modelId field links
 * updateView to the checkbox listener. updateView records the shown record's id, and checkbox
 * changes are reported with that id only while it is positive. updateSelectedState shows or hides
 * the checkbox and sets its state, which also notifies the listener when the state changes.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class SearchViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Id of the bound Text; 0 means nothing is bound, and the checkbox listener then stays silent.
     */
    private long modelId;

    /**
     * Receives the record id and its new checked state.
     */
    public interface SelectedListener {
        void selectedChange(long modelId, boolean isSelected);
    }

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    @BindView(R.id.textTextView)
    TextView textTextView;

    @BindView(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;

    public SearchViewHolder(View itemView, SearchViewHolder.SelectedListener onSelectedListener) {
        super(itemView);
        // The colour is chosen once per holder, so existing rows keep their colour after a
        // day/night switch.
        int textColor = Settings.getInstance().isDayMode() ? R.color.text_secondary :  R.color.text_secondary_n;
        textTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), textColor));

        selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener may be null; modelId > 0 also blocks reports for unbound rows.
            if (onSelectedListener != null && modelId > 0) {
                onSelectedListener.selectedChange(modelId, isChecked);
            }
        });
    }

    @Override
    public void updateView(Object data) {
        // Casting null does not throw, so the null check below still runs.
        Text model = (Text) data;
        if (data == null) {
            // Only the id is reset; the previous row's text stays on screen.
            modelId = 0;
            return;
        }


        modelId = model.getId();

        SettingsTextStyleUtil.prepareSettingsText(chapterTextView);
        SettingsTextStyleUtil.prepareSettingsText(textTextView);

        // Chapter name comes from the shared chapter cache, keyed by the record's chapter id.
        String chapterName = ChapterCache.getInstance().getChapterNameById(model.getChapter_id());
        String chapterNumber = Integer.toString(model.getChapter_num());
        String position = Integer.toString(model.getPosition());

        // For chapter name John, number 3 and position 16, the heading reads John 3:16 in big bold
        // text; the name is parsed as HTML too.
        chapterTextView.setText(SpannedUtil.fromHtml("<big><b>" + chapterName + " " + chapterNumber + ":" + position + "</b></big>"));
        textTextView.setText(SpannedUtil.fromHtml(model.getText()));
    }

    /**
     * isActions controls visibility only; GONE frees the checkbox's layout space.
     */
    public void updateSelectedState(boolean isActions, boolean isSelected) {
        if (isActions) {
            selectCheckBox.setVisibility(View.VISIBLE);
        } else {
            selectCheckBox.setVisibility(View.GONE);
        }
        // Applied whether visible or not; a real state change reaches the listener with the
        // current modelId.
        selectCheckBox.setChecked(isSelected);
    }
}
