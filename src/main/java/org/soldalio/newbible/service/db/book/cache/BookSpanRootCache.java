/*
 * Keeps a static in-memory map from comment id to the id of that comment's root book span, and
 * fills it from BookSpanDBService on a miss. Deleting a span drops the comment's entry, so the
 * next lookup reads it again. Creating a span writes straight to the service and leaves the map
 * unchanged.
 */
package org.soldalio.newbible.service.db.book.cache;

import java.util.HashMap;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;

public class BookSpanRootCache {

    private static HashMap<Long, Long> listBookSpanRoot = new HashMap<>();

    private BookSpanRootCache() {
    }

    /**
     * Returns -1 when the service finds no root. That result is not stored, so later calls query
     * the service again.
     */
    public static long getBookSpanRoot(long commentId) {
        if (listBookSpanRoot.size() > 0) {
            Long aLong = listBookSpanRoot.get(commentId);
            if (aLong != null)
                return aLong;
        }
        BookSpanDBService service = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        BookSpan rootSpan = service.getRootByCommentId(commentId);
        if (rootSpan != null) {
            listBookSpanRoot.put(commentId, rootSpan.getId());
            return rootSpan.getId();
        } else {
            return -1;
        }
    }

    public static void deleteBookSpan(long idBookSpan, long commentId) {
        BookSpanDBService service = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        BookSpan old = service.readById(idBookSpan);
        if (old != null) {
            service.delete(old);
        }
        listBookSpanRoot.remove(commentId);
    }

    public static long createBookSpan(BookSpan bookSpan) {
        // A null span is not saved and gives 0 instead of a saved id.
        if (bookSpan == null) return 0;
        BookSpanDBService service = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        return service.saveByResult(bookSpan);
    }
}
