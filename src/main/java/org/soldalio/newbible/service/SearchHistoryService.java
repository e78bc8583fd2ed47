/*
 * Stores two search histories, one for the Bible and one for books, as JSON lists of SearchText in
 * shared preferences. Settings decides which list addSearch, search and getLastSearch use.
 * addSearch changes the lists in memory, save trims each list to 100 entries and writes them, and
 * search and searchObservable turn matches into suggestions held in a cursor. init must set the
 * context and load the lists before any other call.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.model.SearchHistoryComparator;
import org.soldalio.newbible.model.SearchText;
import org.soldalio.newbible.util.Settings;

public class SearchHistoryService {

    private List<SearchText> mSearchHistory;
    private List<SearchText> mBookSearchHistory;
    private Context mContext;
    /**
     * Set by addSearch; until then getLastSearch returns an empty string for that mode, even when
     * stored history exists.
     */
    private boolean showSearch = false;
    private boolean showBookSearch = false;

    private SearchHistoryService() {
    }

    public static SearchHistoryService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context c){
        mContext = c;
        restore();
    }

    public void restore() {
        SharedPreferences prefs = mContext.getSharedPreferences(
            Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        try {
            Type type = new TypeToken<List<SearchText>>() {
            }.getType();
            // A missing key reads as an empty JSON list.
            String json = prefs.getString("SearchHistoryJson", "[]");
            mSearchHistory = new Gson().fromJson(json, type);

            json = prefs.getString("BookSearchHistoryJson", "[]");
            mBookSearchHistory = new Gson().fromJson(json, type);
        }catch(Exception e){}

        if (mSearchHistory == null) {
            mSearchHistory = new ArrayList<>();
        }
        if (mBookSearchHistory == null) {
            mBookSearchHistory = new ArrayList<>();
        }

    }

    public void save() {
        SharedPreferences prefs = mContext.getSharedPreferences(
            Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) {
            return;
        }

        // Trimming runs before serialising, so neither stored list exceeds 100 entries.
        checkHistory();
        editor.putString("SearchHistoryJson", new Gson().toJson(mSearchHistory));
        editor.putString("BookSearchHistoryJson", new Gson().toJson(mBookSearchHistory));

        editor.commit();
    }

    private void checkHistory() {
        // Both lists are sorted and trimmed when either one is over the limit.
        if (mSearchHistory.size() > 100 || mBookSearchHistory.size() > 100){
            prepareToSave();
        }
    }

    private void sortHistory(){
        Collections.sort(mSearchHistory,new SearchHistoryComparator());
        Collections.sort(mBookSearchHistory,new SearchHistoryComparator());
    }

    // Keeps only the first 100 entries of each history after sorting
    private void prepareToSave(){
        sortHistory();

        if (mSearchHistory.size() > 100) {
            // Each removal at index 100 shifts the rest down; e.g. 103 entries gives end 3, and
            // three removals leave 100.
            int start = 100;
            int end = mSearchHistory.size() - start;
            for (int i = 0; i < end; i++) {
                mSearchHistory.remove(100);
            }
        }
        if (mBookSearchHistory.size() > 100) {
            int start = 100;
            int end = mBookSearchHistory.size() - start;
            for (int i = 0; i < end; i++) {
                mBookSearchHistory.remove(100);
            }
        }
    }

    public synchronized List<SearchText> search(String s){
        List<SearchText> result = new ArrayList<>();
        // Both checks run, so when both modes are set, matches come from both lists, Bible ones
        // first.
        if (Settings.getInstance().isBible()) {
            for (SearchText e : mSearchHistory) {
                // Case-insensitive substring match, so an empty query matches every entry. Matches
                // are returned as new SearchText objects, not the stored ones.
                if (e.getText().toLowerCase().contains(s.toLowerCase())) {
                    result.add(new SearchText(e.getTime(), e.getText()));
                }
            }
        }
        if (Settings.getInstance().isBook()) {
            for (SearchText e : mBookSearchHistory) {
                if (e.getText().toLowerCase().contains(s.toLowerCase())) {
                    result.add(new SearchText(e.getTime(),e.getText()));
                }
            }
        }
        return result;
    }

    public Observable<MatrixCursor> searchObservable(String searchText) {
        return
            Observable.defer(() -> {
                List<SearchText> textList = search(searchText);
                return Observable.just(convertToCursor(textList));
            });
    }

    private MatrixCursor convertToCursor(List<SearchText> textList) {
        String[] columns = { BaseColumns._ID, "TITLE" };
        MatrixCursor cursor = new MatrixCursor( columns );
        for (SearchText e : textList) {
            String[] temp = new String[2];

            // The _ID column takes the entry's time as text, and TITLE takes its text.
            temp[0] = Long.toString(e.getTime());
            temp[1] = e.getText();

            cursor.addRow(temp);
        }
        return cursor;
    }

    public void addSearch(String text){
        if (Settings.getInstance().isBible()) {
            showSearch = true;
            for (SearchText e : mSearchHistory) {
                // A case-insensitive duplicate gets a new time and is saved at once; the return
                // also skips the book branch below.
                if (e.getText().equalsIgnoreCase(text.toLowerCase())) {
                    e.setTime(System.currentTimeMillis());
                    save();
                    return;
                }
            }
            // A new entry is added only in memory; it is written by the next save.
            mSearchHistory.add(new SearchText(System.currentTimeMillis(),text));
        }
        if (Settings.getInstance().isBook()) {
            showBookSearch = true;
            for (SearchText e : mBookSearchHistory) {
                if (e.getText().equalsIgnoreCase(text.toLowerCase())) {
                    e.setTime(System.currentTimeMillis());
                    save();
                    return;
                }
            }
            mBookSearchHistory.add(new SearchText(System.currentTimeMillis(),text));

        }
    }

    public String getLastSearch(){
        if (Settings.getInstance().isBible()) {
            if (!showSearch) {
                return "";
            }
            if (mSearchHistory.isEmpty()) {
                return "";
            }
            // Sorts both lists and returns the first entry of the active one, in
            // SearchHistoryComparator's order.
            sortHistory();
            return mSearchHistory.get(0).getText();
        }else {
            if (!showBookSearch) {
                return "";
            }
            if (mBookSearchHistory.isEmpty()) {
                return "";
            }
            sortHistory();
            return mBookSearchHistory.get(0).getText();
        }

    }

    private static class SingletonHelper {
        private static final SearchHistoryService INSTANCE = new SearchHistoryService();
    }

    public static class Param {
        public final static String PREFS_KEY =
            SearchHistoryService.class.getName() + "_preference";

        private Param() {
        }
    }
}
