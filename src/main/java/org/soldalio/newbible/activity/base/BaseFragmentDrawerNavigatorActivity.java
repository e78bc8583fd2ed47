/*
 * Adds a left navigation drawer to fragment navigation. mDrawerEnabled tracks whether the toolbar
 * shows the drawer toggle (unlocked drawer) or a back arrow (drawer locked closed). Root screens
 * enable the drawer; pushed fragments disable it. openFragment sets up the new fragment's toolbar
 * at once, adds it to the container 250 ms later, and posts OnOpenFragmentEvent after 1500 ms.
 * openFromContents pops back to the first back stack entry and restores it.
 */
package org.soldalio.newbible.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnBookSearchEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.BasePagesFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentDrawerNavigatorActivity extends BaseFragmentNavigatorActivity {
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    /**
     * Starts false. setDrawerEnabled returns early when asked for the current value, so this field
     * decides whether a call does anything.
     */
    protected boolean mDrawerEnabled;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_drawer;
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        mDrawerLayout = findViewById(R.id.drawerLayout);
    }

    @Override
    protected void initActions() {
        // With more than one back stack entry the parent's toolbar actions are used; otherwise the
        // drawer toggle is installed.
        if(getSupportFragmentManager().getBackStackEntryCount()>1) {
            super.initActions();
        } else {
            initDrawer(mToolbar);
        }
    }

    protected void setDrawerEnabled(boolean enabled) {
        this.setDrawerEnabled(mToolbar, enabled);
    }
    /**
     * The enabled path rebuilds the toggle through initDrawer; the disabled path locks the drawer
     * closed and makes the navigation icon call onBackPressed. onDrawerStateChanged(0) passes
     * DrawerLayout's idle state.
     */
    protected void setDrawerEnabled(Toolbar toolbar, boolean enabled) {
        if(mDrawerEnabled == enabled)return;
        if(enabled) {
            initDrawer(toolbar);
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawerToggle.onDrawerStateChanged(0);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                mDrawerToggle.syncState();
            }
        } else {
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerToggle.onDrawerStateChanged(0);
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                mDrawerToggle.syncState();
            }
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        this.mDrawerEnabled = enabled;
        setDrawerColor();
    }

    protected void initDrawer(Toolbar toolbar) {
        // The old toggle is detached first so drawer events are not delivered to stale toggles.
        // The fragment at R.id.left_drawer must be a LeftMenuFragment, or the cast fails.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Waits 400 ms after opening before hiding the keyboard and posting
                // DrawerOpenedEvent.
                drawerView.postDelayed(() -> {
                    hideKeyboard();
                    EventBus.getDefault().post(new DrawerOpenedEvent(true));
                }, 400);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        setDrawerColor();
        LeftMenuFragment fragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        fragment.setNavigationHandler(this);
    }

    private void setDrawerColor() {
        if(mDrawerToggle == null)
            return;
        int color = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        mDrawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, color));
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        setDrawerEnabled(mToolbar,true);
        doOpenFragment(fragmentClass, addToBackStack, args);
        if (mDrawerLayout.isDrawerOpen(Gravity.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }
    }

    @Override
    public void openFragment(final Class<? extends BaseFragment> fragmentClass, final boolean addToBackStack, final Bundle args, final boolean anim) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }
        try {
            // Requires a public no-argument constructor. A failure here is logged and nothing is
            // added, but OnOpenFragmentEvent is still posted 1500 ms later.
            final BaseFragment fragment = fragmentClass.newInstance();
            fragment.setHasOptionsMenu(true);
            fragment.setArguments(args);
            fragment.setNavigationHandler(this);
            fragment.initToolbar(mToolbar);
            fragment.updateToolbarState();
            setDrawerEnabled(mToolbar,false);

            // Fragments are added, not replaced, so earlier ones stay in the container until
            // postOpen hides the previous one. commitAllowingStateLoss avoids an exception if the
            // delayed commit lands after state was saved. The tag doubles as the back stack name,
            // which openFromContents relies on to find the root fragment.
            new Handler().postDelayed(() -> {
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (anim) {
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    }
                    String tag = getTag(fragment);
                    transaction.add(R.id.container, fragment, tag);
                    if (addToBackStack) {
                        transaction.addToBackStack(tag);
                    }
                    transaction.commitAllowingStateLoss();
                    postOpen();
                } catch (Exception ignored) {}
            }, 250);

        } catch (Exception e) {
            Log.e(mTAG, Log.getStackTraceString(e));
        }
        new Handler().postDelayed(()-> EventBus.getDefault().post(new OnOpenFragmentEvent()), 1500);

    }

    private void postOpen(){
        hideLastFragment(100);
        SoundHelper.getInstance().pause();
        // Commits run asynchronously, so this count may not yet include the transaction just
        // committed.
        if(getSupportFragmentManager().getBackStackEntryCount()!=0) setDrawerEnabled(mToolbar, false);
        setDrawerColor();
    }

    @Override
    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args) {
        openFragment(fragmentClass, addToBackStack, args, false);
    }

    @Override
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        super.openRootFragment(fragmentClass, args);
        setDrawerEnabled(mToolbar, true);
    }

    @Override
    public void closeNavigationDrawer() {
        if(mDrawerLayout==null)
            return;
        mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer), true);
    }

    @Override
    public void closeFragment(BaseFragment fragment) {
        // Two entries means this close returns to the root screen, so the drawer is turned back on
        // before closing.
        if(getSupportFragmentManager().getBackStackEntryCount()==2) {
            setDrawerEnabled(mToolbar,true);
        }
        super.closeFragment(fragment);
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        boolean drawerEnabled = mDrawerEnabled;
        // Flipping the field defeats the equality shortcut in setDrawerEnabled. For example, true
        // becomes false, then setDrawerEnabled(toolbar, true) runs fully on the new toolbar and
        // stores true again.
        mDrawerEnabled = mDrawerEnabled ^ true;
        setDrawerEnabled(toolbar, drawerEnabled);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onPostCreate aligns the toggle icon with the drawer state restored by the
        // layout.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void lockDrawer(boolean lock) {
        if (lock) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void openFromContents() {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Popping entry 1 inclusively removes every entry above the root. Pops are queued, so
            // getBackStackEntryAt reads the unchanged stack throughout the loop.
            for (int i = 1; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        // Assumes at least one entry exists. The root was hidden by postOpen when later fragments
        // were added, so it is shown again here.
        Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(0).getName());
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        // Only a BasePagesFragment root gets its menu, position, drawer and toolbar restored.
        if (!(fragment instanceof BasePagesFragment)) {
            return;
        }
        BasePagesFragment basePagesFragment = (BasePagesFragment) fragment;
        basePagesFragment.inflateToolbarMenu(mToolbar);
        basePagesFragment.moveToNewPosition();
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
        setDrawerEnabled(mToolbar, true);
        basePagesFragment.onResumeFromBackStack();
        basePagesFragment.updateToolbarState();
        // A pending search text is replayed to the book screen through OnBookSearchEvent.
        if(!SearchCache.getInstance().getSearchText().isEmpty())
            EventBus.getDefault().post(new OnBookSearchEvent());
    }
}
