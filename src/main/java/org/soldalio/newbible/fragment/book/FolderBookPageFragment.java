/*
 * Shows the favorites list of book spans, opens a chosen span in the book pager and deletes spans
 * after confirmation. initActions starts loadData, which reads models from FolderPageCache on an
 * IO thread and hands them to initAdapter on the main thread. initAdapter fills the list and, when
 * returning from a favorites-opened page, restores the scroll position recorded in
 * BackStackService by onItemClick. A delete updates BookSpanRootCache, posts an event, reloads the
 * cache and then calls loadData again, so the list reflects the removal.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.recycler.book.FolderBookPageAdapter;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dialog.BaseDialog;
import org.soldalio.newbible.event.BookDeleteFavoritesEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;

public class FolderBookPageFragment extends BaseFragment {

    @BindView(R.id.folderPageRecyclerView) RecyclerView folderPageRecyclerView;
    @BindView(R.id.noEntriesView) View noEntriesView;

    private FolderBookPageAdapter folderPageAdapter;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        mToolbar.setTitle(R.string.favorites_title);
    }

    @Override
    protected void initActions() {
        folderPageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        updateToolbarState(mToolbar);

        loadData();

    }

    /**
     * The subscription is registered with addDisposable so it can be tied to the fragment's
     * lifetime; the result arrives on the main thread because initAdapter touches views.
     */
    private void loadData() {
        addDisposable(FolderPageCache.getInstance().getBookPageModelsSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::initAdapter));
    }

    private void initAdapter(List<BookTextViewModel> models) {
        // A null or empty list shows the "no entries" view; the adapter is still given the models,
        // so an emptied list also clears old rows.
        if (models != null && !models.isEmpty()) {
            noEntriesView.setVisibility(View.GONE);
        } else {
            noEntriesView.setVisibility(View.VISIBLE);
        }

        // The adapter is created and attached only on the first load; later reloads after a delete
        // reuse it and just swap the models.
        if (folderPageAdapter == null) {
            folderPageAdapter = new FolderBookPageAdapter(this::onItemClick, this::onLongItemClick);
            folderPageRecyclerView.setAdapter(folderPageAdapter);
        }
        folderPageAdapter.setModels(models);
        folderPageAdapter.notifyDataSetChanged();

        // The back-stack entry is consumed once: it is cleared whether or not it matched, so a
        // later reload does not jump back to an old position.
        if (BackStackService.getInstance().isFavoritesBookStack()) {
            folderPageRecyclerView.scrollToPosition(BackStackService.getInstance().getListPosition());
        }
        BackStackService.getInstance().clear();

    }

    /**
     * Positions the book at the span's comment and opens the pager. The last page is saved from
     * the comment's stored position, and a FAVORITES_BOOK back-stack entry records this list
     * position so initAdapter can scroll back to it on return.
     */
    private void onItemClick(int position) {
        BookTextViewModel textViewModel = folderPageAdapter.getModel(position);
        if (textViewModel != null && textViewModel.getBookSpan() != null) {
            BookSpan bookSpan = textViewModel.getBookSpan();
            CommentsDBService service = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
            settings.setLastPage(service.readCommentPosition(bookSpan.getComment_id()));
            settings.save();
            settings.setKillProcess(false);

            BackStackService.getInstance().addType(BackStackService.Type.FAVORITES_BOOK, position, 0);

            // These two keys are read by PagesBookFragment.initActions, which posts an
            // OnOpenSpanEvent for the span's page position and selection start.
            Bundle bundle = new Bundle();
            bundle.putInt("pageItemPosition", bookSpan.getPosition());
            bundle.putInt("pageItemSelStart", bookSpan.getStart_position());
            mNavigationHandler.openRootFragment(PagesBookFragment.class, bundle);
        }
    }

    /**
     * Items without a span are ignored; otherwise a yes/cancel dialog guards the delete, and only
     * "yes" reaches onDeleteItem.
     */
    private void onLongItemClick(int position) {
        BookTextViewModel textViewModel = folderPageAdapter.getModel(position);
        if (textViewModel != null && textViewModel.getBookSpan() != null) {

            AlertDialog dialog = new AlertDialog.Builder(getActivity(), ColorUtil.getDialogThemeResId())
                    .setMessage(getString(R.string.dialog_delete_item_message))
                    .setPositiveButton(getString(R.string.yes), (dialog1, which) -> {
                        onDeleteItem(textViewModel.getBookSpan());
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create();
            dialog.show();
            // Called after show so the dialog's window already exists when its background colour
            // is applied.
            BaseDialog.prepareBgColor(dialog);
        }
    }

    /**
     * The cache is reloaded before loadData runs, so loadData reads the list without the deleted
     * span rather than the stale one.
     */
    private void onDeleteItem(BookSpan bookSpan) {
        BookSpanRootCache.deleteBookSpan(bookSpan.getId(), bookSpan.getComment_id());
        EventBus.getDefault().post(new BookDeleteFavoritesEvent());
        addDisposable(FolderPageCache.getInstance().reloadBookObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> loadData()));

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder_page;
    }
}
