/*
 * Assigns EditDailyVerseFragment's recyclerView and saveButton fields from the inflated layout,
 * and nulls them again on unbind. Both lookups are required, so a layout missing either id fails
 * while this object is constructed rather than leaving a null field.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class EditDailyVerseFragment_ViewBinding implements Unbinder {
    private EditDailyVerseFragment target;

    @UiThread
    public EditDailyVerseFragment_ViewBinding(EditDailyVerseFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        EditDailyVerseFragment target = this.target;
        // unbind works once; a second call throws because the target reference was cleared on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.saveButton = null;
    }
}
