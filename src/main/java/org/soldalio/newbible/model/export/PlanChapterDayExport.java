/*
 * A snapshot of one PlanChapterDay for export, holding its chapter order and number as primitives
 * so the JSON never carries nulls for them.
 */
package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.PlanChapterDay;

/**
 * A viewed chapter of a plan day in a PlanExport (Gson).
 */
public class PlanChapterDayExport {

    private int chapterOrder;
    private int chapterNum;

    public PlanChapterDayExport() {
    }

    /**
     * A null chapter order or number becomes 0, so a 0 in the export cannot be told apart from a
     * missing value.
     */
    public PlanChapterDayExport(PlanChapterDay planChapterDay) {
        this.chapterOrder = planChapterDay.getChapter_order() == null ? 0 : planChapterDay.getChapter_order();
        this.chapterNum = planChapterDay.getChapter_num() == null ? 0 : planChapterDay.getChapter_num();
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }
}
