/*
 * Event carrying a list of CChapterFind results together with the unicId of the search they belong
 * to, both exposed read-only.
 */
package org.soldalio.newbible.service.db.book.search;

import java.util.List;

public class UpdateListProgressEvent {
    private List<CChapterFind> list = null;
    private long unicId = 0;

    public UpdateListProgressEvent(List<CChapterFind> list, long unicId) {
        this.list = list;
        this.unicId = unicId;
    }

    public long getUnicId() {
        return unicId;
    }

    public List<CChapterFind> getList() {
        return list;
    }
}
