/*
 * Butter Knife binding for SearchCopyShareHolder. The constructor finds each of the eight views by
 * id under source and stores it in the holder's package-visible fields. unbind clears those fields
 * again and can run only once. The lookup helpers throw if an id is missing or has the wrong type,
 * and the field name string is used in that error.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SearchCopyShareHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private SearchCopyShareHolder target;

    @UiThread
    public SearchCopyShareHolder_ViewBinding(SearchCopyShareHolder target, View source) {
        this.target = target;

        target.resultCountPanel = Utils.findRequiredView(source, R.id.resultCountPanel, "field 'resultCountPanel'");
        target.copySharePanel = Utils.findRequiredView(source, R.id.copySharePanel, "field 'copySharePanel'");
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.copyShareCancelView = Utils.findRequiredView(source, R.id.copyShareCancelView, "field 'copyShareCancelView'");
        // The typed lookup also checks that the found view is the declared TextView or
        // AppCompatCheckBox subclass.
        target.selectCountTextView = Utils.findRequiredViewAsType(source, R.id.selectCountTextView, "field 'selectCountTextView'", TextView.class);
        target.selectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.selectAllCheckBox, "field 'selectAllCheckBox'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCopyShareHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultCountPanel = null;
        target.copySharePanel = null;
        target.bottomPanel = null;
        target.copyView = null;
        target.shareView = null;
        target.copyShareCancelView = null;
        target.selectCountTextView = null;
        target.selectAllCheckBox = null;
    }
}
