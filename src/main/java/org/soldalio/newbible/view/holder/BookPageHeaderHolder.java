/*
 * Shows a bookmark toggle in a book page header and keeps its icon in step with a root bookmark id
 * held by BookSpanRootCache. initHeader reads the id for the given comment, and each click then
 * either creates a header span through the cache or deletes the existing one before redrawing the
 * icon.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

public class BookPageHeaderHolder {
    private View mHeaderView;
    private ImageView btnBookmark;
    private Comments comment;
    /**
     * Id of the root bookmark span for the current comment, where -1 means none; it picks both the
     * icon and the branch a click takes.
     */
    private long idRoot = -1;

    public BookPageHeaderHolder(View headerView) {
        this.mHeaderView = headerView;
        mapViews();
    }

    private void mapViews() {
        btnBookmark = mHeaderView.findViewById(R.id.btnBookmark);
    }

    /**
     * A null comment returns early and keeps the previous comment, id and listener. Each call
     * replaces the click listener, so the lambda always uses the latest comment and position.
     */
    public void initHeader(Comments comment, long position){
        if(comment == null) return;
        this.comment = comment;
        idRoot = BookSpanRootCache.getBookSpanRoot(comment.getId());
        initBookmarkImage();
        btnBookmark.setOnClickListener(view -> {
            if(idRoot == -1){
                BookSpan model = BookParagraphBuilder.createHeaderBookSpan(comment.getId(), comment.getChapter_id(), position);
                model.setOffsetPosition(0);
                model.setFolder_id(0L);
                // The id returned by the cache becomes the new idRoot, so the next click takes the
                // delete branch.
                idRoot = BookSpanRootCache.createBookSpan(model);
                initBookmarkImage();
            } else {
                BookSpanRootCache.deleteBookSpan(idRoot, comment.getId());
                idRoot = -1;
                initBookmarkImage();
            }
        });
    }

    private void initBookmarkImage(){
        int resource = idRoot == -1 ? R.drawable.ic_bookmark_root_off : R.drawable.ic_bookmark_root;
        btnBookmark.setImageResource(resource);
    }
}
