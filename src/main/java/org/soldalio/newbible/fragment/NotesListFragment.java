/*
 * Shows the user's notes as a list or as a two-column staggered grid, with a toolbar search and a
 * button for adding notes. Notes are read from NoteDBService away from the UI thread, and each
 * load builds a new CommonNotesAdapter. updateListState then applies the layout manager and
 * spacing chosen by the stored list-type setting. Deleting a note or receiving an UpdateNoteEvent
 * reloads everything. The search field filters the current adapter, and the toolbar button flips
 * and saves the list-type setting.
 */
package org.soldalio.newbible.fragment;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.CommonNotesAdapter;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.dialog.CommonNoteDialog;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class NotesListFragment extends BaseFragment {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.addButton) FloatingActionButton addButton;

    /**
     * Null until the first load finishes; both the search filter and updateListState check for
     * that.
     */
    private CommonNotesAdapter commonNotesAdapter;
    private NoteDBService noteDBService;
    private SearchView searchView;
    private MenuItem listTypeButton;
    /**
     * Decorations currently added to recyclerView, kept so they can be removed before new ones are
     * added.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_notes_list;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_common_notes);
        mToolbar.setTitle(R.string.common_notes_title);
        listTypeButton = mToolbar.getMenu().findItem(R.id.listTypeButton);
        updateListTypeButton();
        // debounce passes a click on only after 700 ms with no further click, so a burst of taps
        // toggles the layout once.
        addDisposable(RxView.clicks(mToolbar.findViewById(R.id.listTypeButton))
                .debounce(700, TimeUnit.MILLISECONDS).compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange()));
        searchView = (SearchView) MenuItemCompat.getActionView(mToolbar.getMenu().findItem(R.id.search));
        // Queries are dropped while there is no adapter. After 200 ms without changes, the latest
        // query goes to the adapter's filter, switched back to the main thread because debounce
        // emits on another scheduler.
        addDisposable(RxSearchView.queryTextChanges(searchView)
                .filter(sequence -> commonNotesAdapter != null && commonNotesAdapter.getFilter() != null)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sequence -> commonNotesAdapter.getFilter().filter(sequence)));
    }

    private void updateListTypeButton() {
        listTypeButton.setIcon(settings.isCommonNotesList() ? R.drawable.ic_view_quilt_white_24dp : R.drawable.ic_view_list_white_24dp);
        updateToolbarState();
    }

    /**
     * The new setting is saved before the view is updated, so it persists even if updateListState
     * returns early for a missing view.
     */
    private void onListTypeChange() {
        settings.setCommonNotesList(!settings.isCommonNotesList());
        settings.save();
        updateListState();
        updateListTypeButton();
    }

    @Override
    protected void initActions() {
        // A vertical list is set at once so the view has a layout manager before data arrive;
        // initAdapter later applies the one from the settings. searchView below is assigned only
        // in initToolbar.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        loadData();
        RxView.clicks(addButton).subscribe(o -> CommonNoteDialog.show(mToolbar.getContext()));

        ColorUtil.getInstance().prepareIconMode(searchView);
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    /**
     * The read waits 200 ms and runs on the schedulers from applyNetSchedulers; its result
     * replaces the whole adapter instead of updating the items of the existing one.
     */
    private void loadData() {
        addDisposable(noteDBService.readAllObservable()
                .delay(200, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));
    }

    private void initAdapter(List<Note> list) {
        commonNotesAdapter = new CommonNotesAdapter(list, this::onItemClick, this::onItemLongClick);
        recyclerView.setAdapter(commonNotesAdapter);
        updateListState();
    }

    /**
     * Column count of the grid layout, also passed to the grid's top spacing.
     */
    private int getSpanCount() {
        return 2;
    }

    /**
     * Returns early once the view is gone. A new layout manager is set on every call, so switching
     * type lays out all items again.
     */
    private void updateListState() {
        if (recyclerView == null){
            return;
        }
        if (settings.isCommonNotesList()) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));
        }
        updateDecorations();
        // the list type can be switched before the notes have been loaded
        if (commonNotesAdapter != null) {
            commonNotesAdapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(int position) {
        CommonNoteDialog.show(getContext(), commonNotesAdapter.getModel(position));
    }

    /**
     * A null model ends here without a dialog; confirming deletes the note, and cancelling does
     * nothing.
     */
    private void onItemLongClick(int position) {
        Note model = commonNotesAdapter.getModel(position);
        if (model == null) return;
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();
        dialog.show();
        // Styled after show, once the dialog is on screen.
        BaseDialog.prepareBgColor(dialog);
    }

    /**
     * Deletes, then reloads the whole list instead of removing a single row from the adapter.
     */
    private void onDeleteItem(Note model) {
        noteDBService.delete(model);
        loadData();
    }

    /**
     * Removing the old decorations first keeps spacing from stacking up each time the layout type
     * changes.
     */
    private void updateDecorations() {
        if (recyclerView == null){
            return;
        }
        if (decorationList == null) {
            decorationList = new ArrayList<>();
        }
        for (RecyclerView.ItemDecoration decoration : decorationList) {
            recyclerView.removeItemDecoration(decoration);
        }
        decorationList.clear();

        if (settings.isCommonNotesList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium)));
        } else {
            // In grid mode the top space is given the span count as well.
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
        }
        // Bottom space is the action button size plus an extra-large indent; with a 56 px button
        // and a 32 px indent, the decoration gets 88 px.
        decorationList.add(BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getResources().getDimensionPixelSize(R.dimen.button_action_size) + getResources().getDimensionPixelSize(R.dimen.indent_xlarge)));
    }

    /**
     * Any note change reported on the bus triggers a full reload on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteEvent event) {
        loadData();
    }
}
