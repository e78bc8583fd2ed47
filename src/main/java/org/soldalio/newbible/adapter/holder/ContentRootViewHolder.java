/*
 * Shows one Chapter's title in a contents-list row. The title color comes from updateTextColor,
 * which subclasses may override.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ContentRootViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;

    public ContentRootViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(Object object) {
        // Casting null is allowed, so the null check after the cast still works. A non-Chapter
        // item throws ClassCastException.
        Chapter chapter = (Chapter) object;
        if (chapter == null) {
            return;
        }
        chapterTextView.setText(chapter.getTitle());
        updateTextColor(chapter);
        chapterTextView.invalidate();
    }

    /**
     * Called on every bind after the title is set, so a recycled row never keeps the previous
     * chapter's color.
     */
    protected void updateTextColor(Chapter chapter) {
        // Any mode other than 2, such as 0 or 1, falls back to the user's text color setting.
        int mode = chapter.getMode();
        // mode 2 marks chapters shown in red
        if(mode != 2){
            SettingsTextStyleUtil.prepareSettingsTextColor(chapterTextView);
        }else {
            ColorUtil.getInstance().setTextColor(chapterTextView, R.color.red_text);
        }
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

}
