/*
 * Shows the user's favorites as a two-column grid of either folders or favorited chapters, and
 * switches between the two from toolbar buttons; the choice is saved in settings. The flag
 * settings.isFavoritesBookList() drives everything: loadData picks the data source and adapter,
 * updateDecorations and updateLayoutManager pick spacing and grid manager, and updateAddButton
 * hides the add button in chapter mode. Each load builds its adapter inside doOnNext and attaches
 * it to the RecyclerView in subscribe. Folder actions (rename, delete, fix) arrive through the two
 * listener interfaces and update both the database and the adapter in memory. Item clicks and the
 * all-favorites button open FolderFragment and record the chosen id in BackStackService.
 */
package org.soldalio.newbible.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.holder.FolderBaseViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.FavoritesBookAdapter;
import org.soldalio.newbible.adapter.recycler.FolderAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.popup.FolderMorePopup;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.layoutmanager.ContentTypeGridLayoutManager;
import org.soldalio.newbible.view.layoutmanager.FolderGridLayoutManager;

public class FoldersListFragment extends BaseFragment
        implements FolderBaseViewHolder.OnFolderMoreListener, FolderMorePopup.OnMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addButton)
    FloatingActionButton addButton;
    /**
     * After a load only the adapter of the current mode is set, because loadData nulls the other
     * one; onResumeFromBackStack relies on this to notice a mode switch.
     */
    private FolderAdapter folderAdapter;
    private FavoritesBookAdapter favoritesBookAdapter;

    private FolderDBService folderDBService;
    private TextDBService textDBService;
    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;
    private FolderMorePopup morePopup;
    private List<RecyclerView.ItemDecoration> decorationList;
    /**
     * Number of chapters whose mode is not 1, recomputed by getPrepareBooksModels on each chapter
     * load; it goes to the chapter adapter and sizes the ContentTypeGridLayoutManager.
     */
    private int booksRightColumnSize;
    /**
     * Subscription of the latest load, disposed before a new load starts so an earlier, slower
     * load cannot replace the adapter of a newer one.
     */
    private Disposable loadDisposable;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_folders);
        mToolbar.setTitle(R.string.favorites_title);
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();
        // Each click stream is debounced by 400 ms, so a burst of taps fires one action 400 ms
        // after the last tap.
        RxView.clicks(toolbar.findViewById(R.id.allFavoritesButton)).
                debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> showAllFavorites());
        RxView.clicks(toolbar.findViewById(R.id.listFoldersButton)).
                debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(false));
        RxView.clicks(toolbar.findViewById(R.id.listBooksButton)).
                debounce(400, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyUISchedulers())
                .subscribe(o -> onListTypeChange(true));
    }

    /**
     * All-favorites is always tinted inactive; of the two mode buttons, the one matching the
     * current mode gets the active color, which is white in day mode. Any exception, such as a
     * null menu item before initToolbar has run, is swallowed.
     */
    private void updateListButtons() {
        try {
            int activeColorId = R.color.folder_button_type_active_n;
            if (settings.isDayMode()) {
                activeColorId = R.color.white;
            }

            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), R.color
                    .folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), !settings
                    .isFavoritesBookList() ? activeColorId : R.color.folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), settings
                    .isFavoritesBookList() ? activeColorId : R.color.folder_button_type_inactive);
        } catch (Exception ignored) {
        }
    }

    /**
     * The slider id -1 is the value initActions treats as no saved folder, so returning to the
     * favorites stack reopens the all-favorites view.
     */
    private void showAllFavorites() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("allFavorites", true);
        settings.setAllFavorites(true);
        BackStackService.getInstance().setSliderModelId(-1L);
        // Settings and back stack state are updated even when no navigation handler is set.
        if (mNavigationHandler == null) return;
        mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
    }

    private void onListTypeChange(boolean isBookList) {
        // A tap on the mode that is already active does nothing: no settings save and no reload.
        if (settings.isFavoritesBookList() == isBookList) return;

        settings.setFavoritesBookList(isBookList);
        settings.save();
        onListTypeChange();
    }

    /**
     * loadData goes first because it nulls the adapter of the other mode and resets the layout
     * manager; the rest only read the new mode from settings.
     */
    private void onListTypeChange() {
        loadData();
        updateAddButton();
        updateDecorations();
        updateListButtons();
    }

    private void updateAddButton() {
        addButton.setVisibility(settings.isFavoritesBookList() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folders_list;
    }

    @Override
    protected void initActions() {
        // The all-favorites flag is always cleared here. If the back stack is in the favorites
        // section, FolderFragment is reopened at once with the saved folder id, or with
        // allFavorites when the id is -1 or less; otherwise the list is made visible.
        settings.setAllFavorites(false);
        if (BackStackService.getInstance().isFavoritesStack()) {
            Bundle bundle = new Bundle();
            if (BackStackService.getInstance().getSliderModelId() > -1L) {
                bundle.putLong("folderId", BackStackService.getInstance()
                        .getSliderModelId());
            } else {
                bundle.putBoolean("allFavorites", true);
            }
            mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        updateListButtons();
        updateAddButton();
        // Services and the popup are set up even after that redirect, so the data below still
        // loads under FolderFragment.
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        morePopup = new FolderMorePopup(this);

        updateDecorations();
        loadData();
        addButton.setOnClickListener(view -> showAddDialog());
        ColorUtil.getInstance().prepareFABTint(addButton);
    }

    private void updateDecorations() {
        // Decorations from the previous call are removed before new ones are added; without this
        // each mode switch would stack more spacing.
        if (recyclerView == null || !isAdded()) return;

        if (decorationList == null) decorationList = new ArrayList<>();
        for (RecyclerView.ItemDecoration decoration : decorationList) {
            recyclerView.removeItemDecoration(decoration);
        }

        decorationList.clear();
        // Chapter mode passes the span count to the top spacing. Folder mode adds
        // button_action_size to the second decoration because the add button is visible only
        // there.
        if (settings.isFavoritesBookList()) {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_medium), getSpanCount()));
            decorationList.add(BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_xlarge)));
        } else {
            decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.indent_medium)));
            decorationList.add(BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView,
                    getDimenPixelSize(R.dimen.button_action_size) + getDimenPixelSize(R.dimen.indent_xlarge)));
        }
    }

    private void loadData() {
        // The grid is reset with no header rows before the new data arrives.
        updateLayoutManager(0);
        if (loadDisposable != null) loadDisposable.dispose();
        if (settings.isFavoritesBookList()) {
            folderAdapter = null;
            // Both branches wait 100 ms, build the adapter in doOnNext, upstream of
            // applyNetSchedulers, and attach it to the RecyclerView only in subscribe.
            loadDisposable = ChapterCache.getInstance().getChapterViewListObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(list -> createBookAdapter(getPrepareBooksModels(list)))
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(list -> initBookRecyclerView());
        } else {
            favoritesBookAdapter = null;
            loadDisposable = folderDBService
                    .getModelsObservable()
                    .delay(100, TimeUnit.MILLISECONDS)
                    .doOnNext(this::createFolderAdapter)
                    .compose(RxUtil.applyNetSchedulers())
                    .subscribe(list -> initFolderRecyclerView());
        }
        // The load is also passed to addDisposable alongside the other subscriptions created here.
        addDisposable(loadDisposable);
    }

    private void showAddDialog() {
        EditText editText = (EditText) LayoutInflater
                .from(getContext()).inflate(R.layout.panel_input_title, null, false);
        SettingsTextStyleUtil.prepareSettingsTextColor(editText);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId
                ())
                .setTitle(R.string.folder_create_dialog_title)
                .setView(editText)
                .setPositiveButton(R.string.save, (dialogInterface, i) -> {
                    String folderTitle = editText.getText().toString().trim();
                    // Titles made only of whitespace are dropped; the text watcher below also
                    // disables the save button for them.
                    if (folderTitle.isEmpty()) return;

                    folderDBService.saveByResult(folderTitle);
                    // A full reload rebuilds the folder adapter, so the new folder shows up with
                    // its count.
                    loadData();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // Called after show(), once the dialog's views exist.
        BaseDialog.prepareBgColor(dialog);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // getButton returns the button only after the dialog has been shown, which is why this
        // comes after show().
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // textChanges emits the current text on subscribe, so save starts out disabled for the
        // empty field.
        RxTextView.textChanges(editText)
                .map(CharSequence::toString)
                .map(s -> !s.trim().isEmpty())
                .compose(RxUtil.applyUISchedulers())
                .subscribe(button::setEnabled);
    }

    /**
     * Runs in doOnNext. It builds the adapter and starts the per-folder count query, whose result
     * is applied through updateModelCount.
     */
    private void createFolderAdapter(List<FolderViewModel> models) {
        folderAdapter = new FolderAdapter(models, this::onItemClick, this);
        updateFolderCountIndicator();
    }

    private void createBookAdapter(List<ChapterViewModel> models) {
        favoritesBookAdapter = new FavoritesBookAdapter(models, this::onItemClick, getSpanCount()
                , booksRightColumnSize);
        updateBookCountIndicator();
    }

    // Interleaves mode-1 chapters with the others so they fill two columns side by side
    private List<ChapterViewModel> getPrepareBooksModels(List<ChapterViewModel> models) {
        // Reset first, because createBookAdapter and updateLayoutManager read this count right
        // after the call.
        booksRightColumnSize = 0;
        List<ChapterViewModel> favoritesLeft = new ArrayList<>();
        List<ChapterViewModel> favoritesRight = new ArrayList<>();
        for (ChapterViewModel model : models) {
            if (model.getChapter().getMode() != 1) {
                ++booksRightColumnSize;
                favoritesRight.add(model);
            } else {
                favoritesLeft.add(model);
            }
        }
        // With no chapter of a mode other than 1, the input list is returned unchanged and the
        // count stays 0.
        if (booksRightColumnSize < 1) return models;

        List<ChapterViewModel> favorites = new ArrayList<>();
        // Example: left L1, L2, L3 and right R1 give minSize 1, so the loop adds L1, R1 and the
        // tails add L2, L3, giving L1, R1, L2, L3; booksRightColumnSize is 1.
        int minSize = Math.min(favoritesLeft.size(), favoritesRight.size());

        for (int i = 0; i < minSize; ++i) {
            if (favoritesLeft.size() > i) {
                favorites.add(favoritesLeft.get(i));
            }
            if (favoritesRight.size() > i) {
                favorites.add(favoritesRight.get(i));
            }
        }
        if (favoritesLeft.size() >= minSize) {
            favorites.addAll(favoritesLeft.subList(minSize, favoritesLeft.size()));
        }
        if (favoritesRight.size() >= minSize) {
            favorites.addAll(favoritesRight.subList(minSize, favoritesRight.size()));
        }

        return favorites;
    }

    /**
     * The per-folder counts come from textDBService and are written into the adapter's models by
     * updateModelCount.
     */
    private void updateFolderCountIndicator() {
        if (folderAdapter == null || folderAdapter.getModels() == null) return;

        addDisposable(textDBService.folderCountObservable(folderAdapter.getModels())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(folderAdapter::updateModelCount));
    }

    private void updateBookCountIndicator() {
        if (favoritesBookAdapter == null || favoritesBookAdapter.getModels() == null) return;

        addDisposable(textDBService.chapterCountObservable(favoritesBookAdapter.getModels())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(favoritesBookAdapter::updateModelCount));
    }

    /**
     * In folder mode this reads folderAdapter, so it needs a built folder adapter;
     * folderDeleteComplete checks for one before calling it.
     */
    private void updateLayoutManager() {
        if (settings.isFavoritesBookList()) {
            updateLayoutManager(0);
        } else {
            updateLayoutManager(folderAdapter.getHeaderCount());
        }
    }

    private void updateLayoutManager(int headerCount) {
        if (settings.isFavoritesBookList()) {
            // When the adapter exists, itemCount minus booksRightColumnSize is the left count, so
            // the argument is the number of interleaved pairs; for example 4 items with 1
            // right-side chapter give min(1, 3) = 1. Without an adapter it falls back to
            // booksRightColumnSize.
            recyclerView.setLayoutManager(new ContentTypeGridLayoutManager(getActivity(),
                    getSpanCount(), Math.min(booksRightColumnSize, favoritesBookAdapter != null ?
                    favoritesBookAdapter.getItemCount() - booksRightColumnSize :
                    booksRightColumnSize)));
        } else {
            recyclerView.setLayoutManager(new FolderGridLayoutManager(getActivity(),
                    getSpanCount(), headerCount));
        }
    }

    /**
     * Shared by the layout managers, the top decoration and the chapter adapter so that all use
     * the same column count.
     */
    protected int getSpanCount() {
        return 2;
    }

    private void initFolderRecyclerView() {
        // If the view is gone or no adapter was built, an empty grid with no header is left in
        // place.
        if (folderAdapter == null || recyclerView == null) {
            updateLayoutManager(0);
            return;
        }

        updateLayoutManager(folderAdapter.getHeaderCount());
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
    }

    private void initBookRecyclerView() {
        // booksRightColumnSize was already set in doOnNext, so the layout manager made here uses
        // the pair count of the new list.
        updateLayoutManager(0);
        if (favoritesBookAdapter == null || recyclerView == null) return;

        recyclerView.setAdapter(favoritesBookAdapter);
        favoritesBookAdapter.notifyDataSetChanged();
    }

    protected void onItemClick(int position) {
        long idFolder;
        if (settings.isFavoritesBookList()) {
            if (favoritesBookAdapter == null || favoritesBookAdapter.getModel(position) == null ||
                    favoritesBookAdapter.getModel(position).getChapter() == null) return;

            // In chapter mode the chapter's id is sent under the same folderId key.
            idFolder = favoritesBookAdapter.getModel(position).getChapter().getId();
        } else {
            if (folderAdapter == null || folderAdapter.getModel(position) == null ||
                    folderAdapter.getModel(position).getFolder() == null) return;

            idFolder = folderAdapter.getModel(position).getFolder().getId();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", idFolder);
        // Stored so that initActions can reopen this entry when the fragment is shown again in the
        // favorites stack.
        BackStackService.getInstance().setSliderModelId(idFolder);
        mNavigationHandler.openFragment(FolderFragment.class, true, bundle);
    }

    @Override
    public void onFolderMore(View view, int position) {
        Folder model = folderAdapter.getModel(position).getFolder();
        // The folder's fix flag is passed to the popup along with the position.
        morePopup.showPopup(view, position, model.getFix());
    }

    @Override
    public void onFolderRename(final int position) {
        final FolderViewModel folderViewModel = folderAdapter.getModel(position);
        if (folderViewModel == null) return;

        EditText editText = (EditText) LayoutInflater
                .from(getContext()).inflate(R.layout.panel_input_title, null, false);
        editText.setText(folderViewModel.getFolder().getTitle());
        editText.setSelection(editText.getText().length());
        SettingsTextStyleUtil.prepareSettingsTextColor(editText);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId
                ())
                .setTitle(R.string.folder_rename_dialog_title)
                .setView(editText)
                .setPositiveButton(R.string.save, (dialogInterface, i) -> {
                    final String folderTitle = editText.getText().toString();
                    // Unlike the create dialog, the title is not trimmed; only an empty string is
                    // rejected.
                    if (folderTitle.isEmpty()) return;

                    folderViewModel.getFolder().setTitle(folderTitle);
                    folderDBService.save(folderViewModel.getFolder());
                    folderAdapter.getModel(position).getFolder().setTitle(folderTitle);
                    if (getActivity() == null) return;

                    // The refresh goes through runOnUiThread and checks the activity and adapter
                    // again, since either may be gone by the time it runs.
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null || folderAdapter == null) return;

                        folderAdapter.notifyDataSetChanged();
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        BaseDialog.prepareBgColor(dialog);
    }

    @Override
    public void onFolderDelete(int position) {
        // The dialog needs a live activity and a folder adapter to build its message.
        if (getActivity() == null || folderAdapter == null) return;

        final FolderViewModel folderViewModel = folderAdapter.getModel(position);
        if (folderViewModel == null) return;

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil
                .getDialogThemeResId())
                .setMessage("'" + folderViewModel.getFolder().getTitle()
                        + "' - " + getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialogInterface, i) -> onDeleteItem
                        (folderViewModel))
                .setNegativeButton(getString(R.string.cancel), null).create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(FolderViewModel folderViewModel) {
        // The delete runs as a Single; its long result identifies the model that
        // folderDeleteComplete removes from the adapter.
        addDisposable(folderDBService.deleteFolderObservable(folderViewModel.getFolder())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::folderDeleteComplete));
    }

    private void folderDeleteComplete(long result) {
        if (folderAdapter == null) return;

        // After removing the model, counts and the layout manager are refreshed because the number
        // of header rows may have changed, then SyncCompleteEvent(true) is posted on the default
        // EventBus.
        folderAdapter.deleteModel(result);
        folderAdapter.notifyDataSetChanged();
        updateFolderCountIndicator();
        updateLayoutManager();
        EventBus.getDefault().post(new SyncCompleteEvent(true));
    }

    @Override
    public void onFolderFix(int position, boolean isFix) {
        if (folderAdapter == null) return;

        final FolderViewModel folderViewModel = folderAdapter.getModel(position);
        if (folderViewModel == null) return;

        // The flag is saved and the list re-sorted, and the layout manager is rebuilt with the new
        // header count before the adapter is notified.
        folderViewModel.getFolder().setFix(isFix);
        folderDBService.save(folderViewModel.getFolder());
        folderAdapter.sortList();
        updateLayoutManager(folderAdapter.getHeaderCount());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tints are applied again because the day mode or the list mode may have changed while the
        // fragment was paused.
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();

    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        recyclerView.setVisibility(View.VISIBLE);
        settings.setAllFavorites(false);

        // An adapter of the inactive mode still being set means the mode was switched while this
        // list was off screen, so a full reload runs. In every case the counts for the current
        // mode are then refreshed.
        if ((settings.isFavoritesBookList() && folderAdapter != null) ||
                (!settings.isFavoritesBookList() && favoritesBookAdapter != null)) {
            onListTypeChange();
        }

        if (settings.isFavoritesBookList()){
            updateBookCountIndicator();
        } else {
            updateFolderCountIndicator();
        }
    }
}
