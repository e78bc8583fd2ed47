package org.soldalio.newbible.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

/**
 * One chapter of a plan day (root of item_daily_chapter): its name, coloured by state, and the
 * testament mode of its book (1 Old, 2 New).
 */
public class ItemDailyChapterView extends AppCompatTextView {

    private int chapterMode;

    public ItemDailyChapterView(Context context) {
        super(context);
    }

    public ItemDailyChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemDailyChapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getChapterMode() {
        return chapterMode;
    }

    public void setChapterMode(int chapterMode) {
        this.chapterMode = chapterMode;
    }

    /**
     * Colours the name; 0 means no state colour, i.e. the reading text colour of the current day
     * or night mode.
     */
    public void setModeColor(@ColorRes int colorRes) {
        if (colorRes == 0) {
            setTextColor(Settings.getInstance().getTextColor());
        } else {
            setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setNameText(String name) {
        setText(name);
    }
    /**
     * Shows a plan chapter like the plan screen does: "Book N", in the viewed colour when read,
     * else in red for a New Testament book.
     */
    public void setPlanChapterDay(PlanChapterDay planChapterDay, boolean viewed) {
        Chapter book = getBook(planChapterDay);
        setChapterMode(book == null || book.getMode() == null ? 0 : book.getMode());
        setNameText(getChapterName(planChapterDay));
        if (viewed) {
            setModeColor(Settings.getInstance().isDayMode() ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n);
        } else {
            setModeColor(getChapterMode() == 2 ? R.color.red_text : 0);
        }
    }

    /**
     * "Book N"; only the number when the book is not known.
     */
    public static String getChapterName(PlanChapterDay planChapterDay) {
        Chapter book = getBook(planChapterDay);
        String name = book == null ? "" : book.getTitle() + " ";
        return name + planChapterDay.getChapter_num();
    }

    private static Chapter getBook(PlanChapterDay planChapterDay) {
        List<Chapter> books = ChapterCache.getInstance().getChapterList();
        Integer order = planChapterDay.getChapter_order();
        if (books == null || order == null || order < 1 || order > books.size()) {
            return null;
        }
        return books.get(order - 1);
    }
}
