/*
 * Butter Knife binding for ShareSocialHolder. It fills the two button fields from source and
 * clears them in unbind. The view lookups throw if an id is missing. ShareViewHolder_ViewBinding
 * extends this class and chains to it.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ShareSocialHolder_ViewBinding implements Unbinder {
    private ShareSocialHolder target;

    @UiThread
    public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
        this.target = target;

        // Both buttons are found untyped because the holder only needs View click events from
        // them.
        target.googlePlusView = Utils.findRequiredView(source, R.id.googlePlusView, "field 'googlePlusView'");
        target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareSocialHolder target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.googlePlusView = null;
        target.twitterView = null;
    }
}
