/*
 * Runs the app's main screen: it sets the theme, starts network watching, loads ad dialogs and
 * schedules the non-usage notification job, then hands layout and navigation to the parent
 * activity. After the views are mapped, a one-time splash is hidden 600 ms later by showSplashEnd.
 * That method updates start counters and shows at most one of the rate-us, share or ad dialogs.
 * Notification intents carrying "mode" and "itemId" open the daily reading or daily verse screen
 * on top of the root pages fragment. Back presses are routed through BackStackService, and
 * activity results are forwarded over EventBus.
 */
package org.soldalio.newbible.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.appad.AppAdService;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.dialog.RateUsDialog;
import org.soldalio.newbible.dialog.ShareDialog;
import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.DailyVerseFragment;
import org.soldalio.newbible.fragment.FoldersListFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchBookFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.fragment.book.FolderBookPageFragment;
import org.soldalio.newbible.fragment.book.PagesBookFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.auth.FirebaseAuthService;
import org.soldalio.newbible.service.db.cache.StatisticsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.NotificationMode;
import org.soldalio.newbible.service.notifications.NotificationService;
import org.soldalio.newbible.service.notifications.nonusage.NonUsageNotificationJob;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.SoundService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.holder.PagesSwipeHintHolder;

public class MainActivity extends AdsActivity {
    public static boolean copyDbError = false;
    private View splashViewContainer;
    private View pagesSwipeHintContainer;
    /**
     * Static, so it keeps its value across activity instances for the process lifetime;
     * showSplashEnd clears it on every path, so within this class the ad dialog can only appear
     * while it still holds its initial true.
     */
    public static boolean showAdDialog = true;

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // vector drawables in resources can be used on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates the content view, or the views
        // would not pick it up.
        setTheme(R.style.AppTheme);
        NetworkService.getInstance().startObservable();
        AppAdService.loadDialogs(this);
        super.onCreate(savedInstanceState);
        NonUsageNotificationJob.runJobManager(this);
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        splashViewContainer = findViewById(R.id.splashViewContainer);
        pagesSwipeHintContainer = findViewById(R.id.pagesSwipeHintContainer);
        StatisticsCache.getInstance().updateHeaderCache();
        initSplashView();
    }

    /**
     * The splash shows only when the settings flag is set. The flag is cleared at once, so a later
     * mapViews in the same session skips straight to hideSplash.
     */
    private void initSplashView() {
        if (!settings.isShowSplash()) {
            hideSplash();
            return;
        }
        settings.setShowSplash(false);
        splashViewContainer.setVisibility(View.VISIBLE);
        // After 600 ms, showSplashEnd ends the splash; the thread it runs on is decided by
        // RxUtil.applyNetSchedulers.
        Observable
                .timer(600, TimeUnit.MILLISECONDS)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe((v) -> showSplashEnd());

    }

    private void hideSplash() {
        splashViewContainer.setVisibility(View.GONE);
        showScrollHint();
    }

    /**
     * The swipe hint is shown once: the flag is cleared and saved right after showing. The
     * holder's callback posts PagesSwipeHintHideEvent when the hint is dismissed.
     */
    private void showScrollHint() {
        if (!settings.isHintPagesSwipe()) {
            return;
        }
        ((new PagesSwipeHintHolder(pagesSwipeHintContainer, () -> EventBus.getDefault().post(new PagesSwipeHintHideEvent())))).show();
        settings.setHintPagesSwipe(false);
        settings.save();
    }

    /**
     * The timer can fire after the activity has started finishing, so this returns early rather
     * than touching views or showing dialogs.
     */
    private void showSplashEnd() {
        if (isFinishing()) {
            return;
        }
        checkRequestLocationInEeaOrUnknown();
        notificationActionTimer();
        hideSplash();
        // Counters for the rate-us, share and ad-start logic are incremented only while the
        // first-load flag is still set. The flag is cleared only when a rate-us or share dialog is
        // shown.
        if (settings.isFirstLoad()) {
            settings.incStartAppCountRateUs();
            settings.incStartAppShareCount();
            AppAdStorage.getInstance().incStartCount();
            settings.save();
        }
        if (isFinishing()) {
            return;
        }
        // Priority order: rate-us, then share, both only with a connection, otherwise the ad
        // dialog. Only one dialog is shown per call.
        if(NetworkService.isConnect() && settings.isShowEvaluationDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            RateUsDialog.show(this);
        }
        else if(NetworkService.isConnect() && settings.isShowShareDialog()) {
            showAdDialog = false;
            settings.setFirstLoad(false);
            ShareDialog.show(this);
        } else {
            if(showAdDialog) {
                AppAdService.showDialog(this);
            }
            showAdDialog = false;
        }
    }

    private void notificationActionTimer() {
        // NotificationService.actionTimer runs on a fresh background thread so it does not block
        // the main thread; it is started both here and on every onResume.
        new Thread(() -> NotificationService.actionTimer(MainActivity.this)).start();
    }

    @Override
    protected Class<? extends BaseFragment> getBaseFragmentClass() {
        return settings.isBible() ? PagesFragment.class : PagesBookFragment.class;
    }

    /**
     * Reopens the root fragment and repaints the container background from ColorUtil.
     * onBackPressed posts this event when restoring a previous app mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReopenBaseFragmentEvent event) {
        resumeAds();
        openDefaultFragment();
        findViewById(R.id.container).setBackgroundColor(ColorUtil.getBackgroundColor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEvent event) {
        if (isFinishing() || event == null || event.getMessage() == null || event.getMessage().isEmpty()) return;
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_LONG).show();
    }
    @Override
    protected void openDefaultFragment() {
        // Passes true so updateNotificationInstance does not open the root fragment a second time.
        openRootFragment(getBaseFragmentClass(), null);
        updateNotificationInstance(getIntent(), true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationActionTimer();
        PowerManagerService.getInstance().start();
    }

    @Override
    public void onBackPressed() {
        // When a previous app mode is recorded and back-mode is needed, back restores that mode
        // through ReopenBaseFragmentEvent instead of navigating.
        if (settings.isNeedToBackMode() && settings.getPreviousAppMode() != null) {
            settings.setBackMode();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
        } else {
            SoundHelper.getInstance().pause();
            // Reopens the list the user came from, checked in this order. The activity's default
            // back handling runs only when no tracked stack applies, and the tracked stacks are
            // cleared first.
            if (BackStackService.getInstance().isDailyVerseStack()) {
                openFragment(DailyVerseFragment.class, true, null);
            } else if (BackStackService.getInstance().isDailyReadingStack()) {
                openFragment(DailyReadingFragment.class, true, null);
            } else if (BackStackService.getInstance().isSearchStack()) {
                openFragment(settings.isBible() ? SearchFragment.class : SearchBookFragment.class, true, null);
            }else if (BackStackService.getInstance().isFavoritesStack()) {
                openFragment(FoldersListFragment.class, true, null);
            }else if (BackStackService.getInstance().isFavoritesBookStack()) {
                openFragment(FolderBookPageFragment.class, true, null);
            } else {
                BackStackService.getInstance().clear();
                super.onBackPressed();
            }
        }
    }

    private void updateNotificationInstance(Intent intent, boolean isCreateFromClosedApp) {
        // A missing itemId becomes 0. A mode string that names no NotificationMode constant makes
        // valueOf throw IllegalArgumentException.
        String modeStr = intent.getStringExtra("mode");
        long itemId = intent.getLongExtra("itemId", 0);
        if (modeStr == null || modeStr.isEmpty()) return;
        NotificationMode mode = NotificationMode.valueOf(modeStr);
        if (mode == null) return;

        // For a new intent on a running activity, the stack is reset to the root first, so the
        // daily screen opens directly above it.
        if (!isCreateFromClosedApp) {
            openRootFragment(getBaseFragmentClass(), null);
        }
        if (mode == NotificationMode.PLAN) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);
            openFragment(DailyReadingFragment.class, true, bundle);
            // Disabling the drawer swaps the hamburger for a back arrow that calls onBackPressed.
            setDrawerEnabled(false);
        }
        if (mode == NotificationMode.VERSE) {
            Bundle bundle = new Bundle();
            bundle.putLong("paramId", itemId);
            openFragment(DailyVerseFragment.class, true, bundle);
            setDrawerEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        OnMainActivityResultEvent resultEvent = new OnMainActivityResultEvent(requestCode, resultCode, intent);
        // FirebaseAuthService receives the result immediately, while EventBus subscribers get the
        // same event 1100 ms later.
        FirebaseAuthService.setEvent(resultEvent);
        new Handler().postDelayed(() -> EventBus.getDefault().post(resultEvent), 1100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A save-state pass marks the process as not to be killed in settings.
        settings.setKillProcess(false);
    }

    @Override
    protected void onDestroy() {
        // SoundHelper is a singleton, so its page listener is cleared to drop its hold on this
        // activity. The network observable started in onCreate is stopped here, paired with that
        // start.
        SoundHelper.getInstance().setSoundPageListener(null);
        LastChaptersService.getInstance().clearFirstChapter();
        stopService(new Intent(getApplicationContext(), SoundService.class));
        NetworkService.getInstance().stopObservable();
        System.gc();
        super.onDestroy();
        killProcess();
    }

    private void killProcess() {
    }
}
