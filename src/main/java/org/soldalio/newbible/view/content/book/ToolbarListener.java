package org.soldalio.newbible.view.content.book;

/**
 * Receives the toolbar's back tap. ContentBookViewHolder routes it into skipBackPressed.
 */
interface ToolbarListener {

    void onBackClick();
}
