/*
 * Callbacks the level holders use to open the sub-chapter level, open the text level, or report a
 * chosen text.
 */
package org.soldalio.newbible.view.content.book;

interface ContentNavigationHandler {
    void openSubChapterView(long rootId, String title);
    void openTextChapterView(long chapterId, String title, long subChapterId);
    void onTextSelect(long subChapterId);
}
