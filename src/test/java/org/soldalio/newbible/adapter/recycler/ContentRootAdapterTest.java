/*
 * Builds ContentRootAdapter from the two books of the test database and a recent list, and checks
 * the rows each testament filter gives: recent books, a null divider, then the books the filter
 * keeps.
 */
package org.soldalio.newbible.adapter.recycler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContentRootAdapterTest {

    @Test
    public void theTestamentFilterKeepsItsBooksBelowTheRecentOnes() {
        // The test database's books come back in this order, Genesis then Matthew.
        List<Chapter> books = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll();
        Chapter genesis = books.get(0);
        Chapter matthew = books.get(1);

        // Recent Genesis, a divider, then the filtered books.
        ContentRootAdapter adapter = new ContentRootAdapter(books, Collections.singletonList(genesis), null);
        adapter.setFilterType(ContentTypeFilter.NT);
        // NT gives three rows: recent Genesis, the divider, Matthew; OT gives Genesis, the
        // divider, Genesis again, so a recent book also stays in the filtered part.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Genesis", adapter.getModel(0).getTitle());
        assertNull(adapter.getModel(1));
        assertEquals("Matthew", adapter.getModel(2).getTitle());
        adapter.setFilterType(ContentTypeFilter.OT);
        assertEquals(3, adapter.getItemCount());
        assertEquals("Genesis", adapter.getModel(2).getTitle());
        adapter.setFilterType(ContentTypeFilter.ALL);
        // ALL adds both books after recent Genesis and the divider: 1 + 1 + 2 = 4.
        assertEquals(4, adapter.getItemCount());

        // Without recent books there is no divider.
        adapter = new ContentRootAdapter(books, Collections.emptyList(), null);
        adapter.setFilterType(ContentTypeFilter.NT);
        assertEquals(1, adapter.getItemCount());
        assertEquals(matthew, adapter.getModel(0));
        // A position past the last row gives null rather than an exception.
        assertNull(adapter.getModel(1));

        // The stored filter is read back by name; nothing stored yet means all books.
        assertEquals(ContentTypeFilter.NT, ContentTypeFilter.parseValue(ContentTypeFilter.NT.name()));
        assertEquals(ContentTypeFilter.ALL, ContentTypeFilter.parseValue(""));
    }
}
