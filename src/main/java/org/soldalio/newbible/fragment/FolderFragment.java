/*
 * Shows favorites as tabs in a ViewPager, taken from one of three sources: all favorites, one
 * book, or one folder. The source is chosen from the "allFavorites" and "folderId" arguments and
 * the favorites-book-list setting. Each source loads through FolderPageCache as an Rx single, and
 * only its completion calls initAdapter, which builds the pager adapter from rootId, folder and
 * allFavorites. Search text goes to the adapter and is also posted as a ChapterSearchEvent. In
 * all-favorites mode the toolbar gains list buttons that change the setting and go back.
 */
package org.soldalio.newbible.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.FolderPageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.event.ChapterSearchEvent;
import org.soldalio.newbible.event.DoOpenMainActivityEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderPageCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class FolderFragment extends ContentSearchFragment {
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.appBarLayout)
    View appBarLayout;
    @BindView(R.id.shadow)
    View shadow;

    private FolderPageFragmentAdapter adapter;
    /**
     * Id handed to the pager adapter: a book's chapter id, a folder's server id, or the local id
     * of the default folder. All-favorites mode never sets it.
     */
    private long rootId;
    private boolean allFavorites;
    /**
     * True when the id names a folder, false for a book; all-favorites mode leaves it false.
     */
    private boolean folder;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(getMenu());
        // All-favorites mode wires the list buttons; otherwise the search item is expanded on
        // request and its view is tinted.
        if (settings.isAllFavorites()) {
            initAllFavoritesToolbar(toolbar);
        }
        else {
            // Any exception here, such as from a missing search item, is swallowed, and the search
            // view stays untinted.
            try {
                MenuItem item = toolbar.getMenu().findItem(R.id.searchView);
                if (isExpandSearch()) {
                    item.expandActionView();
                }
                SearchView view = (SearchView) MenuItemCompat.getActionView(item);
                ColorUtil.getInstance().prepareIconMode(view);
            }
            catch (Exception e) {
            }
        }
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    protected void initSearchToolbar(Toolbar toolbar) {
        super.initSearchToolbar(toolbar);
        // The list buttons are added on top of the base search toolbar only in all-favorites mode.
        if (!settings.isAllFavorites()) {
            return;
        }
        initAllFavoritesToolbar(toolbar);
    }

    private MenuItem allFavoritesButton;
    private MenuItem listFoldersButton;
    private MenuItem listBooksButton;

    private void initAllFavoritesToolbar(Toolbar toolbar) {
        allFavoritesButton = toolbar.getMenu().findItem(R.id.allFavoritesButton);
        listFoldersButton = toolbar.getMenu().findItem(R.id.listFoldersButton);
        listBooksButton = toolbar.getMenu().findItem(R.id.listBooksButton);
        updateListButtons();
        // Each button stores the chosen list kind in settings and then goes back, provided the
        // fragment is still attached.
        toolbar.findViewById(R.id.listFoldersButton).setOnClickListener(view -> {
            settings.setFavoritesBookList(false);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
        toolbar.findViewById(R.id.listBooksButton).setOnClickListener(view -> {
            settings.setFavoritesBookList(true);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    private void updateListButtons() {
        try {
            // The all-favorites icon is tinted active (white in day mode) and the two list icons
            // inactive. The button fields are null until initAllFavoritesToolbar runs, so calls
            // from initActions or onResume may throw, and the catch absorbs that.
            int staticTintColor = settings.isDayMode() ? R.color.white : R.color.folder_button_type_active_n;
            ColorUtil.getInstance().setColorState(allFavoritesButton.getIcon(), staticTintColor);
            ColorUtil.getInstance().setColorState(listFoldersButton.getIcon(), R.color
                    .folder_button_type_inactive);
            ColorUtil.getInstance().setColorState(listBooksButton.getIcon(), R.color.folder_button_type_inactive);
        }
        catch (Exception e) {
        }
    }

    @Override
    protected int getMenu() {
        // menu_folders is used only in all-favorites mode; other modes take the base menu.
        return settings.isAllFavorites() ? R.menu.menu_folders : super.getMenu();
    }

    @Override
    protected void initActions() {
        updateListButtons();
        setToolbarShadowVisibility(false);
        appBarLayout.setBackgroundResource(getToolBarBackgroundResource());
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVERLAP);
        // The local toolbar is bound and its search configured before the arguments are read, so
        // the toolbar is set up even when loading is skipped.
        mNavigationHandler.bindCustomToolbar(localToolbar);
        initSearchToolbar(localToolbar);
        ColorUtil.getInstance().prepareIconMode(searchView);

        // The default of -1 makes a missing id end setup early unless all favorites were
        // requested.
        long folderId = -1;
        allFavorites = false;
        if (getArguments() != null) {
            allFavorites = getArguments().getBoolean("allFavorites", false);
            folderId = getArguments().getLong("folderId", -1);
        }

        // In this case nothing loads, the toolbar state is not updated, and the shared toolbar
        // stays visible.
        if (folderId < 0 && !allFavorites) {
            return;
        }
        if (allFavorites) {
            initAllFavorites();
        }
        else {
            rootId = folderId;
            // The same id is read as a book id or a folder id depending on the stored list
            // setting.
            if (settings.isFavoritesBookList()) {
                folder = false;
                initBook(folderId);
            }
            else {
                folder = true;
                initFolder(folderId);
            }
        }

        updateToolbarState(localToolbar);
        // The shared toolbar is hidden because the local toolbar takes its place.
        mToolbar.setVisibility(View.GONE);
    }

    private void initAllFavorites() {
        localToolbar.setTitle(R.string.favorites_title);
        // rootId is not set here; the adapter receives allFavorites = true instead.
        addDisposable(FolderPageCache.getInstance().loadAllFavoritesObservable().compose(RxUtil
                .applyNetSchedulersSingle())
                .subscribe(list -> initAdapter()));
    }

    private void initBook(long chapterId) {
        Chapter book = ChapterCache.getInstance().getChapterById(chapterId);
        // An unknown book id leaves the title unset and the pager empty.
        if (book == null) {
            return;
        }
        localToolbar.setTitle(book.getTitle());
        addDisposable(FolderPageCache.getInstance().loadModelsByBookIdObservable(chapterId).compose(RxUtil
                .applyNetSchedulersSingle())
                .subscribe(list -> initAdapter()));
    }

    private void initFolder(long rootId) {
        Folder activeFolder = DaoServiceFactory.getInstance().getService(FolderDBService.class).readById(rootId);
        if (activeFolder == null) {
            return;
        }
        // The folder with id 0 gets the default title and keeps the id it was read by. Other
        // folders switch rootId to their server id, which is also the id used to load them.
        if (activeFolder.getId().longValue() == 0L) {
            localToolbar.setTitle(R.string.default_folder_title);
            this.rootId = rootId;
        }
        else {
            this.rootId = activeFolder.getServer_id();
            localToolbar.setTitle(activeFolder.getTitle());
        }

        addDisposable(FolderPageCache.getInstance().loadModelsByFolderIdObservable(activeFolder.getServer_id())
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(list -> initAdapter()));
    }

    private void initAdapter() {
        // The load can finish after the fragment has been detached, so the adapter is not built in
        // that case.
        if (!isAdded()) {
            return;
        }
        this.adapter = new FolderPageFragmentAdapter(getChildFragmentManager(), rootId, folder, allFavorites);
        viewPager.setAdapter(adapter);
        pagerTabs.setupWithViewPager(viewPager);
        // Each tab gets the custom view the adapter makes for its position.
        for (int i = 0; i < pagerTabs.getTabCount(); i++) {
            TabLayout.Tab tabAt = pagerTabs.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(adapter.getCustomTabView(pagerTabs, i));
            }
        }
        int indicatorColor = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), indicatorColor));

        // The saved pager position is restored only when the back stack reports a favorites stack.
        if (BackStackService.getInstance().isFavoritesStack()) {
            viewPager.setCurrentItem(BackStackService.getInstance().getPagerPosition());
        }
    }

    @Override
    protected void onChapterSelect(Chapter chapter) {
        // Choosing a chapter runs a search on its title.
        onNewSearch(chapter.getTitle());
    }

    @Override
    protected void onSearch(String query) {
        onNewSearch(query);
    }

    /**
     * Before the first load finishes the adapter is null, so the query is only posted as an event.
     */
    private void onNewSearch(String query) {
        if (adapter != null) {
            adapter.setSearchText(query);
        }
        EventBus.getDefault().post(new ChapterSearchEvent(query));
    }

    /**
     * Runs on the main thread. It hides this screen's views, restores the shared toolbar in OVER
     * mode, calls onDestroy, and opens PagesFragment as the root. It does nothing when the
     * activity or navigation handler is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoOpenMainActivityEvent event) {
        if (getActivity() == null || mNavigationHandler == null) {
            return;
        }
        settings.setKillProcess(false);
        appBarLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        shadow.setVisibility(View.GONE);
        mNavigationHandler.setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
        onDestroy();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list-button tint is reapplied on each resume and after every toolbar state update.
        updateListButtons();
    }

    @Override
    public void updateToolbarState(Toolbar toolbar) {
        super.updateToolbarState(toolbar);
        updateListButtons();
    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_folder;
    }
}
