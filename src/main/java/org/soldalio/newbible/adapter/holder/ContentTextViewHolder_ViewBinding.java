/*
 * Fills ContentTextViewHolder's backgroundView and subChapterTextView from the row view, and
 * clears both when unbound.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
  private ContentTextViewHolder target;

  @UiThread
  public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // Throws when the id is absent or not a TextView, so the row layout must supply it.
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentTextViewHolder target = this.target;
    // Calling unbind after it already ran throws, because the target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.subChapterTextView = null;
  }
}
