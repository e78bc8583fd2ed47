/*
 * Turns a comment heading that mentions verses into a Link that points at those verses in the
 * given chapter. It returns null when either input is null or the heading lacks "Verse". The
 * chapter number comes from the toolbar title with the chapter title and the spaces stripped out.
 */
package org.soldalio.newbible.view.builder;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.Link;

public class BookHeaderBuilder {
    private BookHeaderBuilder(){}

    public static Link getBookUrl(Comments comments, Cchapter chapter) {
        if (comments == null || chapter == null) {
            return null;
        }
        Link result = null;
        if (comments.getTitle().contains("Verse")) {
            result = new Link();
            result.setChapterName(chapter.getTitle());
            // Example: title "Book" and toolbar title "Book 12" leave "12". Any other leftover
            // text makes parseInt throw NumberFormatException.
            result.setChapterNum(Integer.parseInt(chapter.getToolbarTitle().replace(chapter.getTitle(), "").replace(" ", "")));
            // Removing "Verse", spaces and every lowercase "s" turns "Verses 4 - 6" into "4-6",
            // which also ends the RWord, for example "Book 12:4-6".
            String numsLink = comments.getTitle().replace("Verse", "").replace(" ", "").replace("s", "");
            // Dashes and commas both act as separators, so "4-6" yields positions 4 and 6, the
            // ends of the range rather than each verse in between. A non-numeric piece throws
            // NumberFormatException.
            String[] positionsStr = numsLink.replace("-", ",").split(",");
            result.setPositionsStr(positionsStr);
            int[] positions = new int[positionsStr.length];
            for (int i = 0; i < positionsStr.length; i++) {
                positions[i] = Integer.parseInt(positionsStr[i]);
            }
            result.setPositions(positions);
            result.setRWord(chapter.getToolbarTitle() + ":" + numsLink);
        }
        return result;
    }
}
