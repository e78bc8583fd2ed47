package org.soldalio.newbible.model;

/**
 * Sections of the settings screen, in screen order.
 */
public enum SettingsSection {
    FONT, COLOR, AUDIO, OTHER
}
