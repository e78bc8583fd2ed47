/*
 * Wraps the search of one SearchModel unit as a BaseTask. doExecute runs SearchItemHelper.find
 * with the shared parameters and returns the found chapter data, which is handed to the callback.
 */
package org.soldalio.newbible.service.db.book.search;

import android.content.Context;

public class SearchBookTask extends BaseTask<Void, Void, CChapterFind> {

    private SearchModel searchModel;
    private SearchParameterModel parameters;

    public SearchBookTask(Context context, SearchModel searchModel, SearchParameterModel parameters, BaseTask.OnCallbackHandler<CChapterFind> callback) {
        super(context, callback);
        this.searchModel = searchModel;
        this.parameters = parameters;
    }

    @Override
    protected CChapterFind doExecute(Void... params) throws Exception {
        return SearchItemHelper.find(searchModel, parameters);
    }

    /**
     * Fixes the generic result type to CChapterFind, so handlers can be written without a type
     * argument.
     */
    public interface OnCallbackHandler extends BaseTask.OnCallbackHandler<CChapterFind> {

    }
}
