/*
 * Runs one chapter search in the background. doExecute converts the chosen SearchType into a
 * numeric mode and hands the text, selected chapters, flags and unicId to a new FindAsyncHelper.
 * stopChapterSearch forwards cancellation to that helper.
 */
package org.soldalio.newbible.service.db.book.search;

import android.content.Context;

import java.util.Set;

import org.soldalio.newbible.model.SearchType;

public class SearchMainTask extends BaseTask<Void, Void, Void> {

    private String searchText;
    private SearchType mode;
    private Set<Long> selectedChapters;
    private boolean exactPhrase = false;
    private boolean searchTitle = false;

    /**
     * Identifier handed to the helper with the search; it is -1 until the constructor sets it.
     */
    private long unicId = -1;
    private FindAsyncHelper mFindHelper;


    public SearchMainTask(Context context, String searchText, boolean exactPhrase, boolean searchTitle,
                          Set<Long> chapters, SearchType mode, long unicId, OnCallbackHandler<Void> handler) {
        super(context, handler);
        this.searchText = searchText;
        this.mode = mode;
        this.selectedChapters = chapters;
        this.unicId = unicId;
        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
    }

    @Override
    protected Void doExecute(Void... voids) throws Exception {
        // Empty text ends the task before a helper is created, so a later stopChapterSearch does
        // nothing.
        if (searchText.length() == 0) {
            return null;
        }

        // AP maps to 3, NT to 2 and OT to 1; any other type keeps -1.
        int modeValue = -1;
        if (mode == SearchType.AP) {
            modeValue = 3;
        } else if (mode == SearchType.NT) {
            modeValue = 2;
        } else if (mode == SearchType.OT) {
            modeValue = 1;
        }
        // A new helper is made on each run and replaces the previous one, which stopChapterSearch
        // can then no longer reach.
        mFindHelper = new FindAsyncHelper();
        mFindHelper.getFindItemChapter(selectedChapters, modeValue, searchText, exactPhrase, searchTitle, unicId);
        return null;

    }

    public void stopChapterSearch() {
        if (mFindHelper != null) {
            mFindHelper.stopChapterSearch();
        }
    }
}
