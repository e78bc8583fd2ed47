/*
 * Shortens a chapter title for list labels by deleting "Chapter" and all spaces and by
 * abbreviating "Introduction" to "I."; for example, "Chapter 12" becomes "12".
 */
package org.soldalio.newbible.view.builder;

import org.soldalio.newbible.dao.model.Cchapter;

public class ContentBookBuilder {
    private ContentBookBuilder(){}

    public static String getItemSubName(Cchapter model) {
        String chapterName = model.getTitle().replace("Chapter", "").replace(" ", "");
        if (chapterName.contains("Introduction")) {
            chapterName = chapterName.replace("Introduction", "I.");
        }
        return chapterName;
    }
}
