package org.soldalio.newbible.model;

import android.support.annotation.StringRes;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable header of a settings section; its children are the section's body rows.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {

    private SettingsSection section;
    @StringRes
    private int titleResId;
    private List<SettingsBodyItem> items = new ArrayList<>();

    public SettingsSection getSection() {
        return section;
    }

    public void setSection(SettingsSection section) {
        this.section = section;
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(@StringRes int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * The list is kept as given, so getChildList().add(...) adds to it. Null is stored as an
     * empty list.
     */
    public void setItems(List<SettingsBodyItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return items;
    }

    /**
     * Every section starts collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
