package org.soldalio.newbible.util;

import android.util.Log;

import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.view.builder.BookHeaderBuilder;

public class UrlUtil {


    private UrlUtil() {
    }

    public static Link getLinkUrlModel(String str) {
        try {
            String[] dataStr = str.replace("activity-run://aah?", "").split("&");
            // A prefixed URL with fewer than two parts gives an empty Link. With two or three
            // parts the later indexing throws, so the method returns null, as it does for any
            // other parse failure.
            if ((str.startsWith("activity-run://aah?")) && dataStr.length < 2)
                return new Link();
            dataStr[0] = dataStr[0].replace("chapter=", "");
            dataStr[1] = dataStr[1].replace("chapter_num=", "");
            dataStr[2] = dataStr[2].replace("positions=", "");
            dataStr[3] = dataStr[3].replace("rword=", "");
            String[] positions = dataStr[2].split(",");
            int[] intPositions = new int[positions.length];
            for (int i = 0; i < positions.length; i++) {
                intPositions[i] = Integer.parseInt(positions[i]);
            }
            Link link = new Link();
            link.setChapterName(dataStr[0]);
            link.setChapterNum(Integer.parseInt(dataStr[1]));
            link.setPositions(intPositions);
            link.setPositionsStr(positions);
            link.setRWord(dataStr[3]);
            return link;
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return null;
    }

    /**
     * Returns "" for null. Field values are inserted without escaping. rword is used both as a
     * parameter and as the visible link text, and the anchor is wrapped in line breaks.
     */
    public static String getBookUrlLinkText(Link link) {
        String strLyncUrl = "";
        if (link == null) return strLyncUrl;
        strLyncUrl = "<br/><a href='activity-run://aah?chapter=" + link.getChapterName() + "&chapter_num=" + link.getChapterNum() + "&positions=" + link.getPositionsString() + "&rword=" + link.getRWord() + "'>" + link.getRWord() + "</a><br/>";
        return strLyncUrl;
    }

    public static String getLinkText(Comments comments, long chapterId) {
        Link link = BookHeaderBuilder.getBookUrl(comments, CchapterCache.getInstance().getChapterById(chapterId));
        return getBookUrlLinkText(link);
    }
}
