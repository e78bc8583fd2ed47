package org.soldalio.newbible.fragment.book;

import android.app.Dialog;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;

import matthew.henry.complete.bible.commentary.R;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PagesBookFragmentTest {

    @Test
    public void pagesTurnContentsAndVerseLinksOpenAndAColourMarkIsKeptInFavorites() {
        MainActivity main = TestUtil.startFromLauncher();
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis Intro"));

        // A swipe to the left turns to the next page.
        ViewPagerCustomDuration pager = main.findViewById(R.id.pagesViewPager);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(-60);
            TestUtil.idleFor(20);
        }
        pager.endFakeDrag();
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis 1"));

        // Contents (the toolbar title): book, then chapter, then a section opens its page.
        main.findViewById(R.id.contentView).performClick();
        TestUtil.idleUntil(() -> TestUtil.tapIfShown(main.findViewById(R.id.contentRootContainer), "Matthew"));
        TestUtil.idleUntil(() -> TestUtil.tapIfShown(main.findViewById(R.id.contentSubChapterContainer), "2"));
        TestUtil.idleUntil(() -> TestUtil.tapIfShown(main.findViewById(R.id.contentTextContainer), "Verses 3-4"));
        TestUtil.idleUntil(() -> title.getText().toString().equals("Matthew 2") && shownText(main).contains("The star leads them"));

        // A tap on the verse link under the section title shows the verses.
        MarkerSpanTextView paragraph = shownParagraph(main);
        tap(paragraph, paragraph.getText().toString().indexOf("Matthew 2:3-4") + 3);
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog verses = ShadowDialog.getLatestDialog();
        TestUtil.idleUntil(() -> TestUtil.shownTexts(verses.getWindow().getDecorView()).toString()
                .contains("The star went ahead of them and stopped over the place where the child was."));
        verses.findViewById(R.id.btnOk).performClick();
        TestUtil.idleFor(300);

        // Selecting "star", then the panel's Mark button and its third colour.
        int star = paragraph.getText().toString().indexOf("star");
        select(paragraph, star, star + 4);
        TestUtil.idleUntil(() -> TestUtil.tapIfShown(main.findViewById(R.id.pagesViewPager), "Mark"));
        TestUtil.idleFor(300);
        ViewGroup colours = visible(main.findViewById(R.id.pagesViewPager), R.id.colorPanelView);
        colours.getChildAt(2).performClick();
        TestUtil.idleFor(500);

        // Favorites (drawer) list the marked word; a tap reopens its page, where the mark is still
        // there: tapping it offers to remove the colour.
        TestUtil.clickDrawerItem(main, R.id.menuFavoritesView);
        TestUtil.idleUntil(() -> TestUtil.tapIfShown(main.findViewById(R.id.container), "star"));
        TestUtil.idleUntil(() -> title.getText().toString().equals("Matthew 2") && shownParagraph(main) != paragraph
                && shownText(main).contains("The star leads them"));
        tap(shownParagraph(main), star + 2);
        TestUtil.idleUntil(() -> TestUtil.shownTexts(main.findViewById(R.id.pagesViewPager))
                .contains(main.getString(R.string.action_panel_remove_color)));
    }

    private static ViewGroup visible(View root, int id) {
        return (ViewGroup) TestUtil.findShown(root, v -> v.getId() == id);
    }

    private static String shownText(MainActivity main) {
        MarkerSpanTextView paragraph = shownParagraph(main);
        return paragraph == null ? "" : paragraph.getText().toString();
    }

    /** The paragraph of the page on the screen (the pager keeps its neighbours off-screen). */
    private static MarkerSpanTextView shownParagraph(MainActivity main) {
        return (MarkerSpanTextView) TestUtil.findShown(main.findViewById(R.id.pagesViewPager), v -> {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            return v instanceof MarkerSpanTextView && location[0] >= 0 && location[0] < v.getRootView().getWidth();
        });
    }

    /**
     * Robolectric has no gesture for the text's selection handles, nor lays text out as a device
     * does: the selection is set as Android's editor sets it on a tap (a caret) or a drag.
     */
    private static void tap(TextView view, int offset) {
        select(view, offset, offset);
    }

    private static void select(TextView view, int start, int end) {
        view.requestFocus();
        Selection.setSelection((Spannable) view.getText(), start, end);
    }
}
