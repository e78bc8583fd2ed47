/*
 * An adapter for MarkerSpanTextViewListener with an empty body for each callback, so a subclass
 * overrides only the text-view events it handles.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

public abstract class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {
    @Override
    public void onLinkClick(int contentIndex, Link link) {

    }

    @Override
    public void onItemTextClick(int contentIndex) {

    }

    @Override
    public void showMarkerActionPanel(int contentIndex, String markerId, int curFromHTML, int curToHTML) {

    }

    @Override
    public void hideMarkerActionPanel(int contentIndex) {

    }

    @Override
    public void onTextSpanClick(int contentIndex, TextSpan textSpan) {

    }

    @Override
    public void onBookSpanClick(int contentIndex, BookSpan bookSpan) {

    }

    /**
     * This is the only callback that returns a value. Unless a subclass overrides it, callers
     * always get false.
     */
    @Override
    public boolean isShowSelectedAction(int contentIndex) {
        return false;
    }
}
