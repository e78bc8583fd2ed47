package org.soldalio.newbible.adapter.recycler;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;

/**
 * Verse numbers of one Bible chapter in the contents, read from a cursor over the chapter's
 * verses (TextDBService.getContentTextCursorObservable) with the columns "rank" (1-based order in
 * the chapter page) and "position" (the verse number shown). Without a "position" column the rank
 * is shown.
 */
public class ContentTextChapterAdapter extends BaseRecyclerViewAdapter<ContentTextViewHolder> {

    private static final String COLUMN_RANK = "rank";
    private static final String COLUMN_POSITION = "position";

    private Cursor cursor;

    public ContentTextChapterAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @Override
    protected ContentTextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter,
                parent, false);
        return new ContentTextViewHolder(v);
    }

    /**
     * The verse number, or null when the cursor is missing or closed or the position is outside it.
     */
    @Override
    public Integer getModel(int position) {
        if (!moveToPosition(position)) {
            return null;
        }
        int index = cursor.getColumnIndex(COLUMN_POSITION);
        if (index < 0) {
            index = cursor.getColumnIndexOrThrow(COLUMN_RANK);
        }
        return cursor.getInt(index);
    }

    /**
     * Rank of the verse at this position (rank - 1 is its index in the chapter page); 0 when there
     * is no row.
     */
    public int getRank(int position) {
        if (!moveToPosition(position)) {
            return 0;
        }
        return cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_RANK));
    }

    @Override
    public int getItemCount() {
        return isCloseCursor() ? 0 : cursor.getCount();
    }

    /**
     * A previous, different cursor is closed. No notification is sent here, so the caller must
     * refresh.
     */
    public void setCursor(Cursor cursor) {
        if (this.cursor != null && this.cursor != cursor && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = cursor;
    }

    /**
     * True without a cursor or once it is closed.
     */
    public boolean isCloseCursor() {
        return cursor == null || cursor.isClosed();
    }

    /**
     * Closes the cursor and empties the grid.
     */
    public void closeCursor() {
        if (isCloseCursor()) {
            return;
        }
        cursor.close();
        notifyDataSetChanged();
    }

    private boolean moveToPosition(int position) {
        return !isCloseCursor() && position >= 0 && cursor.moveToPosition(position);
    }
}
