/*
 * Shows search hits from one book as list rows, each with the hit's chapter name in bold above the
 * hit's title. The constructor loads the chapter id to name map for the given book once. bindView
 * looks each row's chapter_id up in that map, so the names are those present when the adapter was
 * built.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class SearchItemBookAdapter extends SimpleCursorAdapter {

    private Settings preferences;
    private final LayoutInflater inflater;
    private int text1ID;
    private int layout;
    private Map<Integer, String> chapterNameMap;

    public static SearchItemBookAdapter create(final Context context, Cursor cursor, long bookId) {
        Settings.getInstance();
        return new SearchItemBookAdapter(context,
                R.layout.search_item_layout, cursor,
                new String[]{"title" },
                new int[]{
                       R.id.search_item_text1
                }, bookId);
    }

    public SearchItemBookAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, long bookId) {
        super(context, layout, cursor, from, to, 0);
        // Only the first target id is kept, so the array must not be empty.
        this.text1ID = to[0];
        this.layout = layout;
        inflater = LayoutInflater.from(context);
        preferences = Settings.getInstance();
        chapterNameMap = DaoServiceFactory.getInstance().getService(CchapterDBService.class).getChapterNameMap(bookId);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layout, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        System.gc();
        TextView textText1 = view.findViewById(text1ID);
        setupTextSettings(textText1);
        SettingsTextStyleUtil.prepareSettingsTextColor(textText1);

        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        int chapterId = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id"));
        preferences.isDayMode();
        preferences.isDayMode();
        // A chapter id missing from the map yields an empty bold part, so the row starts with a
        // bare line break.
        String chapterName = chapterNameMap.containsKey(chapterId) ?  chapterNameMap.get(chapterId): "";
        // Example: chapter name X and title Y give <b>X</b><br>Y. The title is parsed as HTML too,
        // so markup inside it is rendered. The result replaces the plain title that super.bindView
        // set.
        String text = "<b>" +chapterName+"</b><br>"+
                cursor.getString(cursor.getColumnIndexOrThrow("title"));
        SpannableString oText = new SpannableString(Html.fromHtml(text));
        textText1.setText(oText);
        int textID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // Read with getInt, so the row id is held on the view as an Integer tag, not a long.
        textText1.setTag(textID);
    }

    private void setupTextSettings(TextView textText1) {
    }
}
