/*
 * Adds a SearchView to a toolbar menu, suggests chapter titles for the typed text, and passes each
 * query to the subclass through onSearch. Query changes are debounced. Old suggestions are cleared
 * on the main thread, onSearch and the lookup run on the io thread, and the new cursor is shown
 * back on the main thread. Clicking a suggestion looks up the Chapter by the adapter's item id,
 * puts its title into the query and calls onChapterSelect.
 */
package org.soldalio.newbible.fragment;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public abstract class ContentSearchFragment extends BaseFragment {


    protected SearchView searchView;

    private ContentSearchAdapter adapter;

    /**
     * Returns early, leaving searchView and adapter unset, when the menu has no searchView item or
     * that item has no action view.
     */
    protected void initSearchToolbar(Toolbar toolbar) {
        toolbar.inflateMenu(getMenu());
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.searchView);
        if (searchItem == null) {
            return;
        }
        // Subclasses that return true from isExpandSearch get the action view opened as soon as
        // the menu is inflated.
        if (isExpandSearch()) searchItem.expandActionView();

        searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView == null) {
            return;
        }

        adapter = new ContentSearchAdapter(toolbar.getContext(), null);
        searchView.setSuggestionsAdapter(adapter);
        searchView.setFocusable(false);
        prepareSearchView(searchView);
        adapter.changeCursor(new MatrixCursor(new String[]{"_id", "TITLE"}));
        adapter.notifyDataSetChanged();

        // Waits 500 ms after the last change and applies no length filter, so an empty query also
        // reaches onSearch. onSearch runs on an io thread, so an override must not touch views
        // directly.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(query -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(this::onSearch)
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor)
        );
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves selection to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter's item id is used as the chapter id. If no chapter matches, nothing
                // happens, but the click is still consumed by returning true.
                Chapter chapter = ChapterCache.getInstance().getChapterById(adapter.getItemId(position));
                if (chapter != null) {
                    searchView.setQuery(chapter.getTitle(), true);
                    onChapterSelect(chapter);
                }
                return true;
            }
        });
    }

    protected void onChapterSelect(Chapter chapter) {

    }

    /**
     * By default, clears the query with submit set to true; subclasses can override this to preset
     * the view.
     */
    protected void prepareSearchView(android.support.v7.widget.SearchView searchView) {
        searchView.setQuery("", true);
    }

    private void changeCursor(Cursor cursor) {
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shares the io-thread step with onSearch; switchMap drops the lookup for an older query once
     * a newer one arrives.
     */
    protected Observable<MatrixCursor> getHintModels(String query) {
        return ChapterCache.getInstance().searchObservable(query);
    }

    protected abstract void onSearch(String newText);

    protected int getMenu() {
        return R.menu.menu_content;
    }

    protected boolean isExpandSearch() {
        return false;
    }

}
