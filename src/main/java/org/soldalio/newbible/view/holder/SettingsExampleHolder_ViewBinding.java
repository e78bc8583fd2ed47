/*
 * Butter Knife binding for SettingsExampleHolder. It fills the two bound fields from source,
 * checking the container's LinearLayout type, and unbind clears them. The view lookups throw if an
 * id is missing.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SettingsExampleHolder_ViewBinding implements Unbinder {
    private SettingsExampleHolder target;

    @UiThread
    public SettingsExampleHolder_ViewBinding(SettingsExampleHolder target, View source) {
        this.target = target;

        // This typed lookup also checks that the container is a LinearLayout, because the holder
        // adds verse views to it.
        target.exampleContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.exampleContainerLinearLayout, "field 'exampleContainerLinearLayout'", LinearLayout.class);
        target.settingsSoundButtonContainer = Utils.findRequiredView(source, R.id.settingsSoundButtonContainer, "field 'settingsSoundButtonContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsExampleHolder target = this.target;
        // Throws if unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exampleContainerLinearLayout = null;
        target.settingsSoundButtonContainer = null;
    }
}
