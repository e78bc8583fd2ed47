/*
 * Base for the settings rows of an expandable RecyclerView. The constructor binds the annotated
 * views and grabs the shared Settings singleton for subclasses. Subclasses report changes through
 * onSettingsChange or onSettingsColorChange; each calls the optional SettingsHolderListener and
 * always posts a SettingsChangeEvent on the default EventBus. updateView is the per-bind hook
 * every subclass implements.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.Settings;

public abstract class SettingsChildViewHolder extends ChildViewHolder {
    protected Settings settings;
    private SettingsHolderListener listener;

    public SettingsChildViewHolder(@NonNull View itemView) {
        super(itemView);
        settings = Settings.getInstance();
        // Binding here fills subclass view fields before their constructor bodies run, which lets
        // subclasses use their views right after super().
        ButterKnife.bind(this, itemView);
    }


    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Posts the currently stored day-mode flag. The event goes out even when no listener is set.
     */
    protected void onSettingsChange() {
        if (listener != null) {
            listener.onSettingsChange();
        }
        EventBus.getDefault().post(new SettingsChangeEvent(settings.isDayMode()));
    }

    /**
     * Carries an explicit mode instead of the stored one, so a colour edit can announce the mode
     * being edited.
     */
    private void onSettingsChange(boolean day) {
        if (listener != null) {
            listener.onSettingsChange(day);
        }
        EventBus.getDefault().post(new SettingsChangeEvent(day));
    }

    protected void onTtsDeviceSettingsViewClick() {
        if (listener != null) {
            listener.onTtsDeviceSettingsViewClick();
        }
    }

    protected void onSettingsColorChange(boolean day) {
        onSettingsChange(day);
    }

    public void setListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    public abstract void updateView(SettingsBodyItem item);

}
