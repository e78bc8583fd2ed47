package org.soldalio.newbible.view.content;

/**
 * Told when a contents overlay closes: true when an entry was chosen (the page should move),
 * false when it was closed with back.
 */
public interface ContentListener {
    void onHideContent(boolean isChapterChanged);
}
