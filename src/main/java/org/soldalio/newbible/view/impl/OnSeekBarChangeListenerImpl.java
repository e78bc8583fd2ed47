/*
 * Empty defaults for the three SeekBar callbacks, so a subclass can handle only progress changes
 * or only the start and end of a touch.
 */
package org.soldalio.newbible.view.impl;

import android.widget.SeekBar;

public abstract class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
