/*
 * Feeds rows of a search-suggestion list from a cursor whose rows carry a TITLE column and an _id
 * column. newView inflates an item_toolbar_search row, and bindView fills it with the title.
 * bindView re-reads day or night mode on each bind to pick the background drawable and the text
 * color. getItemId and getItemText let callers read the id or title at a position without handling
 * the cursor themselves.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(final Context context, final Cursor c) {
        // Flags 0 set neither auto-requery nor a content observer on the cursor.
        super(context, c, 0);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, since the list
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final TextView titleTextView = view.findViewById(R.id.titleTextView);
        String title = cursor.getString(cursor.getColumnIndex("TITLE"));
        titleTextView.setText(title);
        final boolean dayMode = Settings.getInstance().isDayMode();
        view.findViewById(R.id.itemBackground).setBackgroundResource(dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        ColorUtil.getInstance().setTextColor(titleTextView, dayMode ? R.color.content_button_text : R.color.content_button_text_last);
    }

    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) {
            // -1 when there is no valid cursor, because getItem returns null then.
            return -1;
        } else {
            int idIndex = cursor.getColumnIndex("_id");
            return cursor.getLong(idIndex);
        }
    }

    public String getItemText(int position) {
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) {
            // Empty string rather than null when no valid cursor is present.
            return "";
        } else {
            int titleIndex = cursor.getColumnIndex("TITLE");
            return cursor.getString(titleIndex);
        }
    }
}
