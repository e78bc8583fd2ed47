/*
 * Fills NotesListFragment's recyclerView and addButton from its layout, casting each one to its
 * expected type, and clears them again on unbind. A missing or mistyped view fails in the
 * constructor. A second unbind throws because the target reference is already null.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class NotesListFragment_ViewBinding implements Unbinder {
  private NotesListFragment target;

  @UiThread
  public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    NotesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addButton = null;
  }
}
