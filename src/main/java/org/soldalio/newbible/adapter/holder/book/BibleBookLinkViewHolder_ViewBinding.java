/*
 * Binds iconImageView and textTextView of a BibleBookLinkViewHolder to views in its item layout
 * and releases them on unbind.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class BibleBookLinkViewHolder_ViewBinding implements Unbinder {
  private BibleBookLinkViewHolder target;

  @UiThread
  public BibleBookLinkViewHolder_ViewBinding(BibleBookLinkViewHolder target, View source) {
    this.target = target;

    // Both lookups are typed, so a missing id or a view of another class fails here with a message
    // naming the field.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BibleBookLinkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than null the fields a second
    // time.
    this.target = null;

    target.iconImageView = null;
    target.textTextView = null;
  }
}
