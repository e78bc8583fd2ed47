package org.soldalio.newbible;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.util.Settings;

import matthew.henry.complete.bible.commentary.R;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for tests that run the app's own threads (Rx io, timers) beside the paused main looper. */
public final class TestUtil {

    private TestUtil() {
    }

    /**
     * Starts the app as Android does: the launcher's LaunchActivity, whose splash hands over to
     * MainActivity after 800 ms. Returns the main screen once its first page is shown.
     */
    public static MainActivity startFromLauncher() {
        unregisterStaleScreens();
        awaitContentsCache();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(900);
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open MainActivity");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(1000);
        return main;
    }

    /**
     * Screens left by earlier tests in this JVM stay subscribed to the static EventBus and would
     * answer this test's events (a mode switch would reopen their roots too): they are let go.
     */
    @SuppressWarnings("unchecked")
    private static void unregisterStaleScreens() {
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> typesBySubscriber = ReflectionHelpers.getField(bus, "typesBySubscriber");
        List<Object> subscribers;
        synchronized (bus) {
            subscribers = new ArrayList<>(typesBySubscriber.keySet());
        }
        for (Object subscriber : subscribers) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                bus.unregister(subscriber);
            }
        }
    }

    /**
     * The commentary contents cache is a process-wide singleton that BaseApplication refills on an
     * io thread; Robolectric opens a new database for each test, so wait until it holds this
     * test's rows. Both sides read the root list, whose load takes each row's one object under
     * the session's lock; a single readById beside that load could make a second object.
     */
    public static void awaitContentsCache() {
        CchapterDBService service = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        idleUntil(() -> {
            Cchapter cached = CchapterCache.getInstance().getChapterById(1);
            return cached != null && service.getCchapterListByRootId(0).contains(cached);
        });
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, for up to 30 s. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time while background threads go on. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the drawer at once (Robolectric draws no slide) and returns its item once the drawer has settled. */
    public static View openDrawerAndFindItem(MainActivity main, int itemId) {
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        idleFor(300);
        return main.findViewById(itemId);
    }

    /** Taps a shown drawer item as a user does, then ends the drawer's closing slide. */
    public static void clickDrawerItem(MainActivity main, int itemId) {
        View item = openDrawerAndFindItem(main, itemId);
        if (item.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the drawer does not show " + main.getResources().getResourceEntryName(itemId));
        }
        item.performClick();
        // The app closes the drawer with a slide that runs on drawn frames, which Robolectric does not draw: end it.
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).closeDrawer(GravityCompat.START, false);
    }

    /** Taps a drawer item and returns the screen it opens, once that screen has its view. */
    public static Fragment openScreenFromDrawer(MainActivity main, int itemId) {
        Fragment before = shownFragment(main);
        clickDrawerItem(main, itemId);
        idleUntil(() -> shownFragment(main) != null && shownFragment(main) != before && shownFragment(main).getView() != null);
        return shownFragment(main);
    }

    /** The drawer's "to Bible"; returns once the Bible pages are the root and the Bible menu is shown. */
    public static void switchToBibleMode(MainActivity main) {
        clickDrawerItem(main, R.id.menuToBibleView);
        // Two waits: building the first Bible pages can take one long looper step by itself.
        idleUntil(() -> shownFragment(main) instanceof PagesFragment);
        idleUntil(() -> main.findViewById(R.id.menuReadingPlanView).getVisibility() == View.VISIBLE);
    }

    /** Back to the stored default mode (BOOK) with no pending return, as the next test expects. */
    public static void setAppModeBackToBook() {
        Settings.getInstance().setBackMode(Settings.AppMode.BOOK);
    }

    /** Taps the toolbar's search, waits for the given search screen, and submits the query from its field. */
    public static Fragment searchFromToolbar(MainActivity main, Class<? extends Fragment> screen, String query) {
        main.findViewById(R.id.toolbar).findViewById(R.id.searchButton).performClick();
        idleUntil(() -> screen.isInstance(shownFragment(main)));
        idleFor(300);
        Fragment search = shownFragment(main);
        AutoCompleteTextView edit = search.getView().findViewById(R.id.searchAutoCompleteTextView);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** The screen shown in the main container. */
    public static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view of the Bible chapter page on the screen, or null while there is none. */
    public static View shownChapterPage(MainActivity main) {
        Fragment pages = shownFragment(main);
        if (pages == null) {
            return null;
        }
        for (Fragment page : pages.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    /** Taps the shown text as a finger would: the click goes to its nearest clickable view. */
    public static void tap(View root, String text) {
        if (!tapIfShown(root, text)) {
            throw new AssertionError("not shown: " + text + " in " + shownTexts(root));
        }
    }

    /** As tap, for idleUntil: false while the text is not shown. */
    public static boolean tapIfShown(View root, String text) {
        View view = findShownText(root, text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        return true;
    }

    /** The first shown TextView under the root, in layout order, whose text is the given text; null if none. */
    public static TextView findShownText(View root, String text) {
        return (TextView) findShown(root, view -> view instanceof TextView
                && text.equals(((TextView) view).getText().toString()));
    }

    /** The first shown view under the root, in layout order, that passes the test; null if none. */
    public static View findShown(View view, Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all shown TextViews under the view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> result = new ArrayList<>();
        collect(view, result);
        return result;
    }

    private static void collect(View view, List<String> result) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                result.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }
}
