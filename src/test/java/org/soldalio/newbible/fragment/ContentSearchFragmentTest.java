/*
 * Bookmarks two texts in folder 0, switches to Bible mode and opens the first folder under
 * Favorites. It then types "gen" into that folder's toolbar search and checks two things: the
 * suggestions offer exactly one book, and the listed marks narrow to that book's verse. The looper
 * is paused, so every step that loads data asynchronously is followed by an idle until its result
 * is visible. The tearDown hook puts the app mode back so the mode this test switches to does not
 * leak into later tests.
 */
package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.ContentSearchAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.TestUtil.shownFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentSearchFragmentTest {

    @After
    public void tearDown() {
        // switchToBibleMode changes the app-wide mode, so it is reset here whatever the test's
        // outcome.
        TestUtil.setAppModeBackToBook();
    }

    @Test
    public void typingABookNameInAFolderOffersTheBookAndKeepsOnlyItsMarks() {
        MainActivity main = TestUtil.startFromLauncher();
        // Genesis 1:3 and Matthew 1:1 are bookmarked in the default folder.
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        // Each text is flagged as a bookmark in folder 0 with a nonzero bookmark date and saved
        // before the Bible screen is opened, so the folder already has two marks when it loads.
        for (long id : new long[]{4, 12}) {
            Text text = texts.readById(id);
            text.setBookmark(true);
            text.setBookmark_folder_id(0L);
            text.setBookmark_date(1L);
            texts.save(text);
        }
        TestUtil.switchToBibleMode(main);
        TestUtil.idleFor(500);
        TestUtil.clickDrawerItem(main, R.id.menuFavoritesView);
        // The folder list fills asynchronously, so the wait also requires at least one bound row
        // before the first row is clicked.
        TestUtil.idleUntil(() -> shownFragment(main) instanceof FoldersListFragment
                && ((RecyclerView) shownFragment(main).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) shownFragment(main).getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Waiting for "Matthew 1:1" ensures both marks are listed, so its later disappearance can
        // only come from the filter.
        TestUtil.idleUntil(() -> shownFragment(main) instanceof FolderFragment
                && TestUtil.shownTexts(shownFragment(main).getView()).contains("Matthew 1:1"));

        Fragment folder = shownFragment(main);
        MenuItem item = ((Toolbar) folder.getView().findViewById(R.id.localToolbar)).getMenu().findItem(R.id.searchView);
        // The search view is the action view of the folder's local toolbar item and exists only
        // once the item is expanded.
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        // Passing false sets the text without submitting, so only the live filtering and
        // suggestions run.
        searchView.setQuery("gen", false);
        // Both conditions are polled together: one suggestion, and the Matthew mark is gone from
        // the shown texts.
        TestUtil.idleUntil(() -> searchView.getSuggestionsAdapter().getCount() == 1
                && !TestUtil.shownTexts(folder.getView()).contains("Matthew 1:1"));
        assertEquals("Genesis", ((ContentSearchAdapter) searchView.getSuggestionsAdapter()).getItemText(0));
        assertTrue(TestUtil.shownTexts(folder.getView()).contains("Genesis 1:3"));
    }
}
