/*
 * A contents-row variant whose background takes the page background color and whose title color
 * ignores the chapter's mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {

    public ContentRootLastViewHolder(View view) {
        super(view);
        // Uses a color value from Settings rather than a resource id.
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        // Replaces the parent's choice, so mode 2 chapters are not shown in red here.
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }
    @Override
    public View getBackgroundView() {
        return null;
    }

}
