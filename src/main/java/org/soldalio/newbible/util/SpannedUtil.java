/*
 * Turns verse HTML into spannable text and builds small HTML snippets for display. fromHtml first
 * runs prepareText, which removes the fixed red colour attribute and the em tags when Settings
 * turns those features off, and then parses the result with the platform HTML parser. The other
 * helpers wrap text in bold or font-colour tags, and replaceSearchOnBold wraps search matches in
 * bold red markup using case-insensitive regular expressions.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.soldalio.newbible.service.db.SqlHtmlTagUtil;
import org.soldalio.newbible.service.db.TextDBService;

public class SpannedUtil {

    private SpannedUtil() {
    }

    /**
     * On API 24 and above the legacy parsing mode is passed explicitly; older devices use the
     * deprecated one-argument form, which parses the same way.
     */
    public static SpannableString fromHtml(String src) {
        src = prepareText(src);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new SpannableString(Html.fromHtml(src, Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            return new SpannableString(Html.fromHtml(src));
        }
    }

    /**
     * The removal is plain string replacement. Only the attribute written with double quotes and
     * in all upper or all lower case is removed; mixed-case or single-quoted forms, such as the
     * markup replaceSearchOnBold inserts, stay in place.
     */
    public static String prepareText(String text) {
        Settings settings = Settings.getInstance();
        if (!settings.isSettingsRedLetters())
            text = text
                    .replace(SqlHtmlTagUtil.HtmlTags.Attribute.COLOR.name().toUpperCase() + "=\"" + "#bf360c".toUpperCase() + "\"", "")
                    .replace(SqlHtmlTagUtil.HtmlTags.Attribute.COLOR.name().toLowerCase() + "=\"" + "#bf360c".toLowerCase() + "\"", "");

        // Only bare em tags in all upper or all lower case are removed, and the words between them
        // are kept. A tag that carries attributes is left as it is.
        if (!settings.isSettingsItalicWords())
            text = text
                    .replace("<" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toUpperCase() + ">", "")
                    .replace("</" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toUpperCase() + ">", "")
                    .replace("<" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toLowerCase() + ">", "")
                    .replace("</" + SqlHtmlTagUtil.HtmlTags.Tag.EM.name().toLowerCase() + ">", "");
        return text;
    }

    /**
     * For example, 5 becomes "<b>5</b>".
     */
    public static String addFontBold(int position) {
        return addFontBold(Integer.toString(position));
    }

    public static String addFontBold(String str) {
        return "<b>" + str + "</b>";
    }


    /**
     * The color argument is a colour resource id. The mask drops the alpha byte of the resolved
     * ARGB value, and %06X pads the rest to six upper-case hex digits, so 0x80112233 becomes
     * "#112233".
     */
    public static String addFontColor(String str, Context context, int color) {
        return "<font color='" + String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(context, color))) +
                "'>" + str + "</font>";
    }

    /**
     * The bold tag ends up inside the font tag, for example "<font
     * color='#112233'><b>3</b></font>".
     */
    public static String prepareTextPositionText(int textPosition, Context context, int color) {
        String text = addFontBold(textPosition);
        text = addFontColor(text, context, color);
        return text;
    }

    /**
     * Each term is first looked for, case-insensitively, in the text marked so far. If it is not
     * found, its position in srcContent is used to cut the same range out of value, and that
     * substring is then highlighted. This assumes srcContent and value line up character for
     * character; if value is shorter, substring throws. markedText stores normalized words but is
     * checked with the raw term, so a term is skipped only when both forms are the same.
     */
    public static String replaceSearchOnBold(String value, String[] searchStrings, boolean isWholeWord, String srcContent) {
        Set<String> markedText = new HashSet<>();
        String result = value;
        for (String searchString : searchStrings) {
            if (result.toLowerCase().contains((searchString.toLowerCase()))) {
                result = replaceSearchOnBold(result, searchString, isWholeWord);
                markedText.add(TextDBService.getNormalizeWord(searchString));
            } else {
                if (!markedText.contains(searchString)) {
                    // the match position in srcContent is applied to the original, unmarked text
                    int startIndex = srcContent.toLowerCase().indexOf(searchString.toLowerCase());
                    if (startIndex > -1) {
                        int endIndex = startIndex + searchString.length();
                        String replacedStr = value.substring(startIndex, endIndex);
                        result = replaceSearchOnBold(result, replacedStr, isWholeWord);
                    }
                }
            }
        }

        return result;
    }

    /**
     * searchText goes into the pattern unescaped, so regex metacharacters in it act as syntax.
     * Because $1 is used, the text keeps its own casing: "Love is" with "love" becomes "<b><font
     * color='#bf360c'>Love</font></b> is". A bad pattern in the whole-word branch throws to the
     * caller, while in the other branch it is logged and value is returned unchanged.
     */
    public static String replaceSearchOnBold(String value, String searchText, boolean isWholeWord) {
        if (isWholeWord) {
            return value.replaceAll("(?i)(\\b" + searchText + "\\b)", "<b><font color='#bf360c'>$1</font></b>");
        }
        try {
            value = value.replaceAll("(?i)(" + searchText + ")", "<b><font color='#bf360c'>$1</font></b>");
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return value;
    }

}
