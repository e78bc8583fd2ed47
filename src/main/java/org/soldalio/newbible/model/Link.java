/*
 * Serializable holder for a cross-reference: a chapter name and number, positions kept both as
 * ints and as strings, and a word. The int and string position arrays are set separately and
 * neither is derived from the other, so nothing here keeps them in step.
 */
package org.soldalio.newbible.model;

import java.io.Serializable;

public class Link implements Serializable {

    private String chapterName;

    private int chapterNum;

    private int[] positions;

    private String[] positionsStr;

    private String rWord;

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int[] getPositions() {
        return positions;
    }

    public void setPositions(int[] positions) {
        this.positions = positions;
    }

    public String[] getPositionsStr() {
        return positionsStr;
    }

    public void setPositionsStr(String[] positionsStr) {
        this.positionsStr = positionsStr;
    }

    /**
     * Joins positionsStr with commas: {"3","7","9"} gives "3,7,9", and {"4"} returns "4" directly.
     * An empty array gives "", and a null array throws NullPointerException because length is read
     * first.
     */
    public String getPositionsString() {
        if (positionsStr.length == 1) {
            return positionsStr[0];
        } else {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < positionsStr.length; i++) {
                if (i != 0)
                    result.append(",");
                result.append(positionsStr[i]);
            }
            return result.toString();
        }
    }

    public String getRWord() {
        return rWord;
    }

    public void setRWord(String rWord) {
        this.rWord = rWord;
    }
}
