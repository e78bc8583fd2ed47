/*
 * Robolectric tests of searching the commentary text. The first drives the app from launch through
 * the toolbar search, the section-picker dialog, the per-book match counts, the list of matching
 * pages, and the jump back to the pager. The second calls the paragraph position search directly.
 * The looper is paused, so every step is followed by one of the test helper's idle calls, which
 * lets queued work run before the next check.
 */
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
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.book.PositionReturn;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

import java.util.Arrays;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // Rows alternate book name and match count: the word occurs once in Genesis and not at all
        // in Matthew, so row 0 is the book opened next.
        TestUtil.idleUntil(() -> TestUtil.shownTexts(books).toString().equals("[Genesis, 1, Matthew, 0]"));

        books.getChildAt(0).performClick();
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof SearchBookResultsFragment);
        TestUtil.idleFor(300);
        Fragment results = TestUtil.shownFragment(main);
        ListView pages = results.getView().findViewById(R.id.listView);
        assertEquals(1, pages.getCount());
        // The single row's text holds the page title twice, split by a line break.
        assertEquals("[Introduction\nIntroduction]", TestUtil.shownTexts(pages).toString());

        pages.performItemClick(pages.getChildAt(0), 0, pages.getItemIdAtPosition(0));
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof PagesBookFragment);
        TestUtil.idleFor(500);
        // Index 0 is the Genesis introduction, the page holding the match, and the toolbar title
        // agrees.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pagesViewPager)).getCurrentItem());
        assertEquals("Genesis Intro", ((TextView) main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void aMatchOnTheLastLineOfAParagraphScrollsToThatLineAndNotByTheNextParagraph() {
        // Six lines joined by <br/> come before the match, so it lies on the seventh and last
        // line, far down inside the first paragraph.
        StringBuilder text = new StringBuilder("<p>");
        for (int i = 0; i < 6; i++) {
            text.append("Parents and children fill the pages.<br/>");
        }
        Paragraph matched = new Paragraph();
        matched.setText(text.append("A lantern at night.</p>").toString());
        Paragraph next = new Paragraph();
        next.setText("<p>Short.</p>");

        // The result must point at paragraph 0 with an offset coefficient above 0.5, well down
        // inside it. An offset counted from the following paragraph would give position 1 instead.
        PositionReturn found = BookParagraphBuilder.getPositionSearch(Arrays.asList(matched, next), "lantern", 400, true);
        assertEquals(0, found.getLastFullLoadPosition());
        assertTrue("offset " + found.getOffsetCoefficient(), found.getOffsetCoefficient() > 0.5f);
    }
}
