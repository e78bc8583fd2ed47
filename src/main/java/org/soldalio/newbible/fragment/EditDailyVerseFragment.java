/*
 * Builds the screen that creates or edits a daily verse: the chapters it draws from, its title and
 * its notification settings. initActions loads the verse named by the "dailyVerseId" argument, or
 * starts an unsaved one with id 0. getModels then orders the cached chapters into two columns, and
 * prepareModels marks the chapters the verse already holds. The adapter receives the models and
 * the verse and gathers the edits. onSave reads its edit model back, checks it, stores it through
 * the daily verse service, refreshes notifications and leaves the screen.
 */
package org.soldalio.newbible.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;
import org.soldalio.newbible.model.comparator.SelectChapterComparator;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.layoutmanager.EditDailyVerseGridLayoutManager;

public class EditDailyVerseFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.saveButton)
    FloatingActionButton saveButton;
    private EditDailyVerseRecyclerViewAdapter adapter;
    /**
     * Count of chapters whose mode is not 1, set by getModels; both the grid layout manager and
     * the adapter receive it, so getModels must run before either is built.
     */
    private int rightColumnSize;
    /**
     * The verse being edited; its id alone decides in onSave whether the row is updated or
     * inserted.
     */
    private DailyVerse dailyVerse;
    private DailyVerseDBService dailyVerseDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_edit_daily_verse;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.daily_verses_edit_title);
    }

    @Override
    protected void initActions() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);

        dailyVerse = null;
        if (getArguments() != null) {
            long dailyVerseId = getArguments().getLong("dailyVerseId", 0L);
            // When no row matches the id, readById's result is checked by the block below.
            dailyVerse = dailyVerseDBService.readById(dailyVerseId);
        }

        // With no arguments or no matching row, a blank verse with id 0 is used, which makes
        // onSave insert rather than update.
        if (dailyVerse == null) {
            dailyVerse = new DailyVerse();
            dailyVerse.setId(0L);
            dailyVerse.setTitle(getString(R.string.daily_verse));
            dailyVerse.setNotify(false);
            dailyVerse.setNotify_time(0L);
            dailyVerse.setChapters(new HashSet<>());
        }
        List<SelectChapter> models = getModels();

        // prepareModels reads dailyVerse's chapters, so it relies on the fallback above having
        // run.
        boolean selectAll = prepareModels(models);

        int span = 2;
        // The third argument is the number of rows where both columns are filled, because
        // models.size() - rightColumnSize counts the mode-1 chapters. For example, 10 chapters
        // with 4 outside mode 1 give min(4, 6) = 4.
        recyclerView.setLayoutManager(new EditDailyVerseGridLayoutManager(getActivity(), span, Math
                .min(rightColumnSize, models != null ? models.size() - rightColumnSize : rightColumnSize)));
        adapter = new EditDailyVerseRecyclerViewAdapter(models,dailyVerse, selectAll, span, rightColumnSize);

        recyclerView.setAdapter(adapter);
        // The spacing passed is the action button size plus the xlarge indent.
        recyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionButtonSpaceDecoration(getResources

                ().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen
                .indent_xlarge)));

        saveButton.setOnClickListener(view -> onSave());
        ColorUtil.getInstance().prepareFABTint(saveButton);
    }

    /**
     * Marks each chapter selected when its id is in the verse's chapter set, and returns true only
     * if every chapter was found there. With a null or empty set the loop is skipped, the flags
     * stay as the cache left them, and the result is true, so a new verse opens as select-all.
     */
    private boolean prepareModels(List<SelectChapter> list) {
        boolean selectAll = true;
        if (dailyVerse.getChapters() != null && !dailyVerse.getChapters().isEmpty()) {
            for (SelectChapter chapter : list) {
                if (dailyVerse.getChapters().contains(chapter.getId())) {
                    chapter.setSelected(true);
                }
                else {
                    chapter.setSelected(false);
                    selectAll = false;
                }
            }
        }
        return selectAll;
    }

    private List<SelectChapter> getModels() {
        List<SelectChapter> selectChapterList = ChapterCache.getInstance().getSelectChapterList();
        // Sorts the list returned by the cache in place before it is split.
        Collections.sort(selectChapterList, new SelectChapterComparator());

        // Reset on every call because the loop below increments it.
        rightColumnSize = 0;
        List<SelectChapter> modePartList = new ArrayList<>();
        List<SelectChapter> partList = new ArrayList<>();

        for (SelectChapter chapter : selectChapterList) {
            // Mode-1 chapters form the left list; all others form the right list, which
            // rightColumnSize counts.
            if (chapter.getMode() == 1) {
                modePartList.add(chapter);
            }
            else {
                rightColumnSize++;
                partList.add(chapter);
            }
        }

        // When every chapter is mode 1, the sorted list is returned as is.
        if (rightColumnSize < 1) {
            return selectChapterList;
        }

        // Interleave both columns, then append whatever remains of the longer one
        List<SelectChapter> newSelectChapterList = new ArrayList<>();
        // Example: 6 left and 4 right give min 4, so the order is L0 R0 L1 R1 L2 R2 L3 R3,
        // followed by L4 L5.
        int min = Math.min(modePartList.size(), partList.size());
        for (int i = 0; i < min; i++) {
            if (modePartList.size() > i) {
                newSelectChapterList.add(modePartList.get(i));
            }
            if (partList.size() > i) {
                newSelectChapterList.add(partList.get(i));
            }
        }

        // Both lists hold at least min items, so each subList is valid; for the shorter list it is
        // empty.
        if (modePartList.size() >= min) {
            newSelectChapterList.addAll(modePartList.subList(min, modePartList.size()));
        }

        if (partList.size() >= min) {
            newSelectChapterList.addAll(partList.subList(min, partList.size()));
        }

        return newSelectChapterList;
    }

    /**
     * Checks run in order: the title must be non-empty, then at least one chapter must be chosen.
     * A failed check shows a toast and keeps the screen open without saving.
     */
    private void onSave() {
        DailyVerse editModel = adapter.getEditModel();
        // A null edit model from the adapter ends the save silently.
        if (editModel == null) {
            return;
        }

        String title = editModel.getTitle();
        if (title == null || title.isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_input_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (editModel.getChapters().isEmpty()) {
            Toast.makeText(getActivity(), R.string.daily_verse_empty_select, Toast.LENGTH_SHORT).show();
            return;
        }

        DailyVerse savedVerse = null;
        // A positive id updates the existing row and keeps the loaded verse's user-create flag;
        // otherwise a new model is created from the edits and saved.
        if (dailyVerse.getId() > 0) {
            savedVerse = dailyVerseDBService.updateDailyVerse(dailyVerse.getId(), editModel.getChapters(), title, dailyVerse.isUserCreate
                    (), editModel.isNotifyField(), editModel.getNotifyTime());
        }
        else {
            savedVerse = dailyVerseDBService.saveModel(dailyVerseDBService.createModel(editModel.getChapters(), title,
                    editModel.isNotifyField(), editModel.getNotifyTime()));
        }
        // The notification data is refreshed only when the service returned a saved verse.
        if (savedVerse != null) {
            NotificationDataService.getInstance().addOrUpdateVerse(savedVerse, getActivity());
        }
        getActivity().onBackPressed();
        // After going back, a DAILY_VERSE entry with both numbers 0 is recorded in the back stack.
        BackStackService.getInstance().addType(BackStackService.Type.DAILY_VERSE, 0,0);
    }

}
