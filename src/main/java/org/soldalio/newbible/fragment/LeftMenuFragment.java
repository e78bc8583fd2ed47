/*
 * Builds the side navigation drawer. initActions shows or hides each menu item for the current
 * Bible or Book mode and ad state, gives every item a click handler and tints the items for the
 * day or night theme. Most items go through onMenuClick, which clears the shared back stack and
 * reading cache, then either opens the chosen fragment through mNavigationHandler or just closes
 * the drawer if that fragment is already shown. Mode and theme switches post a
 * ReopenBaseFragmentEvent and rerun initActions after a short delay, so the menu is rebuilt
 * against the new settings. Rerunning is harmless because each setOnClickListener call replaces
 * the previous listener.
 */
package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.fragment.book.FolderBookPageFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class LeftMenuFragment extends BaseFragment {

    /**
     * Parent of all item rows; updateSettingsColor sets the text colour of everything under it in
     * one pass.
     */
    @BindView(R.id.itemsContainer) View itemsContainer;
    @BindView(R.id.menuToBookView) View menuToBookView;
    @BindView(R.id.menuToBibleView) View menuToBibleView;
    @BindView(R.id.menuReadingPlanView) View menuReadingPlanView;
    @BindView(R.id.menuDailyVerseView) View menuDailyVerseView;
    @BindView(R.id.menuFavoritesView) View menuFavoritesView;
    @BindView(R.id.menuCommonNotesView) View menuCommonNotesView;
    @BindView(R.id.menuDayNightView) View menuDayNightView;
    @BindView(R.id.menuSettingsView) View menuSettingsView;
    @BindView(R.id.menuStatisticsView) View menuStatisticsView;
    @BindView(R.id.menuSynchronizationView) View menuSynchronizationView;
    @BindView(R.id.menuShareView) View menuShareView;
    @BindView(R.id.menuFeedbackView) View menuFeedbackView;
    /**
     * Hidden in initActions when ads are already off, and also by a HideAdEvent; nothing in this
     * class shows it again.
     */
    @BindView(R.id.menuNoAdView) View menuNoAdView;
    @BindView(R.id.photoMenuImageView) ImageView photoMenuImageView;
    @BindView(R.id.crossImage) ImageView crossImage;
    @BindView(R.id.titleTextView) TextView titleTextView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    /**
     * Runs again on the same views after every mode or theme change, so each mode-dependent item
     * gets its visibility set both ways instead of only being hidden.
     */
    @Override
    protected void initActions() {
        if (settings.isNoAdvertising()){
            menuNoAdView.setVisibility(View.GONE);
        }
        // The two switch items exclude each other: in Bible mode only the go-to-book item shows,
        // and in Book mode only the go-to-Bible item shows.
        menuToBookView.setVisibility(settings.isBible() ? View.VISIBLE : View.GONE);
        menuToBibleView.setVisibility(settings.isBook() ? View.VISIBLE : View.GONE);

        // Reading plan, daily verse and statistics exist only in Bible mode.
        menuReadingPlanView.setVisibility(settings.isBible() ? View.VISIBLE : View.GONE);
        menuDailyVerseView.setVisibility(settings.isBible() ? View.VISIBLE : View.GONE);
        menuStatisticsView.setVisibility(settings.isBible() ? View.VISIBLE : View.GONE);
        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);

        // The back stack is cleared before the mode change so no entry from the old mode survives,
        // and the delayed initActions then swaps which switch item is visible.
        menuToBookView.setOnClickListener(view -> {
            clearBackStack();
            mNavigationHandler.closeNavigationDrawer();
            settings.changeAndBackAppMode(Settings.AppMode.BOOK);
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActionsByDelay();
        });
        menuToBibleView.setOnClickListener(view -> {
            clearBackStack();
            // Starts loading the page models of the last Bible page before the mode is switched
            // and the base fragment is reopened.
            TextDataService.doLoadPageModels(settings.getLastPageBible());
            mNavigationHandler.closeNavigationDrawer();
            settings.changeAndBackAppMode(Settings.AppMode.BIBLE);
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActionsByDelay();
        });
        menuNoAdView.setOnClickListener(view -> EventBus.getDefault().post(new PurchaseNoAdEvent("no_ads.matthew.henry.bible.commentary")));
        menuReadingPlanView.setOnClickListener(view -> onMenuClick(DailyReadingFragment.class));
        menuDailyVerseView.setOnClickListener(view -> onMenuClick(DailyVerseFragment.class));
        // The favourites target is chosen at click time, so it follows whichever mode is current
        // at that moment.
        menuFavoritesView.setOnClickListener(view -> onMenuClick(settings.isBible() ? FoldersListFragment.class : FolderBookPageFragment.class));
        menuCommonNotesView.setOnClickListener(view -> onMenuClick(NotesListFragment.class));
        menuDayNightView.setOnClickListener(view -> onDayNightClick());
        menuSettingsView.setOnClickListener(view -> onMenuClick(SettingsFragment.class));
        menuStatisticsView.setOnClickListener(view -> onMenuClick(StatisticsFragment.class));
        menuSynchronizationView.setOnClickListener(view -> onMenuClick(SynchronizationFragment.class));
        menuShareView.setOnClickListener(view -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });
        menuFeedbackView.setOnClickListener(view -> onMenuClick(FeedbackFragment.class));

        // Header image, close icon and title colour all follow the day or night setting, so they
        // change when initActions reruns after a theme switch.
        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image : R.drawable.menu_night_image);
        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode() ? R.color.menu_title_text : R.color.menu_title_text_n);
        updateSettingsColor();
    }

    /**
     * Reruns initActions 280 ms later through this view's message queue, on the UI thread, after
     * the current click handling and the posted event have returned.
     */
    private void initActionsByDelay(){
        menuToBibleView.postDelayed(this::initActions, 280);
    }

    /**
     * Applies the current icon mode colour to every menu row, then the settings text colour to all
     * text inside itemsContainer.
     */
    @Override
    protected void updateSettingsColor() {
        ColorUtil.prepareIconModeColor(menuToBibleView);
        ColorUtil.prepareIconModeColor(menuToBookView);
        ColorUtil.prepareIconModeColor(menuReadingPlanView);
        ColorUtil.prepareIconModeColor(menuDailyVerseView);
        ColorUtil.prepareIconModeColor(menuFavoritesView);
        ColorUtil.prepareIconModeColor(menuCommonNotesView);
        ColorUtil.prepareIconModeColor(menuDayNightView);
        ColorUtil.prepareIconModeColor(menuSettingsView);
        ColorUtil.prepareIconModeColor(menuStatisticsView);
        ColorUtil.prepareIconModeColor(menuSynchronizationView);
        ColorUtil.prepareIconModeColor(menuShareView);
        ColorUtil.prepareIconModeColor(menuFeedbackView);

        SettingsTextStyleUtil.prepareSettingsTextColor(itemsContainer);
    }

    private void onMenuClick(Class<? extends BaseFragment> fragmentClass){
        onMenuClick(fragmentClass, false);
    }

    /**
     * Clears the back stack and the need-to-back mode on every menu choice, even when no new
     * fragment ends up being opened.
     */
    private void onMenuClick(Class<? extends BaseFragment> fragmentClass, boolean needToBack){
        clearBackStack();
        settings.clearNeedToBackMode();
        // isInstance is false for a null result, so an empty container always leads to opening the
        // fragment; an instance of a subclass also counts as already open.
        if (fragmentClass.isInstance(getOpenFragment())){
            mNavigationHandler.closeNavigationDrawer();
            return;
        }
        mNavigationHandler.openFragment(fragmentClass, true, null, needToBack);
    }

    /**
     * Returns whatever fragment currently sits in the main container, or null if it holds none.
     */
    private Fragment getOpenFragment(){
        return getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Besides the navigation back stack, this drops the cached daily reading data, so both start
     * empty after a menu jump.
     */
    private void clearBackStack(){
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * The order matters: the mode is flipped first, then bitmaps cached under the old mode are
     * dropped, and only after 300 ms are the background, the base fragment and this menu redrawn
     * in the new colours.
     */
    private void onDayNightClick(){
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();
        photoMenuImageView.postDelayed(() -> {
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300);
    }

    /**
     * Delivered on the main thread, so the view can be hidden directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event){
        menuNoAdView.setVisibility(View.GONE);
    }

    /**
     * When this event is received, including one this menu posted itself, a delayed menu rebuild
     * is scheduled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event){
        initActionsByDelay();
    }
}
