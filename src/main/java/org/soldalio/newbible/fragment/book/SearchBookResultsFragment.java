/*
 * Lists book search results and jumps to the chosen comment. initActions reads the title, search
 * text, exact-phrase flag, chapter id and a list of chapter ids from the arguments, loads a cursor
 * for those ids through FindItemCursorLoader and feeds it to SearchItemBookAdapter. A row click
 * moves the cursor to that row, saves the comment's page as the last page, stores the search text
 * in SearchCache, records a SEARCH back-stack entry and opens the book from the contents. The
 * fragment owns the cursor: it closes any previous one before loading and closes it in onDestroy.
 */
package org.soldalio.newbible.fragment.book;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.SearchItemBookAdapter;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ScreenUtil;

public class SearchBookResultsFragment extends BaseFragment {

    @BindView(R.id.listView) ListView listView;

    private String searchText;
    private boolean exactPhrase;
    private Cursor sCursor;
    private SearchItemBookAdapter adapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // When there are no arguments the exception is swallowed and the title stays empty.
        try {
            mToolbar.setTitle(getArguments().getString("title", ""));
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_search_book_results;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(getArguments().getString("title", ""));
        searchText = getArguments().getString("searchText", "");
        exactPhrase = getArguments().getBoolean("exactPhrase", false);
        // Defaults to -1 when no chapter id was passed; the value is handed to the adapter
        // unchanged.
        final long chapterId = getArguments().getLong("cchapterId", -1);
        ArrayList<Integer> chapterIdList = getArguments().getIntegerArrayList("chapters_ids");

        FindItemCursorLoader loader = new FindItemCursorLoader(getContext(), chapterIdList);
        // A cursor left from an earlier initActions call is closed before it is replaced.
        if (sCursor != null) {
            sCursor.close();
        }
        sCursor = loader.loadInBackground();
        adapter = SearchItemBookAdapter.create(getContext(), sCursor, chapterId);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The "_id" column of the clicked row is the comment id; a row that cannot be reached
            // is ignored.
            if (sCursor.moveToPosition(position)) {
                int commentId = sCursor.getInt(sCursor.getColumnIndexOrThrow("_id"));
                CommentsDBService service = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
                settings.setLastPage(service.readCommentPosition(commentId));
                settings.save();
                SearchCache.getInstance().setBookSearchText(searchText, exactPhrase);
                settings.setKillProcess(false);
                // The list position is recorded so returning from the book can restore this list.
                BackStackService.getInstance().addType(BackStackService.Type.SEARCH, position, 0);
                mNavigationHandler.openFromContents();
            }
        });

        adapter.swapCursor(sCursor);

        ScreenUtil.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sCursor != null) {
            sCursor.close();
            sCursor = null;
        }
    }

    /**
     * A cursor loader whose query is the comment search over the given chapter id list, done by
     * CommentsDBService rather than a content provider query.
     */
    static class FindItemCursorLoader extends CursorLoader {

        private List<Integer> idList = new ArrayList<>();
        private CommentsDBService dbService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);

        FindItemCursorLoader(Context context, List<Integer> idList) {
            super(context);
            // Replaces the empty list from the field initializer with the caller's list, which may
            // be null if the argument was missing.
            this.idList = idList;
        }

        @Override
        public Cursor loadInBackground() {
            return dbService.getListItemSearch(idList);
        }
    }
}
