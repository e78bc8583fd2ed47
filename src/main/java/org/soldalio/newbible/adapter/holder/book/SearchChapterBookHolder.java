/*
 * Shows one chapter's search result as a title followed by its match count.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.db.book.search.CChapterFind;

public class SearchChapterBookHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private CChapterFind mModel;
    @BindView(android.support.compat.R.id.title)
    TextView title;
    @BindView(R.id.count)
    TextView count;

    public SearchChapterBookHolder(View view) {
        super(view);
        prepareSettingsTextViewsColor(title, count);
    }

    @Override
    public void updateView(Object model) {
        mModel = (CChapterFind) model;
        title.setText(mModel.getTitle());
        // A nonzero count is shown as a number. A count of zero shows "0" once the search is
        // complete and "--" while it is not, so an unfinished search does not read as no matches.
        String countText = mModel.isCompleteSearch() ? "0" : "--";
        count.setText(mModel.getCount() != 0 ? String.valueOf(mModel.getCount()) : countText);
    }
}
