package org.soldalio.newbible.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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
import org.soldalio.newbible.util.Settings;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContentSearchFragmentTest {

    @After
    public void tearDown() {
        Settings.getInstance().setBackMode(Settings.AppMode.BOOK);
    }

    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void typingABookNameInAFolderOffersTheBookAndKeepsOnlyItsMarks() {
        MainActivity main = TestUtil.startFromLauncher();
        // Genesis 1:3 and Matthew 1:1 are bookmarked in the default folder.
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        for (long id : new long[]{4, 12}) {
            Text text = texts.readById(id);
            text.setBookmark(true);
            text.setBookmark_folder_id(0L);
            text.setBookmark_date(1L);
            texts.save(text);
        }
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        TestUtil.idleFor(500);
        main.findViewById(R.id.menuToBibleView).performClick();
        TestUtil.idleUntil(() -> top(main) instanceof PagesFragment);
        TestUtil.idleFor(500);
        drawer.openDrawer(GravityCompat.START, false);
        TestUtil.idleFor(500);
        main.findViewById(R.id.menuFavoritesView).performClick();
        TestUtil.idleUntil(() -> top(main) instanceof FoldersListFragment
                && ((RecyclerView) top(main).getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((RecyclerView) top(main).getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        TestUtil.idleUntil(() -> top(main) instanceof FolderFragment
                && TestUtil.shownTexts(top(main).getView()).contains("Matthew 1:1"));

        Fragment folder = top(main);
        MenuItem item = ((Toolbar) folder.getView().findViewById(R.id.localToolbar)).getMenu().findItem(R.id.searchView);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQuery("gen", false);
        TestUtil.idleUntil(() -> searchView.getSuggestionsAdapter().getCount() == 1
                && !TestUtil.shownTexts(folder.getView()).contains("Matthew 1:1"));
        assertEquals("Genesis", ((ContentSearchAdapter) searchView.getSuggestionsAdapter()).getItemText(0));
        assertTrue(TestUtil.shownTexts(folder.getView()).contains("Genesis 1:3"));
    }
}
