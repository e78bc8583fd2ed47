/*
 * Butter Knife binding for ShareViewHolder. The parent binding fills the inherited button fields,
 * then this class adds the two fields declared in ShareViewHolder. unbind clears this class's own
 * fields first and then calls the parent's unbind. The view lookups throw if an id is missing.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ShareViewHolder_ViewBinding extends ShareSocialHolder_ViewBinding {
    private ShareViewHolder target;

    @UiThread
    public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
        // The inherited fields are bound first by the parent.
        super(target, source);

        // Keeps its own target reference, which unbind nulls to mark this level as cleared.
        this.target = target;

        target.otherShareView = Utils.findRequiredView(source, R.id.otherShareView, "field 'otherShareView'");
        target.otherShareTextView = Utils.findRequiredViewAsType(source, R.id.otherShareTextView, "field 'otherShareTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherShareView = null;
        target.otherShareTextView = null;

        // The parent's unbind is called last, so the inherited fields are cleared too; the
        // @CallSuper annotation requires this call.
        super.unbind();
    }
}
