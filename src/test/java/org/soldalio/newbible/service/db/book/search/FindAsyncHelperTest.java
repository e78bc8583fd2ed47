package org.soldalio.newbible.service.db.book.search;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindAsyncHelperTest {

    private final Map<String, Integer> counts = new TreeMap<>();
    private int books;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateListProgressEvent event) {
        books = event.getList().size();
    }

    @Subscribe
    public void onEvent(UpdateProgressEvent event) {
        counts.put(event.getValueFind().getTitle(), event.getValueFind().getCount());
    }

    /** Runs a commentary search over every book; returns each book's number of pages found. */
    private Map<String, Integer> search(String text) {
        counts.clear();
        books = -1;
        new FindAsyncHelper().getFindItemChapter(null, -1, text, false, false, 1L);
        TestUtil.idleUntil(() -> counts.size() == books);
        return counts;
    }

    @Test
    public void eachBookCoversItsOwnContiguousSectionsAndOneLetterWordsFindNothing() {
        List<CChapterFind> all = SearchChaptersHelper.getCChapterFindList(-1);
        assertEquals(2, all.size());
        assertEquals("Genesis 3-5", all.get(0).getTitle() + " " + all.get(0).getMinSub() + "-" + all.get(0).getMaxSub());
        assertEquals("Matthew 6-8", all.get(1).getTitle() + " " + all.get(1).getMinSub() + "-" + all.get(1).getMaxSub());
        // Modes 1 and 2 keep one testament's books.
        assertEquals("Genesis", SearchChaptersHelper.getCChapterFindList(1).get(0).getTitle());
        assertEquals(1, SearchChaptersHelper.getCChapterFindList(2).size());

        EventBus.getDefault().register(this);
        // "gospel" stands only in Matthew's first section, next to Genesis's last one.
        assertEquals("{Genesis=0, Matthew=1}", search("gospel").toString());
        assertEquals("{Genesis=2, Matthew=0}", search("light").toString());
        // Words of one letter are left out of the query, and with none left it finds nothing.
        assertEquals("{Genesis=0, Matthew=0}", search("a I").toString());
    }
}
