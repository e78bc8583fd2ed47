/*
 * Starts in book mode on "Genesis Intro", switches to Bible mode and pages to Genesis 2. From
 * there it opens Matthew 2 through the contents with the New Testament filter. Selecting verse 2
 * offers its commentary link, which switches to book mode. The drawer then toggles between modes,
 * and each mode must return to its own last page. waitForPage polls the toolbar title together
 * with the joined texts of the pager's current page, and on a timeout rethrows with what was
 * actually shown.
 */
package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadBibleTest {

    @Test
    public void toBibleShowsChaptersTheContentsOpenAChapterAndAVerseLeadsToItsCommentary() {
        MainActivity main = TestUtil.startFromLauncher();
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis Intro"));
        TestUtil.clickDrawerItem(main, R.id.menuToBibleView);
        waitForPage(main, "Genesis 1", "1 At the start God made the sky above and the land below.");

        ((ViewPager) main.findViewById(R.id.pagesViewPager)).setCurrentItem(1, false);
        waitForPage(main, "Genesis 2", "2 On the seventh day God rested from the work he had done.");

        // Contents: the New Testament filter lists only Matthew among the books (recently read
        // books stand apart at the top); its chapter 2 opens that page.
        main.findViewById(R.id.toolbar).findViewById(R.id.contentView).performClick();
        TestUtil.idleFor(300);
        View content = main.findViewById(R.id.contentContainer);
        content.findViewById(R.id.search_radio_nt).performClick();
        TestUtil.idleFor(300);
        RecyclerView books = content.findViewById(R.id.contentsRootRecyclerView);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < books.getChildCount(); i++) {
            // Rows held by ContentRootLastViewHolder are skipped, so the list collects only the
            // filtered book rows.
            if (!(books.getChildViewHolder(books.getChildAt(i)) instanceof ContentRootLastViewHolder)) {
                listed.addAll(TestUtil.shownTexts(books.getChildAt(i)));
            }
        }
        assertEquals(Collections.singletonList("Matthew"), listed);
        TestUtil.tap(books, "Matthew");
        TestUtil.idleFor(300);
        // After the book, the chapter "2" and then verse "1" are tapped to open that page.
        TestUtil.tap(content.findViewById(R.id.contentSubChapterContainer), "2");
        TestUtil.idleFor(300);
        TestUtil.tap(content.findViewById(R.id.contentTextContainer), "1");
        waitForPage(main, "Matthew 2", "1 After Jesus was born in Bethlehem, wise men came from the east.");

        // A selected verse offers the commentary that covers it, which opens in BOOK mode.
        TestUtil.tap(currentPage(main), "2 They asked where the newborn king was, for they had seen his star.");
        TestUtil.idleFor(300);
        currentPage(main).findViewById(R.id.actionButton).performClick();
        TestUtil.idleFor(300);
        currentPage(main).findViewById(R.id.bookLinksView).performClick();
        TestUtil.idleFor(300);
        // Verse 2 is the page's third row (after the heading); its commentary is "Verses 1-2".
        View links = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(Collections.singletonList("Verses 1-2"), TestUtil.shownTexts(links));
        TestUtil.tap(links, "Verses 1-2");
        waitForPage(main, "Matthew 2", "Travellers from the east come looking for the newborn king.");
        // Following the commentary link leaves the app in book mode.
        assertTrue(Settings.getInstance().isBook());

        // The drawer switches back and forth; each mode keeps its own last page.
        TestUtil.clickDrawerItem(main, R.id.menuToBibleView);
        waitForPage(main, "Matthew 2", "2 They asked where the newborn king was, for they had seen his star.");
        TestUtil.clickDrawerItem(main, R.id.menuToBookView);
        waitForPage(main, "Matthew 2", "Travellers from the east come looking for the newborn king.");
    }

    /** Waits until the toolbar shows the title and the current page shows the verse. */
    private static void waitForPage(MainActivity main, String title, String verse) {
        TextView titleView = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        try {
            // The texts are joined with newlines so the verse can be found anywhere among the
            // page's shown texts.
            TestUtil.idleUntil(() -> titleView.getText().toString().equals(title)
                    && String.join("\n", shown(main)).contains(verse));
        } catch (AssertionError e) {
            // On timeout the failure reports the title and page texts that were shown, keeping the
            // original error as its cause.
            throw new AssertionError("title " + titleView.getText() + ", page " + shown(main), e);
        }
    }

    private static List<String> shown(MainActivity main) {
        return TestUtil.shownTexts(currentPage(main));
    }

    private static View currentPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pagesViewPager);
        // Asks the pager's adapter for the item at the current position and returns that
        // fragment's view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }
}
