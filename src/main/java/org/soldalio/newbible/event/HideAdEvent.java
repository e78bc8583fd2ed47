package org.soldalio.newbible.event;

/**
 * No payload; tells the drawer that ads are off, so it hides the "No ads" item.
 */
public class HideAdEvent {
}
