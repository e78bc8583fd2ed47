package org.soldalio.newbible.event;

/**
 * No payload; posted when the pages swipe hint is closed.
 */
public class PagesSwipeHintHideEvent {
}
