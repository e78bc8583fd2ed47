/*
 * Runs a database text search, shows the matches in a list, and lets the user copy or share the
 * checked ones. The copy/share holder's listener switches the adapter's selection mode, and the
 * back-press listener leaves that mode before normal back handling runs. The last result, list
 * position and search type live in SearchCache, so initActions rebuilds the list through
 * initAdapter, the same path new search results take. Tapping a match records a back-stack entry
 * and the target page in settings, then opens PagesFragment.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.SearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.ProgressDialog;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.holder.SearchCopyShareHolder;

public class SearchFragment extends BaseSearchFragment {

    private TextDBService textDBService;

    private ProgressDialog progressDialog;

    /**
     * Created lazily by the first initAdapter call and reused for every later result set;
     * callbacks that can run earlier return early while it is null.
     */
    private SearchAdapter adapter;
    /**
     * Kept so the first fully visible row can be stored in SearchCache on item click and on
     * destroy, and restored in initActions.
     */
    private LinearLayoutManager linearLayoutManager;

    private SearchCopyShareHolder searchCopyShareHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must exist first because the copy/share holder below looks up its views
        // inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        searchCopyShareHolder = new SearchCopyShareHolder(view, new SearchCopyShareHolder.SearchCopyShareListener() {
            @Override
            public void openSelectedMode() {
                if (adapter == null) {
                    return;
                }
                adapter.setSelectedMode(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void closeSelectedMode() {
                if (adapter == null) {
                    return;
                }
                adapter.setSelectedMode(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void selectAll(boolean isCheck) {
                if (adapter == null) {
                    return;
                }
                adapter.selectAll(isCheck);
                adapter.notifyDataSetChanged();

                // The count shown is all items when checking and zero when unchecking, e.g. 12
                // results with isCheck true shows 12 of 12.
                searchCopyShareHolder.updateSelectedCount(isCheck ? adapter.getItemCount() : 0, adapter.getItemCount());
            }

            @Override
            public void copyItems() {
                if (adapter == null) {
                    return;
                }

                // Copy and share run only with at least one checked item; otherwise a toast is
                // shown and selection mode stays open.
                if (!checkItems()) {
                    return;
                }

                copySelectedItems();
                cancelCopyShareMode();
            }

            @Override
            public void shareItems() {
                if (adapter == null) {
                    return;
                }

                if (!checkItems()) {
                    return;
                }

                shareSelectedItems();
                cancelCopyShareMode();
            }

            private boolean checkItems() {
                if (adapter.getSelectedCount() < 1) {
                    Toast.makeText(getContext(), R.string.search_copy_share_empty, Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            private void cancelCopyShareMode() {
                if (searchCopyShareHolder == null) {
                    return;
                }
                searchCopyShareHolder.cancelCopyShareMode();
            }
        });

        if (mNavigationHandler != null) {
            // Returns true, consuming the back press, only while the adapter is in selection mode,
            // after closing that mode; otherwise false lets the back press proceed.
            mNavigationHandler.setBackPressedListener(() -> {
                if (adapter == null) {
                    return false;
                }
                if (adapter.isSelectedMode()) {
                    if (searchCopyShareHolder != null) {
                        searchCopyShareHolder.cancelCopyShareMode();
                    }
                    return true;
                }
                return false;
            });
        }

        return view;
    }

    private void copySelectedItems() {
        String text = ShareTextUtil.prepareText(adapter.getSelectedItems());
        ShareTextUtil.copyText(getContext(), text);
    }

    private void shareSelectedItems() {
        String text = ShareTextUtil.prepareText(adapter.getSelectedItems());
        // Shared text gets the app name and a newline in front; copied text does not.
        String shareText = getContext().getString(R.string.app_name) + "\n" + text;
        ShareTextUtil.shareText(getContext(), shareText);
    }

    @Override
    protected void initActions() {
        super.initActions();

        // Restores the radio buttons to the search type stored in the cache.
        prepareSearchRadioButtons(SearchCache.getInstance().getSearchType());

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        progressDialog = new ProgressDialog(getContext());

        setCurrentChapter(ChapterCache.getInstance().getCurrentTitle());

        // The cached result may be null before any search; initAdapter treats null like an empty
        // result.
        initAdapter(SearchCache.getInstance().getSearchResult());

        linearLayoutManager.scrollToPosition(SearchCache.getInstance().getListPosition());
    }

    @Override
    protected void onSearchTextSubmit(String text) {
        // Leaves selection mode before searching so checks on the old list do not carry over to
        // the new one.
        if (adapter != null) {
            adapter.setSelectedMode(false);
            searchCopyShareHolder.cancelCopyShareMode();
            adapter.notifyDataSetChanged();
        }

        // The result goes to initAdapter, which hides the progress dialog; the dialog is shown
        // just after subscribing.
        addDisposable(textDBService
                .searchObservable(text, getSearchType(), isExactPhrase(), isPartial())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::initAdapter));
        ScreenUtil.hideKeyboard(getActivity());
        progressDialog.show();

        // The query is added to history and saved at once, so getLastSearch returns it.
        SearchHistoryService.getInstance().addSearch(text);
        SearchHistoryService.getInstance().save();
    }

    @Override
    protected String getLastSearch() {
        return SearchHistoryService.getInstance().getLastSearch();
    }

    @Override
    protected boolean isEmptyModels() {
        // True before the first result set arrives and when the last search matched nothing.
        return adapter == null || adapter.getModels().isEmpty();
    }

    private void initAdapter(List<Text> models) {
        if (adapter == null) {
            adapter = new SearchAdapter(this::onItemClick, (selectedCount, maxCount) -> {
                if (searchCopyShareHolder != null) {
                    searchCopyShareHolder.updateSelectedCount(selectedCount, maxCount);
                }
            });
        }

        // The bottom panel is only shown when there are matches, and its counter starts at 0 of
        // the result size.
        if (models == null || models.isEmpty()) {
            searchCopyShareHolder.closeBottomPanel();
        } else {
            searchCopyShareHolder.openBottomPanel();
            searchCopyShareHolder.updateSelectedCount(0, models.size());
        }

        // Cached so a recreated fragment shows the same result; a null list is reported as 0
        // matches.
        SearchCache.getInstance().setSearchResult(models);
        updateSearchResult(models == null ? 0 : models.size());

        adapter.getModels().clear();
        adapter.setModels(models);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.hide();

        // The keyboard is hidden again 300 ms after the list is filled.
        searchEdit.postDelayed(this::hideKeyBoard, 300);
    }

    private void onItemClick(int adapterPosition) {
        Text text = adapter.getModel(adapterPosition);
        // A position with no model does nothing.
        if (text == null) {
            return;
        }

        // The page to open is looked up from the match's chapter id and chapter number.
        int position = ChapterCache.getInstance().getPosition(text.getChapter_id(), text.getChapter_num());

        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        // The back-stack entry keeps the tapped list position and the rank minus one, e.g. rank 5
        // is stored as 4.
        BackStackService.getInstance().addType(BackStackService.Type.SEARCH, adapterPosition, text.getRank() - 1);

        settings.setLastPage(position);
        settings.save();
        settings.setKillProcess(false);

        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }


    @Override
    public void onDestroy() {
        // Saves the scroll position before base teardown; it uses the layout manager created in
        // initActions.
        SearchCache.getInstance().setListPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        super.onDestroy();
    }
}
