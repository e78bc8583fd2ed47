package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.book.PagesBookFragment;
import org.soldalio.newbible.fragment.book.SearchBookResultsFragment;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchBookFragmentTest {

    @Test
    public void aWordOfOneCommentaryPageListsThatPageAndATapOpensIt() {
        MainActivity main = TestUtil.startFromLauncher();
        ((ViewPager) main.findViewById(R.id.pagesViewPager)).setCurrentItem(2);
        TestUtil.idleFor(500);

        Fragment search = TestUtil.searchFromToolbar(main, SearchBookFragment.class, "lantern");
        TestUtil.idleFor(500);
        // The sections to search: all of them.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.selectAllCheckBox).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView books = search.getView().findViewById(R.id.recyclerView);
        TestUtil.idleUntil(() -> TestUtil.shownTexts(books).toString().equals("[Genesis, 1, Matthew, 0]"));

        books.getChildAt(0).performClick();
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof SearchBookResultsFragment);
        TestUtil.idleFor(300);
        Fragment results = TestUtil.shownFragment(main);
        ListView pages = results.getView().findViewById(R.id.listView);
        assertEquals(1, pages.getCount());
        assertEquals("[Introduction\nIntroduction]", TestUtil.shownTexts(pages).toString());

        pages.performItemClick(pages.getChildAt(0), 0, pages.getItemIdAtPosition(0));
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof PagesBookFragment);
        TestUtil.idleFor(500);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pagesViewPager)).getCurrentItem());
        assertEquals("Genesis Intro", ((TextView) main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
