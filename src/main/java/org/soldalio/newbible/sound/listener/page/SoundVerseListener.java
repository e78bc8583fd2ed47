/*
 * Declares one callback, onPauseSound, through which an implementer is told to pause the sound at
 * an index.
 */
package org.soldalio.newbible.sound.listener.page;

public interface SoundVerseListener {
    void onPauseSound(int index);
}
