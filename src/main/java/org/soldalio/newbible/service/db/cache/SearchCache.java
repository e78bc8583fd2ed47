/*
 * Keeps the app's last search state in one shared instance: verse results, chapter-level book
 * search results, a list position, and the query text with its exact-phrase flag. The search type
 * is stored twice, and the Settings book flag at call time decides which copy each getter or
 * setter touches, so each mode keeps its own type.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.book.search.CChapterFind;
import org.soldalio.newbible.util.Settings;

public class SearchCache {

    /**
     * Both result lists start empty, so their getters return a non-null list until a setter stores
     * null; setters keep the given reference.
     */
    private List<Text> searchResult = new ArrayList<>();
    private boolean exactPhrase;
    private SearchType searchType = SearchType.ALL;
    private int listPosition;
    private List<CChapterFind> bookSearchResult = new ArrayList<>();
    private SearchType searchBookType = SearchType.ALL;
    private String searchText="";

    private SearchCache(){
    }
    /**
     * Holder class: the instance is built the first time getInstance reads INSTANCE, and class
     * initialization runs that once.
     */
    private static class SingletonHelper{
        private static final SearchCache INSTANCE = new SearchCache();
    }

    public static SearchCache getInstance(){
        return SingletonHelper.INSTANCE;
    }

    public List<Text> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<Text> searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * A type set while the book flag is on is read back only while the flag is still on; otherwise
     * searchType is returned.
     */
    public SearchType getSearchType() {
        if (Settings.getInstance().isBook())
            return searchBookType;
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        if (Settings.getInstance().isBook())
            this.searchBookType = searchType;
        else
            this.searchType = searchType;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public List<CChapterFind> getBookSearchResult() {
        return bookSearchResult;
    }

    public void setBookSearchResult(List<CChapterFind> bookSearchResult) {
        this.bookSearchResult = bookSearchResult;
    }

    /**
     * Only this method writes searchText and exactPhrase, always together; a null text is accepted
     * here and handled on read.
     */
    public void setBookSearchText(String searchText, boolean exactPhrase){
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
    }

    public String getSearchText() {
        // Replaces a stored null with an empty string on first read, so callers never receive
        // null.
        if (searchText==null)
            searchText = "";
        return searchText;
    }

    public boolean isExactPhrase() {
        return exactPhrase;
    }
}
