/*
 * Connects SettingsColorViewHolder's annotated fields to the views in its row layout: the four
 * colour seek-bar views, and the containers, titles, indicators and views of the day and night
 * tabs. Binding happens inside the base holder's constructor, so the subclass constructor can
 * already call these fields. unbind nulls the same twelve fields, so the holder stops referencing
 * them, and refuses to run twice.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder_ViewBinding implements Unbinder {
    private SettingsColorViewHolder target;

    @UiThread
    public SettingsColorViewHolder_ViewBinding(SettingsColorViewHolder target, View source) {
        this.target = target;

        // The four colour pickers are looked up and cast to SettingsColorSeekBarView; a wrong view
        // type under one of these ids throws at bind time.
        target.settingsTextColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerDay, "field 'settingsTextColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerDay, "field 'settingsBgColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsTextColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerNight, "field 'settingsTextColorContainerNight'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerNight, "field 'settingsBgColorContainerNight'", SettingsColorSeekBarView.class);
        // The tab containers and indicators are found as plain views, with no cast. Any missing id
        // throws, naming the field in the message.
        target.dayContainer = Utils.findRequiredView(source, R.id.dayContainer, "field 'dayContainer'");
        target.dayTitle = Utils.findRequiredViewAsType(source, R.id.dayTitle, "field 'dayTitle'", TextView.class);
        target.dayIndicator = Utils.findRequiredView(source, R.id.dayIndicator, "field 'dayIndicator'");
        target.dayView = Utils.findRequiredView(source, R.id.dayView, "field 'dayView'");
        target.nightContainer = Utils.findRequiredView(source, R.id.nightContainer, "field 'nightContainer'");
        target.nightTitle = Utils.findRequiredViewAsType(source, R.id.nightTitle, "field 'nightTitle'", TextView.class);
        target.nightIndicator = Utils.findRequiredView(source, R.id.nightIndicator, "field 'nightIndicator'");
        target.nightView = Utils.findRequiredView(source, R.id.nightView, "field 'nightView'");
    }

    /**
     * Subclasses overriding this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingsColorViewHolder target = this.target;
        // target is cleared before the fields, so calling unbind again throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingsTextColorContainerDay = null;
        target.settingsBgColorContainerDay = null;
        target.settingsTextColorContainerNight = null;
        target.settingsBgColorContainerNight = null;
        target.dayContainer = null;
        target.dayTitle = null;
        target.dayIndicator = null;
        target.dayView = null;
        target.nightContainer = null;
        target.nightTitle = null;
        target.nightIndicator = null;
        target.nightView = null;
    }
}
