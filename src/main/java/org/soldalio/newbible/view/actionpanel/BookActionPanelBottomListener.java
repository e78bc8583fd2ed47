/*
 * Callback that lets the action panel ask its host to hide or show the bottom panel.
 */
package org.soldalio.newbible.view.actionpanel;

public interface BookActionPanelBottomListener {
    void hideBottomPanel();
    void showBottomPanel();
}
