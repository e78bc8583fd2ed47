/*
 * Links the eight view fields of a FolderBookFavoritesViewHolder to views found by id in its item
 * view, and clears them all on unbind.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderBookFavoritesViewHolder_ViewBinding implements Unbinder {
  private FolderBookFavoritesViewHolder target;

  @UiThread
  public FolderBookFavoritesViewHolder_ViewBinding(FolderBookFavoritesViewHolder target,
      View source) {
    this.target = target;

    // Plain View fields use findRequiredView; the chapter and date TextViews and the
    // MarkerSpanTextView use typed lookups. The layout must therefore declare textTextView as that
    // custom view, or binding fails with a message naming the field.
    target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
    target.iconView = Utils.findRequiredView(source, R.id.iconView, "field 'iconView'");
    target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderBookFavoritesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, and a repeated unbind throws instead of running again.
    this.target = null;

    target.foldersView = null;
    target.iconView = null;
    target.bookmarkView = null;
    target.noteView = null;
    target.chapterTextView = null;
    target.dateTextView = null;
    target.textTextView = null;
    target.divider = null;
  }
}
