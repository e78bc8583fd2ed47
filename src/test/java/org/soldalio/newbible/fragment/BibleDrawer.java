package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;

import matthew.henry.complete.bible.commentary.R;

/** Steps of the Bible-mode drawer jobs: switch to the Bible, open a drawer item, tap a text. */
final class BibleDrawer {

    private BibleDrawer() {
    }

    /** The drawer's "to Bible"; returns once the Bible pages are the root. */
    static void toBible(MainActivity main) {
        clickMenu(main, R.id.menuToBibleView);
        // Two waits: building the first Bible pages can take one long looper step by itself.
        TestUtil.idleUntil(() -> shownFragment(main) instanceof PagesFragment);
        TestUtil.idleUntil(() -> main.findViewById(R.id.menuReadingPlanView).getVisibility() == View.VISIBLE);
    }

    /** Taps a drawer item and returns the screen it opens. */
    static Fragment open(MainActivity main, int itemId) {
        Fragment before = shownFragment(main);
        clickMenu(main, itemId);
        TestUtil.idleUntil(() -> shownFragment(main) != before && shownFragment(main).getView() != null);
        return shownFragment(main);
    }

    private static void clickMenu(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        TestUtil.idleFor(100);
        main.findViewById(itemId).performClick();
        // The app closes the drawer with an animation that Robolectric does not run to its end.
        drawer.closeDrawer(GravityCompat.START, false);
    }

    static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the shown text as a finger would: the click goes to its nearest clickable view. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + TestUtil.shownTexts(root));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Back to the stored default (BOOK), as the next test expects. */
    static void reset() {
        Settings.getInstance().setAppMode(Settings.AppMode.BOOK);
        Settings.getInstance().clearNeedToBackMode();
    }
}
