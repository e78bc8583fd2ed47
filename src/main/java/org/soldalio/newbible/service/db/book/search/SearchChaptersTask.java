/*
 * Runs SearchChaptersHelper.getCChapterFindList for the stored mode in BaseTask's doExecute and
 * hands the chapter list, with its id ranges, to the callback.
 */
package org.soldalio.newbible.service.db.book.search;

import android.content.Context;

import java.util.List;

public class SearchChaptersTask extends BaseTask<Void, Void, List<CChapterFind>> {

    private int mode;

    public SearchChaptersTask(Context context, int mode, OnCallbackHandler<List<CChapterFind>> onCallbackHandler) {
        super(context, onCallbackHandler);
        this.mode = mode;
    }

    @Override
    protected List<CChapterFind> doExecute(Void... params) throws Exception {
        return SearchChaptersHelper.getCChapterFindList(this.mode);
    }
}
