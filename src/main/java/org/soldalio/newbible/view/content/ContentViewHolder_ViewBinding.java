/*
 * Binds ContentViewHolder's four container fields by id from the given view and sets them to null
 * on unbind. A missing id makes findRequiredView throw, and a second unbind throws
 * IllegalStateException because target is cleared first.
 */
package org.soldalio.newbible.view.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
  private ContentViewHolder target;

  @UiThread
  public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
    this.target = target;

    // ContentViewHolder's constructor passes these containers to its nested holders, so binding
    // has to finish before they are built.
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.contentRootContainer = Utils.findRequiredView(source, R.id.contentRootContainer, "field 'contentRootContainer'");
    target.contentSubChapterContainer = Utils.findRequiredView(source, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
    target.contentTextContainer = Utils.findRequiredView(source, R.id.contentTextContainer, "field 'contentTextContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.contentRootContainer = null;
    target.contentSubChapterContainer = null;
    target.contentTextContainer = null;
  }
}
