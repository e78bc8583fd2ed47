package org.soldalio.newbible.event;

/**
 * No payload; posted when a fragment opens over the pages, so they hide their selections.
 */
public class OnOpenFragmentEvent {
}
