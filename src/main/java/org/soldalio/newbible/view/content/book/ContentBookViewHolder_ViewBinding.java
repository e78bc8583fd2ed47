/*
 * Binds ContentBookViewHolder's four container views from a source view by resource id, and clears
 * them again. Utils.findRequiredView throws if an id is absent from the layout.
 */
package org.soldalio.newbible.view.content.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentBookViewHolder_ViewBinding implements Unbinder {
  private ContentBookViewHolder target;

  @UiThread
  public ContentBookViewHolder_ViewBinding(ContentBookViewHolder target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.contentRootContainer = Utils.findRequiredView(source, R.id.contentRootContainer, "field 'contentRootContainer'");
    target.contentSubChapterContainer = Utils.findRequiredView(source, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
    target.contentTextContainer = Utils.findRequiredView(source, R.id.contentTextContainer, "field 'contentTextContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentBookViewHolder target = this.target;
    // target is set to null before the fields are cleared, so a second unbind on the same binding
    // fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are released. The child holders that ContentBookViewHolder built around
    // them are left as they are.
    target.toolbarContainer = null;
    target.contentRootContainer = null;
    target.contentSubChapterContainer = null;
    target.contentTextContainer = null;
  }
}
