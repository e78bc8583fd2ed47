/*
 * Shows a Cchapter's title as a top-level row of a book's contents and supplies backgroundView
 * through getBackgroundView.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.dao.model.Cchapter;

public class ContentRootBookViewHolder extends ContentRootBaseViewHolder {
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public ContentRootBookViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        // The text color is reset before the null check, so a null model leaves the row's old
        // title shown but in the current settings color.
        prepareSettingsTextColor(chapterTextView);
        Cchapter cchapter = (Cchapter) model;
        if (cchapter==null){
            return;
        }
        chapterTextView.setText(cchapter.getTitle());
        chapterTextView.invalidate();
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
