/*
 * Checks, under Robolectric, the new-day check of the singleton DailyVerseService, which compares
 * today with a day, month and year kept in the service's shared preference file. Once the service
 * has stored today, an older stored date is reported as a new day exactly once, and then today is
 * stored again.
 */
package org.soldalio.newbible.service;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseServiceTest {

    @Test
    public void aNewDayIsReportedOnceWhenTheStoredDateIsOlder() {
        Context context = RuntimeEnvironment.getApplication();
        DailyVerseService service = DailyVerseService.getInstance();
        service.init(context);

        assertFalse("the first call only records today", service.isNewDay());
        assertFalse(service.isNewDay());

        // Day 0, month 0 and year 2000 are written under the same keys and file name the service
        // reads, so the stored date is older than today.
        context.getSharedPreferences(DailyVerseService.class.getName() + "_preference", Context.MODE_PRIVATE)
                .edit().putInt("day", 0).putInt("month", 0).putInt("year", 2000).commit();
        assertTrue(service.isNewDay());
        assertFalse(service.isNewDay());
    }
}
