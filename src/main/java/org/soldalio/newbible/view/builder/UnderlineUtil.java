/*
 * Underlines ranges of a SpannableString from saved book spans. Only spans whose action type is
 * UNDERLINE are used, and each range is clamped to the string's bounds. Exceptions are logged
 * rather than thrown, so a failure can leave the text unchanged or only partly underlined.
 */
package org.soldalio.newbible.view.builder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.annimon.stream.Stream;

import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;

public class UnderlineUtil {
    private UnderlineUtil(){}

    public static void updateUnderlineBookSpanList(SpannableString spannableString, List<BookSpan> spanList) {
        try {
            List<BookSpan> underlines = Stream.of(spanList).filter(span -> span.getActionType() == ActionType.UNDERLINE).toList();
            for (BookSpan span : underlines) {
                updateUnderlineSpan(spannableString, span.getStart_position(), span.getEnd_position(), 0);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * The offset shifts both ends, and the caller here passes 0. Start is clamped up to 0 and end
     * down to the length, so 5..120 on 100 characters becomes 5..100. A start beyond end still
     * reaches setSpan, which throws, and the exception is logged. With INCLUSIVE_INCLUSIVE, text
     * inserted at either edge extends the underline.
     */
    private static void updateUnderlineSpan(SpannableString spannableString, int start, int end, int offset) {
        start = start + offset;
        if (start < 0) {
            start = 0;
        }
        end = end + offset;
        if (end > spannableString.length()) {
            end = spannableString.length();
        }
        try {
            spannableString.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }
}
