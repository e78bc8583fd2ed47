/*
 * Searches the text of chapters taken from CchapterCache and lists hit counts per chapter. On
 * submit, the chapters for the search type are collected: a single one is searched at once, and
 * several let the reader choose in SelectBookChapterDialog. doSearch starts a SearchMainTask
 * tagged with a nanoTime id. The list arrives in an UpdateListProgressEvent and is then filled
 * entry by entry through UpdateProgressEvent, and events with another id are ignored. Finished
 * results go into SearchCache and are shown again the next time the fragment is set up.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.book.SearchChapterBookAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dialog.SelectBookChapterDialog;
import org.soldalio.newbible.fragment.book.SearchBookResultsFragment;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.service.db.book.search.CChapterFind;
import org.soldalio.newbible.service.db.book.search.CChapterFindComparator;
import org.soldalio.newbible.service.db.book.search.SearchMainTask;
import org.soldalio.newbible.service.db.book.search.UpdateListProgressEvent;
import org.soldalio.newbible.service.db.book.search.UpdateProgressEvent;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.holder.SearchProgressHolder;

public class SearchBookFragment extends BaseSearchFragment {

    private SearchProgressHolder searchProgressHolder;

    private SearchMainTask searchMainTask;
    private List<CChapterFind> chapterFinds = new ArrayList<>();
    private SearchChapterBookAdapter adapter;
    /**
     * Stays -1 until the first search. Every search gets a new id, and progress events are matched
     * against it.
     */
    private long unicId = -1L;

    private Set<Long> selectedChapters;

    @BindView(R.id.rootProgressLayout)
    View rootProgressLayout;

    @Override
    protected void initActions() {
        super.initActions();

        partialContainer.setVisibility(View.GONE);
        copySharePanel.setVisibility(View.GONE);
        resultCountPanel.setVisibility(View.VISIBLE);

        searchProgressHolder = new SearchProgressHolder(rootProgressLayout);
        searchProgressHolder.hideProgress();
        // The chapter title, search type and last result list are restored from the caches.
        setCurrentChapter(CchapterCache.getInstance().getCurrentTitle());
        prepareSearchRadioButtons(SearchCache.getInstance().getSearchType());

        updateAdapter(SearchCache.getInstance().getBookSearchResult());
        updateSearchResult(chapterFinds == null ? 0 : chapterFinds.size());

        settings.setBookSearchTitle(false);
        settings.save();

    }

    @Override
    protected void onSearchTextSubmit(String query) {
        List<Cchapter> cchapters = CchapterCache.getInstance().getChapterBySearchType(getSearchType());
        if (cchapters == null || cchapters.isEmpty()) {
            updateAdapter(new ArrayList<>());
            return;
        }

        if (cchapters.size() == 1) {
            selectedChapters = new HashSet<>();
            selectedChapters.add(cchapters.get(0).getId());
            doSearch(query);
        } else {
            // The dialog's callback continues the search through selectChapters with the chosen
            // chapter ids.
            SelectBookChapterDialog.show(getContext(), cchapters, chapters -> selectChapters(query, chapters));
        }
    }

    @Override
    protected String getLastSearch() {
        return SearchHistoryService.getInstance().getLastSearch();
    }

    private void selectChapters(String query, Set<Long> chapters) {
        // An empty or null selection clears the list and hides progress without searching.
        if (chapters == null || chapters.isEmpty()) {
            hideProgress();
            updateAdapter(new ArrayList<>());
            return;
        }

        selectedChapters = chapters;
        doSearch(query);

    }

    private void doSearch(String query) {
        ScreenUtil.hideKeyboard(searchEdit);
        searchProgressHolder.showProgress();
        searchProgressHolder.updateTitle(R.string.build_list);
        searchProgressHolder.updateMessage("");
        // The old task is cancelled before the new id is set, so its remaining events no longer
        // match.
        cancelTask();
        unicId = System.nanoTime();
        SearchCache.getInstance().setSearchType(getSearchType());
        searchMainTask = new SearchMainTask(getActivity(), query,
                exactPhraseCheckBox.isChecked(), false, selectedChapters, getSearchType(), unicId, null);
        searchMainTask.executeAsyncTask();
        // The query goes into search history only after the task has started.
        SearchHistoryService.getInstance().addSearch(query);
        SearchHistoryService.getInstance().save();
    }

    private void updateAdapter(List<CChapterFind> chapterFinds) {
        if (getActivity() == null) return;
        // The old list is cleared and its adapter told, since that adapter still holds the same
        // list.
        if (this.chapterFinds != null) this.chapterFinds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.chapterFinds = chapterFinds;
        // Sorts the passed list itself, which then becomes this fragment's list.
        Collections.sort(this.chapterFinds, new CChapterFindComparator());
        // Each call builds a new adapter and layout manager around the new list.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.notifyDataSetChanged();

        if (this.chapterFinds.isEmpty()) {
            this.chapterFinds.clear();
            adapter.notifyDataSetChanged();
        }

        updateSearchResult(this.chapterFinds.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateListProgressEvent event) {
        if (event.getUnicId() != unicId) {
            return;
        }
        updateAdapter(event.getList());
        // With no chapters to search no task runs, so no progress event will end the search.
        if (event.getList().isEmpty()) {
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(UpdateProgressEvent event) {
        // Only events for the current search are applied. An empty slot at event.getValue() takes
        // the find; an existing entry has the find added to it.
        if (getActivity() == null || event.getUnicId() != unicId) {
            return;
        }

        if (chapterFinds.get(event.getValue()) == null) {
            chapterFinds.set(event.getValue(), event.getValueFind());
        } else {
            chapterFinds.get(event.getValue()).add(event.getValueFind());
        }
        searchProgressHolder.updateMessage(event.getText());
        adapter.notifyItemChanged(event.getValue());

        // On completion progress is hidden, the count is refreshed and the adapter's models are
        // cached for the next visit.
        if (event.isComplete()) {
            hideProgress();
            updateSearchResult(chapterFinds.size());
            adapter.notifyDataSetChanged();
            SearchCache.getInstance().setBookSearchResult(adapter.getModels());
            System.gc();
        }
    }

    private void hideProgress() {
        if (searchMainTask != null) {
            searchMainTask.stopChapterSearch();
        }
        searchProgressHolder.hideProgress();
    }

    private SearchChapterBookAdapter createAdapter() {
        return new SearchChapterBookAdapter(chapterFinds, this::onItemClick);
    }

    private void onItemClick(int position) {
        CChapterFind find = chapterFinds.get(position);
        // Chapters with no hits do nothing. Otherwise the chapter, its matching chapter ids and
        // the search settings go to SearchBookResultsFragment.
        if(find.getCount() < 1) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", find.getTitle());
        bundle.putIntegerArrayList("chapters_ids", find.getChapters());
        bundle.putLong("cchapterId", find.getId());
        bundle.putBoolean("exactPhrase", isExactPhrase());
        bundle.putString("searchText", getSearchText());
        // The header is hidden while the results are open; onResumeFromBackStack shows it again.
        headerContainer.setVisibility(View.GONE);
        mNavigationHandler.openFragment(SearchBookResultsFragment.class, true, bundle);
    }

    private void cancelTask() {
        if (searchMainTask == null) return;
        searchMainTask.cancel(true);
        searchMainTask = null;
    }

    @Override
    public void onDestroy() {
        // Cancels any running task and hides progress before the fragment goes away.
        cancelTask();
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if(headerContainer != null) {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isEmptyModels() {
        return true;
    }
}
