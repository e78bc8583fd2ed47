/*
 * Carries no data; only its type identifies the event to subscribers.
 */
package org.soldalio.newbible.event;

public class BookDeleteFavoritesEvent {
}
