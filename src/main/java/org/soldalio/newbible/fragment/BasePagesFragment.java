/*
 * Base class for screens that page through content in a ViewPager. Subclasses supply the adapter,
 * the page count and how favorites and search open. On startup it hides the keyboard, sets the
 * adapter, jumps to the page saved in Settings and listens for page changes. Each page change
 * posts OnPageChangeEvent and, through updateTitle, saves the current page back to Settings. That
 * saved last page is the state shared by moveToNewPosition, the page listener and
 * savePagePosition. The toolbar title and the content, favorites and search buttons are looked up
 * in the toolbar and wired with RxView click subscriptions.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SavePagePositionEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public abstract class BasePagesFragment extends BaseFragment {

    @BindView(R.id.pagesViewPager)
    ViewPagerCustomDuration pagesViewPager;

    @BindView(R.id.contentContainer)
    View contentContainer;
    /**
     * Not bound by ButterKnife; initMainToolbar looks it up in the toolbar.
     */
    VectorCompatTextView toolbarTitle;

    /**
     * The toolbar's contentView child, not the fragment's root view.
     */
    private View contentView;

    private PagerAdapter adapter;
    private boolean lockPowerManager = false;

    @Override
    public void initToolbar(Toolbar toolbar) {
        // BaseFragment.initToolbar is reached through inflateToolbarMenu. The title is refreshed
        // only if the toolbar title view was found.
        inflateToolbarMenu(toolbar);
        if (toolbarTitle != null) {
            updateTitle();
        }
    }

    @CallSuper
    public void inflateToolbarMenu(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        // Undoes BaseFragment.prepareToolbar, which hid this view during super.initToolbar.
        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        initMainToolbar();
    }

    protected void initMainToolbar() {
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        updateTitle("");
        // Bible titles are shortened in the middle. All other titles are shortened at the end.
        toolbarTitle.setEllipsize(settings.isBible() ? TextUtils.TruncateAt.MIDDLE : TextUtils.TruncateAt.END);

        contentView = mToolbar.findViewById(R.id.contentView);

        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);

        if (contentView != null) {
            addDisposable(
                    RxView.clicks(contentView).subscribe(o -> {
                        // Each toolbar button clears BackStackService before it navigates.
                        BackStackService.getInstance().clear();
                        onContentClick();
                    })
            );
        }

        if (favoritesButton != null) {
            addDisposable(
                    RxView.clicks(favoritesButton).subscribe(o -> {
                        BackStackService.getInstance().clear();
                        openFavoritesFragment();
                    })
            );
        }


        if (searchButton != null) {
            addDisposable(
                    RxView.clicks(searchButton).subscribe(o -> {
                        BackStackService.getInstance().clear();
                        openSearchFragment();
                    })
            );
        }


    }

    private void preparePageToolbarState() {
        int color = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));

        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(), color));

    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        initMainToolbar();

        initContentViewHolder(contentContainer);

        // postInitContentViewHolder runs only when restoring from saved state.
        if (savedInstanceState == null) {
            return;
        }

        postInitContentViewHolder(savedInstanceState);

    }

    protected void initContentViewHolder(View contentView) {

    }

    protected void postInitContentViewHolder(Bundle savedInstanceState) {

    }

    @Override
    protected void initActions() {
        ScreenUtil.hideKeyboard(getActivity());
        // The keyboard is hidden a second time 500 ms later. The null check skips this once the
        // pager field has been cleared.
        pagesViewPager.postDelayed(() -> {
            if (pagesViewPager == null) {
                return;
            }
            ScreenUtil.hideKeyboard(getActivity());
        }, 500);

        setAdapter(getPageCount());
        initListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }

    /**
     * The animation runs at most once: the flag is turned off and saved before it starts, so later
     * hint events return early.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle()) {
            return;
        }
        contentView.postDelayed(() -> {
            if (getActivity() == null || contentView == null) {
                return;
            }
            settings.setAnimateContentTitle(false);
            settings.save();
            new ContentTitlePageAnimator(toolbarTitle).start();
        }, 1000);
    }

    protected ViewPagerCustomDuration getViewPager() {
        return pagesViewPager;
    }

    protected void initListeners() {

        pagesViewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }
                // Compared before updateTitle saves the new position. For example, with a saved
                // last page of 5, a swipe to 6 clears the back stack and then 6 is saved.
                // Reselecting 5 keeps the back stack.
                if (position != settings.getLastPage()) {
                    BackStackService.getInstance().clear();
                }

                // Every page change drops any back-pressed listener a page had installed.
                if (mNavigationHandler != null) {
                    mNavigationHandler.setBackPressedListener(null);
                }
                EventBus.getDefault().post(new OnPageChangeEvent(position));
                updateTitle();
            }
        });
    }

    protected int getOffscreenPageLimit() {
        // Keeps two pages on each side of the current one alive.
        return 2;
    }

    protected void updateTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected int getCurrentItem() {
        return pagesViewPager.getCurrentItem();
    }

    /**
     * Order matters: the adapter must be set before moveToNewPosition can select the saved page.
     * The toolbar is then rebuilt, and 400 ms later updateTitle saves the position the pager
     * settled on.
     */
    protected void setAdapter(int count) {
        adapter = getAdapter(count);
        pagesViewPager.setAdapter(adapter);
        moveToNewPosition(1000);
        initMainToolbar();
        pagesViewPager.postDelayed(this::updateTitle, 400);
    }

    protected abstract PagerAdapter getAdapter(int count);

    protected abstract int getPageCount();

    protected abstract void openFavoritesFragment();

    protected abstract void openSearchFragment();

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    public void moveToNewPosition(long delay) {
        // Jumps to the saved page without animation. UpdatePagePositionEvent is posted after the
        // delay, by default 600 ms, or 1000 ms when called from setAdapter.
        setCurrentPosition(settings.getLastPage());
        updateTitle();
        pagesViewPager.postDelayed(() -> EventBus.getDefault().post(new UpdatePagePositionEvent(true)), delay);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    protected void setCurrentPosition(int position) {
        pagesViewPager.setCurrentItem(position, false);
    }

    protected void savePagePosition() {
        // Returns early once the pager field has been cleared, so a late event or delayed call
        // saves nothing.
        if (pagesViewPager == null || settings == null) {
            return;
        }
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SavePagePositionEvent event) {
        savePagePosition();
    }

    /**
     * The base version sets no title text; it only saves the current page. Subclasses that
     * override it keep that save only by calling super.
     */
    protected void updateTitle() {
        savePagePosition();
    }

    protected void onContentClick() {

    }

    protected void setLockPowerManagerState(boolean val) {
        lockPowerManager = val;
    }

    protected boolean isEmptyAdapter() {
        return adapter == null;
    }

    protected View getPagerView() {
        return pagesViewPager;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    /**
     * Overrides the base handler to update only the background, so updateSettingsColor is not
     * called for pages.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }

}
