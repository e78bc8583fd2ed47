/*
 * Binds ContentToolbarViewHolder's header container, back view and title by resource id, and nulls
 * them on unbind.
 */
package org.soldalio.newbible.view.content.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentToolbarViewHolder_ViewBinding implements Unbinder {
  private ContentToolbarViewHolder target;

  @UiThread
  public ContentToolbarViewHolder_ViewBinding(ContentToolbarViewHolder target, View source) {
    this.target = target;

    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", RelativeLayout.class);
    // The back view is bound as a plain View with no type check, because only its click listener
    // is used.
    target.backView = Utils.findRequiredView(source, R.id.backView, "field 'backView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentToolbarViewHolder target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerContainer = null;
    target.backView = null;
    target.toolbarTitle = null;
  }
}
