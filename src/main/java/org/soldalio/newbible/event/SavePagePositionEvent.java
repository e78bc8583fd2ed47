/*
 * Carries no data. BasePagesFragment handles it by saving the current page.
 */
package org.soldalio.newbible.event;

public class SavePagePositionEvent {
}
