/*
 * Runs the content screen's toolbar: a back button, a search toggle that swaps the title or filter
 * radio group for an autocomplete field, and radio buttons that choose a content type filter.
 * Typed text flows through an Rx chain that clears the suggestions on the main thread, queries
 * ChapterCache on an io thread and shows the resulting cursor on the main thread. Choosing a
 * suggestion, pressing back or changing the filter is reported to the ToolbarListener. While
 * search is closed, bookFilter decides whether the filter group or the title is visible;
 * setBookFilter and closeSearch reapply it.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentToolbarViewHolder {

    @BindView(R.id.headerContainer)
    RelativeLayout headerContainer;
    @BindView(R.id.backView)
    View backView;
    @BindView(R.id.searchView)
    View searchView;

    @BindView(R.id.search_radio_group)
    View filtersContainerView;
    @BindView(R.id.search_radio_all)
    RadioButton searchRadioAll;
    @BindView(R.id.search_radio_ot)
    RadioButton searchRadioOt;
    @BindView(R.id.search_radio_nt)
    RadioButton searchRadioNt;
    @BindView(R.id.search_radio_ap)
    RadioButton searchRadioAp;

    @BindView(R.id.searchContainerView)
    View searchContainerView;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchAutoCompleteTextView;
    @BindView(R.id.customSearchCancelView)
    View customSearchCancelView;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    private ContentSearchAdapter searchAdapter;
    /**
     * True shows the filter radio group and hides the title; false does the reverse; see
     * updateBookFilterState.
     */
    private boolean bookFilter;
    private ToolbarListener toolbarListener;
    private Settings settings = Settings.getInstance();

    public ContentToolbarViewHolder(View containerView, ToolbarListener toolbarListener) {
        ButterKnife.bind(this, containerView);
        this.toolbarListener = toolbarListener;

        initView();
    }

    private Context getContext() {
        return headerContainer.getContext();
    }

    private void initView() {
        hideKeyboard();

        backView.setOnClickListener(v -> toolbarListener.onBackClick());

        searchView.setOnClickListener(v -> changeSearchState());

        initSearchView();

        customSearchCancelView.setOnClickListener(v -> searchAutoCompleteTextView.setText(""));

        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());

        // The AP button is hidden but still bound to doFilter below like the others.
        searchRadioAp.setVisibility(View.GONE);
        prepareSearchRadioButtons();

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareIconMode(headerContainer);
        ColorUtil.getInstance().setTextColor(toolbarTitle);

        // Every radio button runs the same doFilter, which reads whichever button is now checked.
        searchRadioAll.setOnClickListener(v -> doFilter());
        searchRadioOt.setOnClickListener(v -> doFilter());
        searchRadioNt.setOnClickListener(v -> doFilter());
        searchRadioAp.setOnClickListener(v -> doFilter());

        hideKeyboard();
    }

    private void changeSearchState() {
        if (searchContainerView.getVisibility() == View.VISIBLE) {
            closeSearch();
        } else {
            searchContainerView.setVisibility(View.VISIBLE);
            // While search is open, both the filter group and the title are hidden, leaving the
            // search field alone.
            filtersContainerView.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);

            // The keyboard opens after a 500 ms delay; the null check covers the field having been
            // cleared by unbind before the task runs.
            searchContainerView.postDelayed(() -> {
                if (searchAutoCompleteTextView == null) {
                    return;
                }
                ScreenUtil.showKeyboard(searchAutoCompleteTextView);
            }, 500);
        }
    }

    /**
     * Hides the keyboard at once and again 300 ms later, with the same null check as in
     * changeSearchState.
     */
    private void hideKeyboard() {
        ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        searchContainerView.postDelayed(() -> {
            if (searchAutoCompleteTextView == null) {
                return;
            }
            ScreenUtil.hideKeyboard(searchAutoCompleteTextView);
        }, 300);
    }

    private void initSearchView() {
        // skip(1) drops the value textChanges emits on subscribe, and debounce waits for 500 ms
        // without typing, so typing "gen" quickly yields one query "gen". switchMap drops the
        // results of an older query once a newer one arrives, so a slow old search cannot
        // overwrite fresher hints.
        RxTextView.textChanges(searchAutoCompleteTextView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(query -> changeCursor(null))
                .observeOn(Schedulers.io())
                .doOnNext(this::onSearch)
                .switchMap(this::getHintModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::changeCursor);

        // The clicked row's id is looked up in ChapterCache; if it is found, the field shows its
        // title with the cursor at the end and the chapter is reported, otherwise the field is
        // cleared.
        searchAutoCompleteTextView.setOnItemClickListener((adapterView, view, i, l) -> {
            Chapter chapter = ChapterCache.getInstance().getChapterById(searchAdapter.getItemId(i));
            if (chapter != null) {
                searchAutoCompleteTextView.setText(chapter.getTitle());
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
                onChapterSelect(chapter);
            } else {
                searchAutoCompleteTextView.setText("");
                searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.length());
            }
        });
        searchAdapter = new ContentSearchAdapter(getContext(), null);
        searchAutoCompleteTextView.setAdapter(searchAdapter);

        // The adapter starts with an empty cursor that has the _id and TITLE columns, so it has a
        // cursor before the first search.
        searchAdapter.changeCursor(new MatrixCursor(new String[] {"_id", "TITLE"}));
        searchAdapter.notifyDataSetChanged();
    }

    private void changeCursor(Cursor cursor) {
        searchAdapter.changeCursor(cursor);
        searchAdapter.notifyDataSetChanged();
    }

    protected void onSearch(String query) {

    }

    /**
     * Called inside switchMap for each debounced query; the returned cursor's rows become the
     * suggestions.
     */
    protected Observable<MatrixCursor> getHintModels(String query) {
        return ChapterCache.getInstance().searchObservable(query);
    }

    protected void onChapterSelect(Chapter chapter) {
        toolbarListener.onChapterSelect(chapter.getId(), chapter.getTitle());
    }

    private void prepareSearchRadioButtons() {
        // Checks the button that matches the saved filter; any other value falls back to All.
        ContentTypeFilter type = settings.getContentTypeFilter();
        switch (type) {
            case AP:
                searchRadioAp.setChecked(true);
                break;
            case NT:
                searchRadioNt.setChecked(true);
                break;
            case OT:
                searchRadioOt.setChecked(true);
                break;
            default:
                searchRadioAll.setChecked(true);
        }
    }

    /**
     * Checks OT, then NT, then AP, and returns ALL when none of them is checked.
     */
    private ContentTypeFilter getFilerType() {
        if (searchRadioOt.isChecked()) {
            return ContentTypeFilter.OT;
        }
        if (searchRadioNt.isChecked()) {
            return ContentTypeFilter.NT;
        }
        if (searchRadioAp.isChecked()) {
            return ContentTypeFilter.AP;
        }
        return ContentTypeFilter.ALL;
    }

    private void doFilter() {
        // The filter is saved before the listener is told, so the listener's reaction runs after
        // the new value is stored.
        settings.setContentTypeFilter(getFilerType());
        settings.save();
        toolbarListener.onFilterChange();
    }

    public void setBookFilter(boolean isBookFilter) {
        bookFilter = isBookFilter;
        updateBookFilterState();
    }

    private void updateBookFilterState() {
        // Exactly one of the filter group and the title is visible after this.
        filtersContainerView.setVisibility(bookFilter ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(bookFilter ? View.GONE : View.VISIBLE);
    }

    public void closeSearch() {
        // Clearing the text also sends an empty string through the search chain like typed input.
        searchAutoCompleteTextView.setText("");
        searchContainerView.setVisibility(View.GONE);
        updateBookFilterState();
        hideKeyboard();
    }

    public void setToolbarTitle(@StringRes int res) {
        toolbarTitle.setText(res);
    }

}
