package org.soldalio.newbible.view.actionpanel;

/**
 * State of the action panel: FULL (whole panel, centred in the list), MINI (only the floating
 * button beside the selected item), REMOVE (a single "remove span" button) and HIDE (closed).
 */
public enum ActionMode {
    FULL,
    MINI,
    REMOVE,
    HIDE
}
