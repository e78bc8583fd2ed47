/*
 * Assigns the paragraph text view and the header container from a row layout to a
 * ParagraphViewHolder and sets both to null on unbind.
 */
package org.soldalio.newbible.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class ParagraphViewHolder_ViewBinding implements Unbinder {
  private ParagraphViewHolder target;

  @UiThread
  public ParagraphViewHolder_ViewBinding(ParagraphViewHolder target, View source) {
    this.target = target;

    // Fails at once if item_text is missing or is not a MarkerSpanTextView; headerContainer only
    // needs to exist.
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.headerContainer, "field 'headerContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParagraphViewHolder target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTextView = null;
    target.headerContainer = null;
  }
}
