/*
 * Fills NotifyDialogView's five annotated fields from an inflated layout by id and clears them on
 * unbind. Each lookup throws if its id is missing, naming the field in the message. Typed lookups
 * also check the view's class, so inputTimeView must be an InputTimeView.
 */
package org.soldalio.newbible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class NotifyDialogView_ViewBinding implements Unbinder {
    private NotifyDialogView target;

    @UiThread
    public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
        this.target = target;


        target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
        target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
        target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
        target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyDialogView target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeDivider = null;
        target.textTextView = null;
        target.topDivider = null;
        target.inputTimeView = null;
        target.notifySwitchCompat = null;
    }
}
