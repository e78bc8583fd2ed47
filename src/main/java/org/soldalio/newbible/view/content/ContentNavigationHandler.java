package org.soldalio.newbible.view.content;

/**
 * Callbacks the Bible contents levels use to set the toolbar title, step down one level (book,
 * then chapter), or finish with a chosen verse.
 */
interface ContentNavigationHandler {
    void setToolbarTitle(int resTitle);
    void openSubChapterView(long chapterId, String chapterTitle);
    void openTextChapterView(long chapterId, String chapterTitle, int chapterNum);
    void onTextSelect();
}
