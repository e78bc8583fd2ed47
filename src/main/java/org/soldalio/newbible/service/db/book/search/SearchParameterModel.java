/*
 * Holds a search SQL string that still contains chapter-range placeholders, together with the
 * words it matches on.
 */
package org.soldalio.newbible.service.db.book.search;

public class SearchParameterModel {
    private String query;
    private String[] words;

    public SearchParameterModel(String query, String[] words) {
        this.query = query;
        this.words = words;
    }

    public String getQuery() {
        return query;
    }

}
