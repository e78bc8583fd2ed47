/*
 * Shows one page of saved verses as a list, loaded from FolderPageCache using the action type,
 * color and search text passed in the fragment arguments. initActions reads those arguments and
 * then calls loadData. The loaded list fills a single reused FolderPageAdapter and shows or hides
 * the empty view. Tapping an item records where to return in BackStackService and the chapter page
 * in settings, then posts an event to open the main activity. A long press asks to confirm
 * deletion, which updates the database, reloads the cache and posts a ChapterSearchEvent that
 * makes subscribed pages reload.
 */
package org.soldalio.newbible.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.recycler.FolderPageAdapter;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class FolderPageFragment extends BaseFragment {

    @BindView(R.id.folderPageRecyclerView)
    RecyclerView folderPageRecyclerView;
    @BindView(R.id.noEntriesView)
    View noEntriesView;

    private FolderPageAdapter folderPageAdapter;
    /**
     * Null means no action-type filter, and loadData then passes true as the cache's first flag.
     */
    private ActionType actionType = null;
    private int color = -1;
    private String searchText;
    /**
     * Set from outside through setPagerPosition rather than from the arguments; it is compared
     * with BackStackService to decide whether to restore the scroll position.
     */
    private int pagerPosition;
    private long rootId;
    private boolean folder;
    private boolean allFolders;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Without arguments the field defaults stay: null action type, color -1, null search text,
        // rootId 0, and folder and allFolders both false.
        if (getArguments() != null) {
            actionType = (ActionType) getArguments().getSerializable("actionType");
            color = getArguments().getInt("color", -1);
            searchText = getArguments().getString("searchText", "");
            rootId = getArguments().getLong("rootId", 0);
            // Defaults to true when the argument is absent, unlike the field's own default of
            // false.
            folder = getArguments().getBoolean("folder", true);
            allFolders = getArguments().getBoolean("allFolders", false);
        }


        loadData();
    }

    private void loadData() {
        // The first argument is true exactly when no action type was given; the result is
        // delivered through RxUtil's schedulers to initAdapter.
        addDisposable(FolderPageCache.getInstance().getPageModelsSingle(actionType == null, actionType, color, searchText)
                .compose(RxUtil.applyNetSchedulersSingle()).subscribe(this::initAdapter));
    }

    private void initAdapter(List<TextViewModel> models) {
        if (models != null && !models.isEmpty()) {
            noEntriesView.setVisibility(View.GONE);
        } else {
            noEntriesView.setVisibility(View.VISIBLE);
        }
        // The adapter is built only once and reused on later reloads, so its first flag (all
        // folders, or not a folder) is fixed when it is created.
        if(folderPageAdapter == null) {
            folderPageAdapter = new FolderPageAdapter(allFolders || !folder, this::onItemClick, this::onLongItemClick);
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(models);
        folderPageAdapter.notifyDataSetChanged();

        // The scroll position is restored only when returning on the favorites stack to this same
        // pager position; resetting the pager position to -1 makes the restore happen only once.
        if (BackStackService.getInstance().isFavoritesStack() && BackStackService.getInstance().getPagerPosition() == pagerPosition) {
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
            BackStackService.getInstance().setPagerPosition(-1);
        }

    }


    private void onItemClick(int position) {
        TextViewModel model = folderPageAdapter.getModel(position);

        if (model == null) {
            return;
        }


        // Finds the pager page of the item's chapter, which is stored as the last page so the main
        // activity opens there.
        int pagePosition = ChapterCache.getInstance()
                .getPosition(model.getText().getChapter_id(), model.getText().getChapter_num());

        // rank - 1 turns the verse rank into a zero-based index, so rank 5 gives position 4.
        BackStackService.getInstance().addType(BackStackService.Type.FAVORITES, position, model.getText().getRank() - 1);
        BackStackService.getInstance().setPagerPosition(pagerPosition);
        BackStackService.getInstance().setTextPagePosition(model.getText().getRank() - 1);

        settings.setLastPage(pagePosition);
        // The page is persisted before the open event is posted.
        settings.save();

        EventBus.getDefault().post(new DoOpenMainActivityEvent(false));

    }

    private void onLongItemClick(int position) {
        TextViewModel model = folderPageAdapter.getModel(position);

        if (model == null) {
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                .setMessage(getString(R.string.dialog_delete_item_message))
                .setPositiveButton(getString(R.string.yes), (dialog1, which) -> onDeleteItem(model))
                .setNegativeButton(getString(R.string.cancel), null)
                .create();

        dialog.show();

        BaseDialog.prepareBgColor(dialog);
    }

    private void onDeleteItem(TextViewModel model) {
        // Items without an action type are stored as text spans and deleted outright; otherwise
        // only the action type is cleared on the text and the text is saved again.
        if (model.getActionType() == null) {
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class).delete(model.getTextSpan());
        } else {
            TextService.clearActionType(model);

            DaoServiceFactory.getInstance().getService(TextDBService.class).save(model.getText());
        }

        // The event is posted only after the cache reload completes, so pages reloading on it read
        // the updated cache.
        addDisposable(FolderPageCache.getInstance().reloadObservable(rootId, folder, allFolders).compose(RxUtil.applyNetSchedulers())
                .subscribe(o -> onDeleteComplete()));
    }

    private void onDeleteComplete() {
        EventBus.getDefault().post(new ChapterSearchEvent(searchText));
    }


    /**
     * Delivered on the main thread because loadData leads to view updates in initAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChapterSearchEvent event) {
        searchText = event.getSearchText();

        loadData();
    }

    public void setPagerPosition(int pagerPosition) {
        this.pagerPosition = pagerPosition;
    }
}
