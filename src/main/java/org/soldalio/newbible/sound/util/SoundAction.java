package org.soldalio.newbible.sound.util;

/**
 * State of a sound button: PLAY and PLAY_REPEAT show the start icons, PAUSE and PAUSE_REPEAT the
 * pause icons shown while that mode reads aloud.
 */
public enum SoundAction {
    PLAY_ACTION,
    PAUSE_ACTION,
    PLAY_REPEAT_ACTION,
    PAUSE_REPEAT_ACTION
}
