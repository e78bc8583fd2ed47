/*
 * Binds the eleven fields that DailyVerseViewHolder declares from the row view, three as TextViews
 * and the rest as plain Views, then clears all of them on unbind.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class DailyVerseViewHolder_ViewBinding implements Unbinder {
  private DailyVerseViewHolder target;

  @UiThread
  public DailyVerseViewHolder_ViewBinding(DailyVerseViewHolder target, View source) {
    this.target = target;

    // Every lookup here throws if its id is missing, so the row layout must contain all eleven ids
    // before the holder's constructor wires the buttons.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.buttonsContainer = Utils.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
    // The three text fields are also type-checked and throw if their view is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.copyView = Utils.findRequiredView(source, R.id.copyView, "field 'copyView'");
    target.editView = Utils.findRequiredView(source, R.id.editView, "field 'editView'");
    target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    target.deleteView = Utils.findRequiredView(source, R.id.deleteView, "field 'deleteView'");
  }

  @Override
  public void unbind() {
    DailyVerseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw instead of clearing the fields twice.
    this.target = null;

    // Each bound field is set to null so the holder no longer references the row's views.
    target.backgroundView = null;
    target.buttonsContainer = null;
    target.titleTextView = null;
    target.textTextView = null;
    target.chapterTextView = null;
    target.divider = null;
    target.shareView = null;
    target.copyView = null;
    target.editView = null;
    target.updateView = null;
    target.deleteView = null;
  }
}
