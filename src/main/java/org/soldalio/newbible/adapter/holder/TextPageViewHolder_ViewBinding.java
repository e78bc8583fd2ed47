/*
 * Wires a TextPageViewHolder to the views inside its item layout and later detaches them. The
 * constructor looks up each child of the source view by id and stores it in the matching holder
 * field. It uses findRequiredView for plain View fields and findRequiredViewAsType where the field
 * needs a specific class, such as MarkerSpanTextView or ImageView. unbind reverses this by nulling
 * the same fields, and it may run only once per binding.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private TextPageViewHolder target;

  @UiThread
  public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the field if the id is absent from
    // source. The typed lookups also fail if the view found is not of the given class, so a layout
    // that drops or retypes one of these views fails here rather than at first use.
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
    target.bookmarkView = Utils.findRequiredViewAsType(source, R.id.bookmarkView, "field 'bookmarkView'", ImageView.class);
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
    target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
    target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
    target.contentRelativeLayout = Utils.findRequiredView(source, R.id.contentRelativeLayout, "field 'contentRelativeLayout'");
    target.headerRelativeLayout = Utils.findRequiredView(source, R.id.headerRelativeLayout, "field 'headerRelativeLayout'");
    target.clickableContainer = Utils.findRequiredView(source, R.id.clickableContainer, "field 'clickableContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the holder; the fields nulled
    // below are the same ones the constructor filled.
    this.target = null;

    target.textTextView = null;
    target.headerTextView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.noteImageView = null;
    target.noteTextView = null;
    target.foldersView = null;
    target.folderImageView = null;
    target.foldersTextView = null;
    target.spaceView = null;
    target.contentRelativeLayout = null;
    target.headerRelativeLayout = null;
    target.clickableContainer = null;
    target.clickableBgContainer = null;
  }
}
