/*
 * Turns lists of verse Text records into shareable strings, and hands strings to the clipboard or
 * to an email share helper. Chapter names are looked up in ChapterCache by chapter id, and verse
 * HTML is converted with Html.fromHtml before it is appended.
 */
package org.soldalio.newbible.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ShareTextUtil {

    private ShareTextUtil() {
    }

    /**
     * Each verse becomes "Chapter ch:pos", a newline and then its text. Verses are separated by a
     * blank line, with none after the last. An empty list gives an empty string.
     */
    public static String prepareText(List<Text> list) {
        StringBuilder textSb = new StringBuilder();
        int listCount = list.size();
        for (int i = 0; i < listCount; i++) {
            Text note = list.get(i);
            textSb.append(ChapterCache.getInstance().getChapterNameById(note.getChapter_id()));
            textSb.append(" ");
            textSb.append(Integer.toString(note.getChapter_num()));
            textSb.append(":");
            textSb.append(Integer.toString(note.getPosition()));
            textSb.append("\n");
            textSb.append(Html.fromHtml(note.getText()));
            if (i != listCount - 1) {
                textSb.append("\n\n");
            }
        }
        return textSb.toString();
    }

    /**
     * Builds a compact reference that joins consecutive positions into ranges. Example: positions
     * 1,2,3,5,7,8 produce "1" first; 2 and 3 set range to true; 5 breaks the run and appends
     * "-3,5"; 7 appends ",7"; 8 is consecutive and last, so it appends "-8". The result is
     * "1-3,5,7-8".
     */
    public static String prepareText(List<Text> list, long chapterId, int chapterNumber, boolean includeText) {
        StringBuilder finalText = new StringBuilder();

        finalText.append(list.isEmpty() ? "" : getPosition(list, 0));

        boolean range = false;
        for (int i = 1; i < list.size(); i++) {
            // Only neighbouring entries are compared, so the list must be sorted by ascending
            // position. Duplicate or out-of-order positions are each listed separately; for
            // example, 3,3 gives "3,3".
            if (list.get(i - 1).getPosition() + 1 != list.get(i).getPosition()) {
                if (range) {
                    finalText.append("-");
                    finalText.append(getPosition(list, i - 1));
                    finalText.append(",");
                    finalText.append(getPosition(list, i));
                    range = false;
                } else {
                    finalText.append(",");
                    finalText.append(getPosition(list, i));
                }
            } else {
                if (i + 1 == list.size()) {
                    finalText.append("-");
                    finalText.append(getPosition(list, i));
                } else {
                    range = true;
                }
            }

        }

        String chapterName = ChapterCache.getInstance().getChapterNameById(chapterId);
        // For an empty list the result is just "Chapter ch" with no colon.
        finalText = new StringBuilder(chapterName + " " + Integer.toString(chapterNumber) + (list.isEmpty() ? "" : (":" + finalText.toString())));

        if (!includeText) {
            return finalText.toString();
        }

        // When includeText is set, each verse is appended as a newline, "[pos]" and then its text.
        for (Text note : list) {
            finalText.append("\n[");
            finalText.append(note.getPosition());
            finalText.append("]");
            finalText.append(Html.fromHtml(note.getText()));
        }

        return finalText.toString();
    }

    private static String getPosition(List<Text> list, int pos) {
        return Integer.toString(list.get(pos).getPosition());
    }

    /**
     * Puts the text on the clipboard as plain text and confirms with a short toast. Failures are
     * logged rather than thrown.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        try {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * Passes the feedback address and subject string resources, together with the text, to
     * EmailUtils.sentShare.
     */
    public static void shareText(Context context, String text) {
        EmailUtils.sentShare(context,
                new String[]{context.getResources().getString(R.string.feedback_email)},
                context.getResources().getString(R.string.feedback_subject),
                text);
    }

}
