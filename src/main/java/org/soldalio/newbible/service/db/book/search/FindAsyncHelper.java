/*
 * Runs a text search over chapters in the background and reports progress through EventBus. The
 * public getFindItemChapter cancels earlier tasks, stores the query and loads the chapter ranges
 * with a SearchChaptersTask. From that task's callback, it splits each chapter into SearchModel
 * units. The units run one at a time as SearchBookTask instances, and each completion starts the
 * next one. complete merges partial results per chapter and posts an event once all of a chapter's
 * units are done. Per-search state lives in fields, so one instance follows one search at a time.
 */
package org.soldalio.newbible.service.db.book.search;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.model.SearchType;

public class FindAsyncHelper {
    private int mode;
    private String textSearch;
    private SearchParameterModel parameters;
    private boolean exactPhrase;
    private boolean searchTitle;
    /**
     * Per chapter index, how many units have finished out of how many were created for that
     * chapter.
     */
    private Map<Integer, SearchProgress> searchProgressMap;
    private List<SearchModel> searchModels;
    /**
     * Partial results per chapter index. They are merged until that chapter finishes and are then
     * removed.
     */
    private Map<Integer, CChapterFind> chapterFindMap;
    private int completeTaskCount = 0;
    private List<CChapterFind> listChapters;
    private long unicId;
    /**
     * Index of the next unit to start, which is also the count of units started so far.
     */
    private int runTaskCount = 0;
    private Set<Long> selectedChapters;
    private SearchChaptersTask searchChaptersTask;
    private List<SearchBookTask> mSearchBookTaskList;

    public void stopChapterSearch(){
        cancelTask();
    }

    /**
     * Cancels the load task and every unit task. It always leaves mSearchBookTaskList as a fresh
     * list, which runTask needs before it adds to it.
     */
    private void cancelTask() {
        if (searchChaptersTask != null) {
            searchChaptersTask.cancel(true);
            searchChaptersTask = null;
        }
        if (mSearchBookTaskList != null && !mSearchBookTaskList.isEmpty()) {
            for (SearchBookTask bookTask : mSearchBookTaskList) {
                if (bookTask != null) {
                    bookTask.cancel(true);
                }
            }
            mSearchBookTaskList.clear();
            mSearchBookTaskList = new ArrayList<>();
            System.gc();
        } else {
            mSearchBookTaskList = new ArrayList<>();
        }
    }

    public void getFindItemChapter(Set<Long> selectedChapters, int mode, String textSearch, boolean exactPhrase, boolean searchTitle, long unicTime) {
        cancelTask();
        this.mode = mode;
        this.textSearch = textSearch;
        this.unicId = unicTime;
        this.exactPhrase = exactPhrase;
        this.searchTitle = searchTitle;
        this.selectedChapters = selectedChapters;
        getFindItemChapter(null);
    }

    private void getFindItemChapter(List<CChapterFind> listChaptersNew) {
        this.listChapters = listChaptersNew;
        // With a null list, the list is loaded and this method is entered again from the load
        // callback.
        if (listChapters == null) {
            searchChapters();
            return;
        }
        // Progress, parameters and counters are reset for this search. The event posted below
        // carries the chapter list and the caller's id.
        searchProgressMap = new HashMap<>();
        parameters = SearchItemHelper.getParameters(textSearch, exactPhrase, searchTitle);
        for (CChapterFind chapter : listChapters) {
            chapter.setCount(0);
        }
        EventBus.getDefault().post(new UpdateListProgressEvent(listChapters, unicId));
        completeTaskCount = 0;
        searchModels = new ArrayList<>();
        for (int index = 0; index < listChapters.size(); index++) {
            int start = 0;
            int end = 0;
            start = listChapters.get(index).getMinSub();
            end = listChapters.get(index).getMaxSub();

            SearchProgress searchProgress = searchProgressMap.get(index);
            // Without title search, each id in minSub..maxSub gets its own model. For example, min
            // 10 and max 12 give [10,10], [11,11] and [12,12], with a progress target of 3.
            if (!searchTitle) {
                int size = end - start;
                if (searchProgress == null) {
                    searchProgress = new SearchProgress(index, size + 1);
                    searchProgressMap.put(index, searchProgress);
                }
                for (int i = 0; i <= size; i++) {
                    int cchapterId = start + i;
                    CChapterFind cChapter = new CChapterFind(listChapters.get(index));
                    cChapter.setMinSub(cchapterId);
                    cChapter.setMaxSub(cchapterId);
                    SearchModel searchModel = new SearchModel(cChapter, index);
                    searchModels.add(searchModel);
                }
            } else {
                // With title search, a chapter is one unit covering its whole range, so its
                // progress target is 1.
                if (searchProgress == null) {
                    searchProgress = new SearchProgress(index, 1);
                    searchProgressMap.put(index, searchProgress);
                }
                CChapterFind cChapter = new CChapterFind(listChapters.get(index));
                cChapter.setMinSub(start);
                cChapter.setMaxSub(end);
                SearchModel searchModel = new SearchModel(cChapter, index);
                searchModels.add(searchModel);
            }
        }
        runTaskCount = 0;
        chapterFindMap = new HashMap<>();
        // start one task; each completed task starts the next one
        int size = searchModels.size() > 1 ? 1 : searchModels.size();
        // The loop runs once, or not at all when there are no units. An empty chapter list
        // therefore starts no task and posts no progress event.
        for (int i = 0; i < size; i++) {
            runTask(searchModels.get(runTaskCount));
        }
    }

    private void searchChapters() {
        searchChaptersTask = new SearchChaptersTask(null, mode, new BaseTask.OnCallbackHandler<List<CChapterFind>>() {
            @Override
            public void onSuccess(List<CChapterFind> result) {
                // A null load result becomes an empty list, so the second pass runs instead of
                // starting another load.
                getFindItemChapter(result == null ? new ArrayList<>() : prepareListChapters(result));
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        searchChaptersTask.executeAsyncTask();
    }

    private List<CChapterFind> prepareListChapters(List<CChapterFind> list) {
        // The chosen chapter ids filter the list only when mode is at most SearchType.getMaxMod()
        // and a non-empty selection was given. Otherwise every loaded chapter is searched.
        if (mode <= SearchType.getMaxMod() && (selectedChapters != null && !selectedChapters.isEmpty())) {
            List<CChapterFind> newList = new ArrayList<>();
            for (CChapterFind find : list) {
                if (selectedChapters.contains(find.getId())) {
                    newList.add(find);
                }
            }
            return newList;
        } else {
            return list;
        }
    }

    private void runTask(SearchModel searchModel) {
        SearchBookTask searchBookTask = new SearchBookTask(null, searchModel, parameters, new SearchBookTask.OnCallbackHandler() {
            @Override
            public void onSuccess(CChapterFind result) {
                complete(result, searchModel);
            }

            @Override
            public void onError(Exception ex) {

            }
        });
        searchBookTask.executeAsyncTask();
        // Advanced after the launch, so it points at the next unit to start.
        runTaskCount += 1;
        mSearchBookTaskList.add(searchBookTask);
    }

    /**
     * Synchronized so that updates to the counters and maps from callbacks do not overlap. The
     * next unit starts before this result is recorded. For example, a chapter with target 3
     * finishes on its third result: completeTaskCount rises, and the merged result, flagged
     * complete, is posted with that count and the number of chapters.
     */
    private synchronized void complete(CChapterFind result, SearchModel model) {
        try {
            if (runTaskCount < searchModels.size()) {
                runTask(searchModels.get(runTaskCount));
            }
            SearchProgress searchProgress = searchProgressMap.get(model.getPosition());
            searchProgress.incrementComplete();
            addToCache(model.getPosition(), result);
            if (searchProgress.isComplete()) {
                completeTaskCount += 1;
                chapterFindMap.get(model.getPosition()).setCompleteSearch(true);
                UpdateProgressEvent event = new UpdateProgressEvent(model.getPosition(), completeTaskCount, listChapters.size(), chapterFindMap.get(model.getPosition()), unicId);
                EventBus.getDefault().post(event);
                removeFromCache(model.getPosition());
            }
        } catch (Exception e) {
            // Exceptions here are only logged, and no event is posted for that result.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * The first result for a position is stored as it is; later ones are merged into it with
     * CChapterFind.add.
     */
    private void addToCache(int position, CChapterFind find) {
        if (!chapterFindMap.containsKey(position))
            chapterFindMap.put(position, find);
        else
            chapterFindMap.get(position).add(find);
    }

    private void removeFromCache(int position) {
        chapterFindMap.remove(position);

    }
}
