/*
 * Runs one reading plan through its whole cycle, checking both the screens and the plan tables. It
 * chooses the "4 days" mode, starts on day 1 and completes that day, then visits the month view.
 * Next it opens a chapter chip and returns, and finally stops the plan. The raw SQL helper reads
 * the plan tables directly to confirm what was stored. The fragment is kept in a field so the
 * tearDown hook can unregister it from the DailyReadingActionObservable singleton, and it is
 * updated whenever navigation hands back a different instance.
 */
package org.soldalio.newbible.fragment;

import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.TestUtil.shownFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyReadingFragmentTest {

    /**
     * Holds the plan screen currently shown; tearDown removes it from the observable so the
     * singleton does not keep it into later tests.
     */
    private DailyReadingFragment list;

    @After
    public void tearDown() {
        // Null when the test failed before the screen was opened.
        if (list != null) {
            DailyReadingActionObservable.getInstance().remove(list);
        }
        TestUtil.setAppModeBackToBook();
    }

    @Test
    public void aStartedPlanShowsItsDaysOpensItsChaptersCountsDoneDaysAndStops() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.switchToBibleMode(main);
        list = (DailyReadingFragment) TestUtil.openScreenFromDrawer(main, R.id.menuReadingPlanView);
        TestUtil.idleUntil(() -> shown(list).contains("The whole Bible"));

        // Not started: choose "4 days", start on day 1 (the dialog shows that day's chapter).
        TestUtil.tap(list.getView(), "4 days");
        // The start dialog's decor view lists the first day's chapter, so seeing "Genesis 1"
        // confirms the dialog is showing day 1.
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Genesis 1"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> shown(list).contains("0 of 4 days read"));
        ViewPager days = list.getView().findViewById(R.id.dayViewPager);
        assertEquals(0, days.getCurrentItem());
        assertTrue(shown(list).contains("Genesis 1"));

        // Day done: the progress rises and the card turns to day 2.
        list.getView().findViewById(R.id.completeAllCheckBox).performClick();
        // Completing the day moves the day pager from index 0 to index 1.
        TestUtil.idleUntil(() -> days.getCurrentItem() == 1);
        ProgressBar progress = list.getView().findViewById(R.id.progressBar);
        // Joining progress and max into "1 of 4" checks both values in one assertion.
        assertEquals("1 of 4", progress.getProgress() + " of " + progress.getMax());
        assertTrue(shown(list).contains("1 of 4 days read"));

        // The plan screen: its months (the 4 days may span two), whose days show their chapters.
        list.getView().findViewById(R.id.planButton).performClick();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof PlanFragment
                && shownFragment(main).getView().findViewById(R.id.monthTextView) != null);
        View plan = shownFragment(main).getView();
        RecyclerView months = plan.findViewById(R.id.recyclerView);
        // The rows are collected before any click, so the loop does not index children that an
        // expanding month may add or rebind.
        List<View> monthRows = new ArrayList<>();
        for (int i = 0; i < months.getChildCount(); i++) {
            monthRows.add(months.getChildAt(i));
        }
        for (View month : monthRows) {
            month.performClick();
        }
        // The four chapters across the four days must all be visible once every month is opened.
        TestUtil.idleUntil(() -> shown(plan).containsAll(Arrays.asList("Genesis 1", "Genesis 2", "Matthew 1", "Matthew 2")));
        // findViewById returns the first day's checkbox, the day already completed.
        assertTrue(((CheckBox) plan.findViewById(R.id.completeDayCheckBox)).isChecked());
        main.onBackPressed();
        TestUtil.idleUntil(() -> shownFragment(main) == list);

        // A chapter chip opens that chapter and marks it viewed.
        TestUtil.tap(days, "Genesis 2");
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        TestUtil.idleUntil(() -> shownFragment(main) instanceof PagesFragment);
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis 2"));
        // Each viewed row renders as CHAPTER_ORDER:CHAPTER_NUM ordered by DAY. "[1:1, 1:2]" means
        // chapter 1 was marked viewed by the completed day and chapter 2 by the chip just opened.
        assertEquals("[1:1, 1:2]", stored("SELECT CHAPTER_ORDER || ':' || CHAPTER_NUM FROM plan_chapter_days"
                + " WHERE VIEWED = 1 ORDER BY DAY").toString());
        // Back from the chapter returns to the plans.
        main.onBackPressed();
        TestUtil.idleUntil(() -> shownFragment(main) instanceof DailyReadingFragment
                && shownFragment(main).getView() != null);
        // Back navigation may hand back another instance, so the field is refreshed to keep
        // tearDown unregistering the one shown.
        list = (DailyReadingFragment) shownFragment(main);
        // Viewing the second day's chapter counts that day as read, raising the count from 1 to 2.
        TestUtil.idleUntil(() -> shown(list).contains("2 of 4 days read"));
        assertEquals(ContextCompat.getColor(main, R.color.daily_reading_viewed),
                TestUtil.findShownText(list.getView(), "Genesis 2").getCurrentTextColor());

        // Stop: after the confirmation the plan is offered again with its modes.
        list.getView().findViewById(R.id.stopButton).performClick();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "2 days" is one of the modes listed again once the plan is stopped.
        TestUtil.idleUntil(() -> shown(list).contains("2 days"));
        assertFalse(shown(list).toString(), shown(list).contains("2 of 4 days read"));
        // UNION ALL yields the single plan's STARTED flag followed by the plan_days row count.
        // "[0, 0]" means the plan is not started and no day rows remain.
        assertEquals("[0, 0]", stored("SELECT STARTED FROM plans UNION ALL SELECT COUNT(*) FROM plan_days").toString());
    }

    /**
     * Runs the SQL through PlanDBService and returns the first column of every row as a string.
     * The try block closes the cursor.
     */
    private static List<String> stored(String sql) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = DaoServiceFactory.getInstance().getService(PlanDBService.class).rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }

    private static List<String> shown(DailyReadingFragment fragment) {
        return shown(fragment.getView());
    }

    private static List<String> shown(View view) {
        return TestUtil.shownTexts(view);
    }
}
