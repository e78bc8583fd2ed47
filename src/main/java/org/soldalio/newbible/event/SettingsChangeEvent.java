package org.soldalio.newbible.event;

/**
 * Posted after a settings change; carries whether day mode is on.
 */
public class SettingsChangeEvent {
    private boolean dayMode;

    public SettingsChangeEvent(boolean dayMode) {
        this.dayMode = dayMode;
    }
}
