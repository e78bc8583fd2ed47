/*
 * Exercises the daily-verse database service against the bundled test data, where book 1 is
 * Genesis and book 2 is Matthew. The first test follows how readAll refreshes stored sets. A set
 * with no verse is filled on its first read. After the stored date in preferences is moved back,
 * each set gets a new verse and a later update time, once only. The second test draws many verses
 * to check that createModel keeps to the given book ids and returns null when nothing can be
 * drawn.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.DailyVerseService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseDBServiceTest {

    @Test
    public void onANewDayEverySetDrawsAFreshVerseFromItsBooksAndOnlyThen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);

        // The bundled set has no verse yet: the first read picks one.
        List<DailyVerse> first = service.readAll();
        assertEquals(1, first.size());
        // Each book has chapters 1-2 with verses 1-4 here, so the chapter label of any drawn verse
        // must match this pattern.
        assertTrue(first.get(0).getChapter(), first.get(0).getChapter().matches("(Genesis|Matthew) [12]:[1-4]"));
        // A second set limited to book 2 is saved, so later reads return two sets: the bundled one
        // first, then this one.
        service.saveModel(service.createModel(Collections.singleton(2L), "Gospels", false, 0));

        List<DailyVerse> sameDay = service.readAll();
        // The short pause lets the clock move on, so update times written on the new day are
        // strictly greater than those of the same-day read.
        Thread.sleep(5);
        // Day 1, month 0 and year 2000 in the service's preference file is older than today, so
        // the next readAll takes this as a new day.
        context.getSharedPreferences(DailyVerseService.class.getName() + "_preference", Context.MODE_PRIVATE)
                .edit().putInt("day", 1).putInt("month", 0).putInt("year", 2000).commit();
        List<DailyVerse> newDay = service.readAll();
        // A second read on the same new day must keep the update times of the first, as checked
        // below.
        List<DailyVerse> nextRead = service.readAll();

        assertEquals(Arrays.asList("Verse of the day", "Gospels"), Arrays.asList(newDay.get(0).getTitle(), newDay.get(1).getTitle()));
        for (int i = 0; i < 2; i++) {
            assertTrue(newDay.get(i).getDate_of_update() > sameDay.get(i).getDate_of_update());
            assertEquals(newDay.get(i).getDate_of_update(), nextRead.get(i).getDate_of_update());
            assertTrue(newDay.get(i).getText() != null && !newDay.get(i).getText().isEmpty());
        }
        assertTrue(newDay.get(1).getChapter(), newDay.get(1).getChapter().matches("Matthew [12]:[1-4]"));
        // The chosen book ids are stored as text, and a set of only book 2 reads back as "2".
        assertEquals("2", service.readById(newDay.get(1).getId()).getChapter_ids());
    }

    @Test
    public void aVerseIsDrawnOnlyFromTheChosenBooks() {
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);

        Set<Long> books = new HashSet<>();
        // Forty draws give the two-book set many chances to land on each book, which the set check
        // after the loop requires.
        for (int i = 0; i < 40; i++) {
            DailyVerse matthew = service.createModel(Collections.singleton(2L), "Gospels", false, 0);
            Text verse = texts.readById(matthew.getVerse_id());
            assertEquals(2L, verse.getChapter_id().longValue());
            assertTrue("a heading is never drawn", verse.isVerse());
            // The label is the book title, the chapter number, a colon and the verse position, for
            // example "Matthew 2:3".
            assertEquals(matthew.getChapter(), "Matthew " + verse.getChapter_num() + ":" + verse.getPosition());

            DailyVerse both = service.createModel(new HashSet<>(Arrays.asList(1L, 2L)), "All", false, 0);
            books.add(texts.readById(both.getVerse_id()).getChapter_id().longValue());
        }
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), books);

        // An empty book set and an id with no book both give null instead of a model.
        assertNull(service.createModel(new HashSet<>(), "None", false, 0));
        assertNull("a book that is not in the Bible", service.createModel(Collections.singleton(99L), "None", false, 0));
    }
}
