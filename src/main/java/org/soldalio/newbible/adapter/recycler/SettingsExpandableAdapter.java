/*
 * Builds the expandable settings screen as four collapsible sections: font, color, audio and
 * other, in that order. Each section is a title row with one body panel. The child view type is
 * the panel's layout resource id, chosen from the parent's section in getChildViewType.
 * onCreateChildViewHolder inflates that same id and picks the matching holder class. The listener
 * given to create is handed to every child holder, and two lookups translate between a section and
 * its parent index.
 */
package org.soldalio.newbible.adapter.recycler;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsSection;
import org.soldalio.newbible.model.SettingsTitleItem;

public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter<SettingsTitleItem,
        SettingsBodyItem, SettingsTitleViewHolder, SettingsChildViewHolder> {

    /**
     * Shared by every child holder created by this adapter; it is set once at construction.
     */
    private SettingsHolderListener listener;

    /**
     * Parent order here fixes the parent indexes that getSoundPosition and isColorSection report,
     * for example AUDIO at 2 and COLOR at 1.
     */
    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        List<SettingsTitleItem> list = new ArrayList<>();
        list.add(createItem(SettingsSection.FONT, R.string.settings_font_settings_title));
        list.add(createItem(SettingsSection.COLOR, R.string.settings_color_settings_title));
        list.add(createItem(SettingsSection.AUDIO, R.string.settings_audio_settings_title));
        list.add(createItem(SettingsSection.OTHER, R.string.settings_other_settings_title));
        return new SettingsExpandableAdapter(list, listener);
    }

    /**
     * Each title gets exactly one body item tagged with the same section, so expanding a section
     * shows a single panel whose layout follows that section.
     */
    private static SettingsTitleItem createItem(SettingsSection section, int titleResId) {
        SettingsTitleItem item = new SettingsTitleItem();
        item.setSection(section);
        item.setTitleResId(titleResId);
        item.setItems(new ArrayList<SettingsBodyItem>());
        item.getChildList().add(new SettingsBodyItem(section));
        return item;
    }

    private SettingsExpandableAdapter(@NonNull List<SettingsTitleItem> parentItemList,
                                      SettingsHolderListener listener) {
        super(parentItemList);
        this.listener = listener;
    }

    /**
     * Every title row uses the same layout whatever the section, so viewType is ignored here.
     */
    @NonNull
    @Override
    public SettingsTitleViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup,
                                                            int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).
                inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new SettingsTitleViewHolder(view);
    }

    @NonNull
    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = LayoutInflater.from(childViewGroup.getContext()).
                inflate(viewType, childViewGroup, false);
        SettingsChildViewHolder holder;
        switch (viewType) {
            case R.layout.panel_settings_content_audio:
                holder = new SettingsAudioViewHolder(view);
                break;
            case R.layout.panel_settings_content_color:
                holder = new SettingsColorViewHolder(view);
                break;
            case R.layout.panel_settings_content_font:
                holder = new SettingsFontViewHolder(view);
                break;
            default:
                holder = new SettingsOtherViewHolder(view);
        }
        // Wiring the listener at creation time means recycled holders keep it without rebinding.
        holder.setListener(listener);
        return holder;
    }

    /**
     * The section decides the panel: FONT, COLOR and AUDIO map to their own layouts, and any other
     * section uses the "other" panel.
     */
    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        SettingsTitleItem parentItem = getParentList().get(parentPosition);
        switch (parentItem.getSection()) {
            case FONT:
                return R.layout.panel_settings_content_font;
            case COLOR:
                return R.layout.panel_settings_content_color;
            case AUDIO:
                return R.layout.panel_settings_content_audio;
            default:
                return R.layout.panel_settings_content_other;
        }
    }

    @Override
    public void onBindParentViewHolder(@NonNull SettingsTitleViewHolder parentViewHolder,
                                       int parentPosition,
                                       @NonNull SettingsTitleItem parent) {
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(@NonNull SettingsChildViewHolder childViewHolder,
                                      int parentPosition,
                                      int childPosition,
                                      @NonNull SettingsBodyItem child) {
        childViewHolder.updateView(child);
    }

    /**
     * Returns an index in the parent list, not a flat adapter position. It is -1 when no section
     * is AUDIO; with the list from create it returns 2.
     */
    public int getSoundPosition() {
        if (getParentList().isEmpty())
            return -1;
        for (int i = 0; i < getParentList().size(); i++) {
            SettingsTitleItem parentItem = getParentList().get(i);
            if (parentItem.getSection() == SettingsSection.AUDIO)
                return i;
        }
        return -1;
    }

    /**
     * Position is read as a parent index; anything outside 0..size-1 gives false instead of
     * throwing.
     */
    public boolean isColorSection(int position){
        if(position<0||position>=getParentList().size())
            return false;
        return getParentList().get(position).getSection()==SettingsSection.COLOR;
    }
}
