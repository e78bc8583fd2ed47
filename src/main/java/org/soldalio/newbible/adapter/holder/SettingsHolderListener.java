package org.soldalio.newbible.adapter.holder;

/**
 * Receives changes made in the settings rows (SettingsChildViewHolder), e.g. to refresh a preview.
 */
public interface SettingsHolderListener {

    /**
     * A setting changed; the stored day/night mode applies.
     */
    void onSettingsChange();

    /**
     * A colour changed for the given mode: true for day, false for night.
     */
    void onSettingsChange(boolean isDay);

    /**
     * The "device text-to-speech settings" row was tapped.
     */
    void onTtsDeviceSettingsViewClick();
}
