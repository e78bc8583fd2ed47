/*
 * Robolectric test of the Bible-mode search. It switches the app to Bible mode, searches a word
 * from the toolbar, checks each hit's reference and bold highlight, and opens the first hit in the
 * chapter pager. It then goes back and checks that the search field suggests the earlier query.
 * The tear-down returns the app to book mode, so the next test starts from book mode again.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.ContentSearchAdapter;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchFragmentTest {

    @After
    public void tearDown() {
        TestUtil.setAppModeBackToBook();
    }

    @Test
    public void aWordOfTwoVersesListsBothInBoldATapOpensTheFirstAndTheQueryStaysInTheHistory() {
        MainActivity main = TestUtil.startFromLauncher();
        TestUtil.switchToBibleMode(main);
        TestUtil.idleFor(500);
        ViewPager pager = main.findViewById(R.id.pagesViewPager);
        // Page 3 is not the page of the first hit, so the later check for index 0 proves that the
        // tap moved the pager.
        pager.setCurrentItem(3);
        TestUtil.idleFor(500);

        Fragment search = TestUtil.searchFromToolbar(main, SearchFragment.class, "light");
        RecyclerView list = search.getView().findViewById(R.id.recyclerView);
        // Exactly two verses contain the word: Genesis 1:3 and 1:4, in that order, as the loop
        // below expects.
        TestUtil.idleUntil(() -> list.getChildCount() == 2);

        for (int i = 0; i < 2; i++) {
            assertEquals("Genesis 1:" + (i + 3), ((TextView) list.getChildAt(i).findViewById(R.id.chapterTextView)).getText().toString());
            Spanned verse = (Spanned) ((TextView) list.getChildAt(i).findViewById(R.id.textTextView)).getText();
            // Only the first StyleSpan is checked. It must be bold and span exactly the matched
            // word.
            StyleSpan bold = verse.getSpans(0, verse.length(), StyleSpan.class)[0];
            assertEquals(Typeface.BOLD, bold.getStyle());
            assertEquals("light", verse.subSequence(verse.getSpanStart(bold), verse.getSpanEnd(bold)).toString());
        }

        list.getChildAt(0).performClick();
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof PagesFragment);
        TestUtil.idleFor(500);
        Fragment pages = TestUtil.shownFragment(main);
        assertEquals(0, ((ViewPager) pages.getView().findViewById(R.id.pagesViewPager)).getCurrentItem());

        // Back leads to the search again, whose field offers the query from the history.
        main.onBackPressed();
        TestUtil.idleUntil(() -> TestUtil.shownFragment(main) instanceof SearchFragment);
        TestUtil.idleFor(300);
        AutoCompleteTextView again = TestUtil.shownFragment(main)
                .getView().findViewById(R.id.searchAutoCompleteTextView);
        // An upper-case prefix still finds the history entry, and the hint comes back in its
        // stored lower case.
        again.setText("LIG");
        ContentSearchAdapter hints = (ContentSearchAdapter) again.getAdapter();
        TestUtil.idleUntil(() -> hints.getCount() == 1);
        assertEquals("light", hints.getItemText(0));
    }
}
