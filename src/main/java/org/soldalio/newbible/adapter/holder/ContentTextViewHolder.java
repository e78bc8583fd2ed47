package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Shows an Integer item as plain decimal text in a contents row; for example, 7 is shown as "7".
 */
public class ContentTextViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;

    public ContentTextViewHolder(View view) {
        super(view);
        // The text color is applied once, when the holder is made.
        prepareSettingsTextColor(subChapterTextView);
    }

    @Override
    public void updateView(Object object) {
        // A non-Integer item throws ClassCastException, and null keeps the previous text.
        Integer id = (Integer)object;
        if (id == null) {
            return;
        }
        subChapterTextView.setText(id.toString());
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

}
