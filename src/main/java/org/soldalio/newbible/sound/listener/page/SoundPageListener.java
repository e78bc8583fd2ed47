package org.soldalio.newbible.sound.listener.page;

/**
 * Called by SoundHelper, possibly off the main thread, each time a verse starts being read: the
 * pager page and the verse rank.
 */
public interface SoundPageListener {
    void onNextSoundPage(int page, int position);
}
