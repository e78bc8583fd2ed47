/*
 * Holds the reader's book display and search options in one shared instance backed by a private
 * SharedPreferences file. init keeps the Context and loads every stored value through restore. The
 * setters change memory only, and save writes all ten values back in one commit. init must come
 * before restore or save, since both read mContext.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.soldalio.newbible.model.FontTypeface;

class BookSettings {

    private int textSize;
    private float spacing;
    private FontTypeface fontType;
    private int currentPage;
    private Context mContext;
    private int firstVisibleItemPositionBook;
    private float firstVisibleLinePositionBook;
    private boolean exactPhrase;
    private boolean searchPartial;
    private boolean searchSelectAll;
    private boolean searchTitle;

    private BookSettings() {
    }

    public static BookSettings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // These resets survive only if restore returns early; in that case fontType,
        // firstVisibleLinePositionBook, searchPartial and searchTitle are not reset and keep their
        // earlier values.
        textSize = 0;
        spacing = 0;
        exactPhrase = false;
        searchSelectAll = false;
        currentPage = 0;
        firstVisibleItemPositionBook = 0;

        restore();
    }

    public void restore() {
        SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        // Defaults depend on ScreenUtil's tablet check: 19 and 1.2 on tablets, 17 and 1.05
        // otherwise; a saved value takes precedence.
        textSize = prefs.getInt("Size", ScreenUtil.getInstance().isTablet() ? Param.DEF_SIZE_TABLET : Param.DEF_SIZE);
        spacing = prefs.getFloat("Spacing", ScreenUtil.getInstance().isTablet() ? Param.DEF_SPACING_TABLET : Param.DEF_SPACING);
        // A missing font is passed to FontTypeface.parseValue as an empty string.
        fontType = FontTypeface.parseValue(prefs.getString("Font", ""));
        currentPage = prefs.getInt("CurrentPage", 0);
        // The default here is -1, unlike the 0 set by init.
        firstVisibleItemPositionBook = prefs.getInt("firstVisibleItemPositionBook", -1);
        // Keys must match those in save exactly; several differ from the field names, such as
        // "itemOffsetCoefficientBook", "exact_phrase" and "search_title".
        firstVisibleLinePositionBook = prefs.getFloat("itemOffsetCoefficientBook", 0);
        exactPhrase = prefs.getBoolean("exact_phrase", false);
        searchPartial = prefs.getBoolean("searchPartial", false);
        searchSelectAll = prefs.getBoolean("searchSelectAll", false);
        searchTitle = prefs.getBoolean("search_title", false);
    }

    public void save() {
        SharedPreferences prefs = mContext.getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        if (edit == null) {
            return;
        }
        try {
            edit.putInt("Size", textSize);
            edit.putFloat("Spacing", spacing);
            // If fontType is null, name() throws before commit, the catch logs it, and nothing
            // from this call is written.
            edit.putString("Font", fontType.name());
            edit.putInt("CurrentPage", currentPage);
            edit.putInt("firstVisibleItemPositionBook", firstVisibleItemPositionBook);
            edit.putFloat("itemOffsetCoefficientBook", firstVisibleLinePositionBook);
            edit.putBoolean("exact_phrase", exactPhrase);
            edit.putBoolean("searchPartial", searchPartial);
            edit.putBoolean("searchSelectAll", searchSelectAll);
            edit.putBoolean("search_title", searchTitle);
            // commit writes synchronously, blocking the calling thread until the file is stored.
            edit.commit();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public FontTypeface getFontType() {
        return fontType;
    }

    public void setFontType(FontTypeface fontType) {
        this.fontType = fontType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFirstVisibleItemPositionBook(int firstVisibleItemPositionBook) {
        this.firstVisibleItemPositionBook = firstVisibleItemPositionBook;
    }

    public float getFirstVisibleLinePositionBook() {
        return firstVisibleLinePositionBook;
    }

    public void setFirstVisibleLinePositionBook(float firstVisibleLinePositionBook) {
        this.firstVisibleLinePositionBook = firstVisibleLinePositionBook;
    }

    public boolean isBookExactPhrase() {
        return exactPhrase;
    }

    public void setBookExactPhrase(boolean bookExactPhrase) {
        this.exactPhrase = bookExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }

    public void setSearchTitle(boolean searchTitle) {
        this.searchTitle = searchTitle;
    }

    private static class Param {
        /**
         * The file name comes from the fully qualified class name, so renaming or moving the class
         * points at a new, empty preferences file.
         */
        public final static String PREFS_KEY = BookSettings.class.getName() + "_preference";
        public final static int DEF_SIZE = 17;
        public final static int DEF_SIZE_TABLET = 19;
        public final static float DEF_SPACING = 1.05f;
        public final static float DEF_SPACING_TABLET = 1.2f;
    }

    /**
     * INSTANCE exists from the first getInstance call but cannot load or save until init supplies
     * a Context.
     */
    private static class SingletonHelper {
        private static final BookSettings INSTANCE = new BookSettings();
    }
}
