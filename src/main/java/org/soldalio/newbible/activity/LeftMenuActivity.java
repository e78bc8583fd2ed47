/*
 * Handles the back button for drawer-based screens. A press first closes an open drawer, then lets
 * backPressedListener consume it. When one back-stack entry holds a fragment other than the
 * subclass's base fragment, the press clears the stack and opens the default fragment. On the last
 * entry, a second press within 3 seconds is required before the normal back action runs.
 */
package org.soldalio.newbible.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.widget.Toast;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class LeftMenuActivity extends BaseFragmentDrawerNavigatorActivity {

    //back exit
    private long tapBackTime = 0;
    /**
     * Shared Settings singleton made available to subclasses.
     */
    protected Settings settings = Settings.getInstance();

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
            return;
        }
        if (backPressedListener != null) {
            if (backPressedListener.skipBackPressed()) {
                return;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With one entry left showing a non-base fragment, back returns to the default screen
        // instead of leaving.
        if (fragmentManager.getBackStackEntryCount() == 1 && getOpenFragment() != null && !isBaseFragment()) {
            clearBackStack();
            openDefaultFragment();
            return;
        }
        // Example: a press at 10,000 ms shows the toast; a press at 11,500 ms is 1,500 ms later,
        // so exit() returns true and back proceeds.
        if (fragmentManager.getBackStackEntryCount() == 1 && !exit()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean isBaseFragment() {
        Fragment fragment = getOpenFragment();
        // Uses exact class equality, so a subclass of the base fragment class does not count as
        // the base fragment.
        return fragment==null || fragment.getClass() == getBaseFragmentClass();
    }

    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each entry is popped by its id, and POP_BACK_STACK_INCLUSIVE removes that entry along
        // with any entries above it.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private Fragment getOpenFragment() {
        // Walks the fragment list from the end down to index 1 and returns the latest non-null
        // fragment found, or null.
        for (int i = getSupportFragmentManager().getFragments().size() - 1; i > 0; i--) {
            if (getSupportFragmentManager().getFragments().get(i) != null) {
                return getSupportFragmentManager().getFragments().get(i);
            }
        }
        return null;
    }

    private boolean exit() {
        long currentTime = System.currentTimeMillis();
        long dTime = currentTime - tapBackTime;
        // tapBackTime starts at 0, so the first press always exceeds the 3,000 ms window and only
        // shows the toast.
        if (dTime > 1000 * 3) {
            tapBackTime = currentTime;
            Toast.makeText(LeftMenuActivity.this, R.string.dialog_exit_message,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Subclasses name the fragment class that isBaseFragment treats as home.
     */
    protected abstract Class<? extends BaseFragment> getBaseFragmentClass();
}
