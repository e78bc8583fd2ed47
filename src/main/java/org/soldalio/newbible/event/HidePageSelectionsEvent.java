package org.soldalio.newbible.event;

/**
 * No payload; every Bible page clears its verse selection and hides its panels.
 */
public class HidePageSelectionsEvent {
}
