package org.soldalio.newbible.sound.listener.page;

/**
 * Told when a start of playback for a page begins preparing (speech engine, verses) and when that
 * preparation is over. Both may be called off the main thread.
 */
public interface SoundInitListener {
    void startInitService(int page);

    void completeInitService(int page);
}
