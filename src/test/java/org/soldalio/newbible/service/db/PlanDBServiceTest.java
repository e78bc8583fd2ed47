/*
 * Checks reading plans in PlanDBService using the first stored plan, which covers four chapters:
 * numbers 1 and 2 of chapter orders 1 and 2. The first test starts the plan under each plan mode
 * and flattens the stored days into lists of order:number pairs. The second follows day completion
 * through chapter views and completeAll, checks the raw plan_days and plan_chapter_days rows, and
 * checks that stopPlan removes them. stored runs raw SQL through the service and keeps the first
 * column of each row as text.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PlanDBServiceTest {

    private final PlanDBService service = DaoServiceFactory.getInstance().getService(PlanDBService.class);

    @Test
    public void eachModeSpreadsTheFourChaptersInOrderOverItsDays() {
        Plan plan = service.readAll().get(0);
        List<String> result = new ArrayList<>();
        for (PlanMode mode : PlanModeUtil.getPlansMode().values()) {
            // Starting the plan again under another mode replaces the previous split, since each
            // pass reads back only that mode's days.
            service.startPlan(plan, mode);
            List<List<String>> days = new ArrayList<>();
            for (PlanDay day : service.readAll().get(0).getPlanDays()) {
                List<String> chapters = new ArrayList<>();
                for (PlanChapterDay chapter : day.getPlanChapterDays()) {
                    chapters.add(chapter.getChapter_order() + ":" + chapter.getChapter_num());
                }
                days.add(chapters);
            }
            result.add(mode.getNameString() + " " + days);
        }
        assertEquals("[4 days [[1:1], [1:2], [2:1], [2:2]], 2 days [[1:1, 1:2], [2:1, 2:2]], 1 day [[1:1, 1:2, 2:1, 2:2]]]",
                result.toString());
    }

    @Test
    public void aDayIsDoneWhenMarkedReadOrWhenEveryChapterOfItWasViewedAndStoppingForgetsIt() {
        // Mode key 2 splits the four chapters into two days of two chapters each.
        Plan plan = service.startPlan(service.readAll().get(0), PlanModeUtil.getPlansMode().get(2));
        PlanDay first = plan.getPlanDays().get(0);
        PlanDay second = plan.getPlanDays().get(1);

        // Viewing one of day one's two chapters is not enough to finish the day.
        service.viewChapter(first.getPlanChapterDays().get(0));
        assertEquals("[false, false]", doneDays());
        service.viewChapter(first.getPlanChapterDays().get(1));
        assertEquals("[true, false]", doneDays());
        // Marking day two as read finishes it without any of its chapters being viewed.
        service.completeAll(second, true);
        assertEquals("[true, true]", doneDays());
        // Unmarking day one undoes it even though both of its chapters were viewed.
        service.completeAll(first, false);
        assertEquals("[false, true]", doneDays());
        // DAY ties each chapter row to its day, and VIEWED is 1 or 0. Marking day 2 read set both
        // of its chapters to viewed, while unmarking day 1 cleared its views, so READED per day
        // ends as 0 then 1.
        assertEquals("[1:0, 1:0, 2:1, 2:1] read [0, 1]", stored("SELECT DAY || ':' || VIEWED FROM plan_chapter_days ORDER BY _id")
                + " read " + stored("SELECT READED FROM plan_days ORDER BY DAY"));

        // Stopping resets the started flag and deletes every day row and chapter-day row of the
        // plan.
        service.stopPlan(plan.getId());
        assertFalse(service.readAll().get(0).isStarted());
        // UNION ALL gives one count per table, plan_days first, then plan_chapter_days.
        assertEquals("[0, 0]", stored("SELECT COUNT(*) FROM plan_days UNION ALL SELECT COUNT(*) FROM plan_chapter_days").toString());
    }

    private String doneDays() {
        List<Boolean> done = new ArrayList<>();
        for (PlanDay day : service.readAll().get(0).getPlanDays()) {
            done.add(day.isCompeteDay());
        }
        return done.toString();
    }

    private List<String> stored(String sql) {
        List<String> result = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = service.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }
}
