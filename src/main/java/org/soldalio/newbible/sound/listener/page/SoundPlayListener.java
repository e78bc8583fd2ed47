package org.soldalio.newbible.sound.listener.page;

import java.util.Set;

/**
 * The page side of a sound button: it marks the verse playback starts from and gives the verse
 * ranks repeat mode loops over.
 */
public interface SoundPlayListener {
    void onSoundPlay(int rank);

    Set<Integer> getSelectedSoundRepeatSet();
}
