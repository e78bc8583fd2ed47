package org.soldalio.newbible.sound.model;

/**
 * The page and verse rank a sound button starts reading from.
 */
public class SoundButtonModel {
    private int pagePosition;
    private int rank;

    public SoundButtonModel(int pagePosition, int rank) {
        this.pagePosition = pagePosition;
        this.rank = rank;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public int getRank() {
        return rank;
    }
}
