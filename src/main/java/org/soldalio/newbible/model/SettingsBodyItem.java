/*
 * Wraps one SettingsSection; the no-argument constructor leaves it null.
 */
package org.soldalio.newbible.model;

public class SettingsBodyItem {
    private SettingsSection section;


    public SettingsBodyItem() {

    }

    public SettingsBodyItem(SettingsSection section) {
        this.section = section;
    }
}
