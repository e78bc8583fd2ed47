/*
 * Shows a Cchapter as a second-level row of a book's contents, with the label built by
 * ContentBookBuilder.getItemSubName rather than taken from the title.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.view.builder.ContentBookBuilder;

public class ContentSubBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public ContentSubBookViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        // Colored on every bind so a recycled row follows the current settings; a null model then
        // returns early and leaves the previous label in place.
        prepareSettingsTextColor(subChapterTextView);
        Cchapter cchapter = (Cchapter)model;

        if (cchapter==null){
            return;
        }

        subChapterTextView.setText(ContentBookBuilder.getItemSubName(cchapter));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
