/*
 * Holds one chapter's search state: its id and title, the minSub..maxSub id range to search, the
 * ids found in it and whether its search has finished. Partial results for the same chapter are
 * merged with add, and getCount reports how many distinct ids were found.
 */
package org.soldalio.newbible.service.db.book.search;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CChapterFind {

    private long id;
    private String title;
    private int minSub = 0;
    private int positionList = 0;
    private int maxSub = 0;
    private ArrayList<Integer> chapters = new ArrayList<>();
    private boolean completeSearch = false;

    public CChapterFind() {
    }

    /**
     * Copies into a new chapters list, so changes to the copy's list do not reach the source. The
     * source title must be non-null, because new String with a null argument throws.
     */
    public CChapterFind(CChapterFind the) {
        this.id = the.getId();
        this.title = new String(the.getTitle());
        this.minSub = the.minSub;
        this.positionList = getPositionList();
        this.maxSub = the.getMaxSub();
        this.completeSearch = the.isCompleteSearch();
        this.chapters = new ArrayList(the.getChapters());
    }

    /**
     * Widens the range to cover both, takes the other's completion flag as it is and appends its
     * ids, so duplicates can build up in the list.
     */
    public void add(CChapterFind chapterFind) {
        if (this.minSub > chapterFind.getMinSub())
            this.minSub = chapterFind.getMinSub();
        if (this.maxSub < chapterFind.getMaxSub())
            this.maxSub = chapterFind.getMaxSub();
        this.completeSearch = chapterFind.isCompleteSearch();
        this.chapters.addAll(chapterFind.getChapters());
    }

    public int getPositionList() {
        return positionList;
    }

    public int getMinSub() {
        return minSub;
    }

    public void setMinSub(int minSub) {
        this.minSub = minSub;
    }

    public int getMaxSub() {
        return maxSub;
    }

    public void setMaxSub(int maxSub) {
        this.maxSub = maxSub;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Counts distinct ids, so ids [5, 5, 7] give 2; a null or empty list gives 0.
     */
    public int getCount() {
        if (chapters != null && !chapters.isEmpty()) {
            Set set = new HashSet<Integer>();
            for (Integer i : chapters) {
                set.add(i);

            }
            return set.size();
        }
        return 0;
    }

    public void setCount(int count) {

    }

    public ArrayList<Integer> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<Integer> chapters) {
        this.chapters = chapters;
    }

    public boolean isCompleteSearch() {
        return completeSearch;
    }

    public void setCompleteSearch(boolean complete) {
        this.completeSearch = complete;
    }
}
