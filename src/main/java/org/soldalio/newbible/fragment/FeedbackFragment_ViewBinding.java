/*
 * Assigns FeedbackFragment's view fields from the inflated layout and nulls them on unbind. The
 * three tappable rows are looked up as plain views and the privacy policy label as a TextView.
 * Five label ids are collected, in order, into the textViews array. Every lookup is required, so
 * any missing id throws during construction.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
    private FeedbackFragment target;

    @UiThread
    public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
        this.target = target;

        target.rateAppView = Utils.findRequiredView(source, R.id.rateAppView, "field 'rateAppView'");
        target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
        target.contactView = Utils.findRequiredView(source, R.id.contactView, "field 'contactView'");
        target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
        // Array order is title, message, rate, share, contact, which matches the ids listed in the
        // fragment's BindViews annotation.
        target.textViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rateAppTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'textViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'textViews'", TextView.class));
    }

    @Override
    public void unbind() {
        FeedbackFragment target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateAppView = null;
        target.shareView = null;
        target.contactView = null;
        target.privacyPolicyTextView = null;
        target.textViews = null;
    }
}
