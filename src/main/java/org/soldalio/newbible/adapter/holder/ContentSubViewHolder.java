/*
 * Shows an Integer item as its decimal text in a contents sub-list row; for example, 12 becomes
 * "12".
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

public class ContentSubViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;

    public ContentSubViewHolder(View view) {
        super(view);
        // The text color is set once per holder, not on every bind.
        prepareSettingsTextColor(subChapterTextView);
    }

    @Override
    public void updateView(Object object) {
        // A non-Integer item throws ClassCastException, and a null item leaves the old text in
        // place.
        Integer id = (Integer)object;
        if (id == null) {
            return;
        }

        subChapterTextView.setText(Integer.toString(id));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

}
