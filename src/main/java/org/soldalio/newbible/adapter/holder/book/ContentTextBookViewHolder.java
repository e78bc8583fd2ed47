/*
 * Shows a Comments entry's title as a text row inside a book's contents and supplies
 * backgroundView through getBackgroundView.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;

public class ContentTextBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;
    @BindView(R.id.backgroundView)
    View backgroundView;

    public ContentTextBookViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        prepareSettingsTextColor(subChapterTextView);
        // The instanceof test covers both null and any other model type; such rows keep their
        // previous text but still get the current color.
        if (!(model instanceof Comments)){
            return;
        }

        Comments comments = (Comments)model;

        subChapterTextView.setText(comments.getTitle());
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
