package org.soldalio.newbible;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;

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
     * test's rows (the session hands out one object per row).
     */
    public static void awaitContentsCache() {
        Cchapter root = DaoServiceFactory.getInstance().getService(CchapterDBService.class).readById(1);
        idleUntil(() -> CchapterCache.getInstance().getChapterById(1) == root);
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
