/*
 * Checks the reading statistics that StatisticsDBService builds from StatPage rows. The table is
 * cleared, then three pages are saved as read at fixed offsets from now: a day ago, now, and eight
 * days ago. The test compares the header for modes 0, 1 and 2, each flattened by header into one
 * string, and the per-book read counts.
 */
package org.soldalio.newbible.service.db;

import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsDBServiceTest {

    private final StatisticsDBService service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

    @Test
    public void readsCountByDayAndWeekAndAgainstThePagesOfEachTestament() {
        // The test waits for the chapter cache's list before reading any statistics.
        TestUtil.idleUntil(() -> ChapterCache.getInstance().getChapterList() != null);
        long now = System.currentTimeMillis();
        // Pages 0-1: Genesis 1-2 (book 1, Old Testament); pages 2-3: Matthew 1-2 (book 2, New).
        service.deleteAll();
        service.saveAll(Arrays.asList(
                new StatPage(null, 1, 1L, now - DateUtils.DAY_IN_MILLIS),
                new StatPage(null, 2, 2L, now),
                new StatPage(null, 3, 2L, now - 8 * DateUtils.DAY_IN_MILLIS)));

        // The percentage is pages read over pages in scope: 3 of 4 overall, 1 of 2 in Genesis and
        // 2 of 2 in Matthew. "days" runs from the oldest read to today inclusive, and the array
        // holds one count per day, oldest first: eight days ago, then yesterday, then today.
        assertEquals("today 1, yesterday 1, days 9, week +50%, 75.0%, [1, 0, 0, 0, 0, 0, 0, 1, 1]", header(0));
        assertEquals("today 0, yesterday 1, days 2, week +50%, 50.0%, [1, 0]", header(1));
        assertEquals("today 1, yesterday 0, days 9, week +50%, 100.0%, [1, 0, 0, 0, 0, 0, 0, 0, 1]", header(2));

        List<String> books = new ArrayList<>();
        service.getStatisticsObservable(service.readChaptersObservable(0).blockingFirst())
                .blockingForEach(book -> books.add(book.getTitle() + " " + book.getReadCount() + "/" + book.getAllCount()));
        assertEquals("[Genesis 1/2, Matthew 2/2]", books.toString());
        // Mode 1 keeps only the one Old Testament book.
        assertEquals(1, service.readChaptersObservable(1).blockingFirst().size());
    }

    private String header(int mode) {
        StatisticsHeaderModel model = service.readHeaderObservable(mode).blockingLast();
        return "today " + model.getChaptersToday() + ", yesterday " + model.getChaptersYesterday()
                + ", days " + model.getDayCount() + ", week +" + model.getProgressWeekCount() + "%, "
                + model.getPercentCount() + "%, " + model.getProgressArray();
    }
}
