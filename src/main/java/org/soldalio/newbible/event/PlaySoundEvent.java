package org.soldalio.newbible.event;

/**
 * No payload; posted when sound playback starts, so the page hides its action panel.
 */
public class PlaySoundEvent {
}
