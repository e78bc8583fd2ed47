/*
 * In Bible mode, selects Genesis 1 verses 1 and 2, copies them, and colours them into a new folder
 * "Psalms" after an empty title is refused. Verse 3 is then bookmarked into the same folder. The
 * page is reopened to check the drawn colour, bookmark icon and folder label of each row, and
 * Favorites is checked for the folder's count and its bookmark tab. Opening the bookmark must
 * return to page 0, and a long press must delete it. The helpers locate the visible page fragment
 * by its "positionPage" argument and reach the page's action panel through it. Native graphics
 * mode lets countPixels read real drawn pixels.
 */
package org.soldalio.newbible.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.TextDBService;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verse marks filed into a folder, seen on the page and in Favorites (BIBLE mode), and copy. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesFoldersTest {

    private MainActivity main;

    @After
    public void tearDown() {
        // Clears the BackStackService singleton so the next test does not inherit this test's
        // navigation entries.
        BackStackService.getInstance().clear();
    }

    @Test
    public void versesMarkedIntoANewFolderShowOnThePageAndInFavorites() {
        main = TestUtil.startFromLauncher();
        drawerItem(R.id.menuToBibleView);

        // Verses 1 and 2 of Genesis 1 (rows 1, 2 under the heading): copy, then colour into a new
        // folder, whose empty title is refused first.
        tap(1);
        tap(2);
        // With two consecutive rows selected, the copy joins them under one range reference,
        // "Genesis 1:1-2", with each verse prefixed by its bracketed number.
        page(0).getView().findViewById(R.id.bottomPanel).findViewById(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Genesis 1:1-2\n[1]At the start God made the sky above and the land below."
                        + "\n[2]The land was empty and dark, and the Spirit of God hovered over the deep water.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        panel(R.id.actionButton).performClick();
        panel(R.id.addFolderView).performClick();
        // Confirming with an empty title shows the toast and adds no folder, so the count stays at
        // the single default folder.
        panel(R.id.cancelView).performClick();
        assertEquals(main.getString(R.string.error_empty_folder_title), ShadowToast.getTextOfLatestToast());
        FolderDBService folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        assertEquals(1, folders.readAllList().size());
        ((EditText) panel(R.id.newFolderEditText)).setText("Psalms");
        ((ViewGroup) panel(R.id.colorPanelView)).getChildAt(2).performClick();
        TestUtil.idleFor(500);

        tap(3);
        panel(R.id.actionButton).performClick();
        assertTrue(TestUtil.shownTexts(panel(R.id.folderPanel)).contains("Psalms"));
        panel(R.id.bookmarkView).performClick();
        TestUtil.idleFor(500);

        // Reopened, the page shows the colour, the bookmark and the folder of each mark.
        drawerItem(R.id.menuToBookView);
        drawerItem(R.id.menuToBibleView);
        int colour = ContextCompat.getColor(main, R.color.action_color_3);
        // More than 200 pixels of the folder colour means the row's text area is highlighted. Row
        // 3 was only bookmarked, so it has none.
        assertTrue(countPixels(row(1).findViewById(R.id.textTextView), colour) > 200);
        assertTrue(countPixels(row(2).findViewById(R.id.textTextView), colour) > 200);
        assertEquals(0, countPixels(row(3).findViewById(R.id.textTextView), colour));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.bookmarkView).getVisibility());
        for (int i = 1; i <= 3; i++) {
            assertTrue(TestUtil.shownTexts(row(i)).contains("Psalms"));
        }

        // Favorites, from the next chapter: 'Psalms' holds the three marks.
        ((ViewPager) main.findViewById(R.id.pagesViewPager)).setCurrentItem(1);
        drawerItem(R.id.menuFavoritesView);
        Fragment list = TestUtil.shownFragment(main);
        // The joined texts contain the folder name with its count of three marks.
        assertTrue(TestUtil.shownTexts(list.getView()).toString().contains("Psalms, 3"));
        RecyclerView folderList = list.getView().findViewById(R.id.recyclerView);
        // Rows: the default folder, the divider after the fixed folders, then 'Psalms'.
        folderList.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestUtil.idleFor(1500);
        Fragment folder = TestUtil.shownFragment(main);
        String all = TestUtil.shownTexts(folder.getView()).toString();
        assertTrue(all, all.contains("Genesis 1:1") && all.contains("Genesis 1:2") && all.contains("Genesis 1:3"));
        RecyclerView bookmarks = bookmarkTab(folder);
        // Only verse 3 was bookmarked; verses 1 and 2 were only coloured, so the bookmark tab
        // holds one item.
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertTrue(TestUtil.shownTexts(bookmarks).contains("Genesis 1:3"));

        // A tap opens the verse's chapter in the Bible.
        bookmarks.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestUtil.idleFor(1500);
        assertTrue(TestUtil.shownFragment(main) instanceof PagesFragment);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pagesViewPager)).getCurrentItem());

        // A long press deletes the mark.
        drawerItem(R.id.menuFavoritesView);
        ((RecyclerView) TestUtil.shownFragment(main).getView().findViewById(R.id.recyclerView))
                .findViewHolderForAdapterPosition(2).itemView.performClick();
        TestUtil.idleFor(1500);
        RecyclerView marks = bookmarkTab(TestUtil.shownFragment(main));
        marks.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.idleUntil(() -> marks.getAdapter().getItemCount() == 0);
        // Text 4, the verse 3 mark, is no longer flagged as a bookmark in storage.
        assertFalse(DaoServiceFactory.getInstance().getService(TextDBService.class).readById(4L).isBookmark());
    }

    private void drawerItem(int id) {
        // Each drawer click is followed by idles on both sides of the 2-second main-looper
        // advance.
        TestUtil.clickDrawerItem(main, id);
        TestUtil.idleFor(500);
        // Screens opened from the drawer post OnOpenFragmentEvent 1.5 s later, which clears a
        // selection on the page: let it pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TestUtil.idleFor(500);
    }

    /**
     * Searches the visible PagesFragment's child fragments for the one whose "positionPage"
     * argument matches. If none matches, it throws an AssertionError naming the position.
     */
    private PageFragment page(int position) {
        for (Fragment pages : main.getSupportFragmentManager().getFragments()) {
            if (pages instanceof PagesFragment && pages.isVisible()) {
                for (Fragment page : pages.getChildFragmentManager().getFragments()) {
                    if (page instanceof PageFragment && page.getArguments().getInt("positionPage") == position) {
                        return (PageFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("page " + position + " is not shown");
    }

    /**
     * Always reads page 0. findViewHolderForAdapterPosition returns null for an unbound position,
     * so the row must be laid out.
     */
    private View row(int position) {
        RecyclerView list = page(0).getView().findViewById(R.id.pageRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        // Clicking the row's background toggles its selection, then idles 300 ms for the panel to
        // update.
        row(position).findViewById(R.id.clickableBgContainer).performClick();
        TestUtil.idleFor(300);
    }

    /** A view of the page's action panel. */
    private View panel(int id) {
        return page(0).getView().findViewById(R.id.panel).findViewById(id);
    }

    private RecyclerView bookmarkTab(Fragment folder) {
        ((TabLayout) folder.getView().findViewById(R.id.pagerTabs)).getTabAt(1).select();
        TestUtil.idleFor(1000);
        List<Fragment> tabs = folder.getChildFragmentManager().getFragments();
        for (Fragment tab : tabs) {
            if (tab.getArguments().getSerializable("actionType") == ActionType.BOOKMARK) {
                return tab.getView().findViewById(R.id.folderPageRecyclerView);
            }
        }
        throw new AssertionError("no bookmark tab");
    }

    /**
     * Draws the view into an ARGB_8888 bitmap and counts pixels exactly equal to the colour, alpha
     * included. For example, a fully unhighlighted view returns 0.
     */
    private static int countPixels(View view, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    count++;
                }
            }
        }
        return count;
    }
}
