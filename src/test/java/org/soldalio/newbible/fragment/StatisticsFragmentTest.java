/*
 * Robolectric test of the reading statistics. In Bible mode it marks two chapters read, one per
 * testament, and waits until the statistics database service holds both records. It then opens the
 * statistics screen and checks the all-books tab and the Old Testament tab. A helper polls the tab
 * pager's children for the page whose header carries a given name, because those pages are built
 * asynchronously and the pager holds several at once. The tear-down returns the app to book mode.
 */
package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StatisticsFragmentTest {

    @After
    public void tearDown() {
        TestUtil.setAppModeBackToBook();
    }

    @Test
    public void twoChaptersMarkedReadCountTodayOnMyProgressAndOneOnTheOldTestament() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.switchToBibleMode(main);
        ViewPager pager = TestUtil.shownFragment(main).getView().findViewById(R.id.pagesViewPager);
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        // This is the service the app writes reading records to; counting its records lets the
        // test wait for each click to be stored.
        StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        // "Chapter read" on Genesis 1 (Old Testament), then on Matthew 1 (New Testament).
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis 1"));
        TestUtil.shownChapterPage(main).findViewById(R.id.completeButton).performClick();
        // Waiting for one record before moving to Matthew keeps the two marks strictly in order.
        TestUtil.idleUntil(() -> service.readAllList().size() == 1);
        // Page 2, reached with a smooth scroll, is Matthew 1; the toolbar title confirms it before
        // the second click.
        pager.setCurrentItem(2, true);
        TestUtil.idleUntil(() -> title.getText().toString().equals("Matthew 1"));
        TestUtil.shownChapterPage(main).findViewById(R.id.completeButton).performClick();
        TestUtil.idleUntil(() -> service.readAllList().size() == 2);

        Fragment statistics = TestUtil.openScreenFromDrawer(main, R.id.menuStatisticsView);
        View all = statisticsPage(statistics, R.string.statistics_list_all_books);
        TestUtil.idleUntil(() -> text(all, R.id.todayTextView).equals("2")
                && text(all, R.id.headerPercentTextView).equals("50.0%"));
        List<Entry> week = ((LineChart) all.findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getValues();
        // The chart has one entry per day over seven days; the last entry is today, with both
        // chapters.
        assertEquals(7, week.size());
        assertEquals(2f, week.get(6).getY(), 0f);

        // The tab is picked by its visible label, which is the localized Old Testament string.
        TestUtil.tap(statistics.getView().findViewById(R.id.pagerTabs), main.getString(R.string.statistics_old_testament));
        ViewPager tabs = statistics.getView().findViewById(R.id.viewPager);
        TestUtil.idleUntil(() -> tabs.getCurrentItem() == 1);
        View oldTestament = statisticsPage(statistics, R.string.statistics_list_old_testament);
        // Only Genesis 1 counts today on this tab, while its header shows the same 50.0% as the
        // all-books page.
        TestUtil.idleUntil(() -> text(oldTestament, R.id.todayTextView).equals("1")
                && text(oldTestament, R.id.headerPercentTextView).equals("50.0%"));
    }

    /** The tab page whose header names the given book set, once built. */
    private static View statisticsPage(Fragment statistics, int nameRes) {
        String name = statistics.getString(nameRes);
        ViewGroup pager = statistics.getView().findViewById(R.id.viewPager);
        // A one-element array lets the polling lambda hand back the page it finds, since a lambda
        // cannot assign a local.
        View[] found = new View[1];
        TestUtil.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                TextView pageName = page.findViewById(R.id.pageNameTextView);
                // A page counts only if its name matches and its today view exists, so a page
                // whose content is not built yet is skipped.
                if (pageName != null && name.equals(pageName.getText().toString())
                        && page.findViewById(R.id.todayTextView) != null) {
                    found[0] = page;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(View page, int id) {
        // This throws if the id is missing or not a TextView; callers get the page from
        // statisticsPage first, so its views exist.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
