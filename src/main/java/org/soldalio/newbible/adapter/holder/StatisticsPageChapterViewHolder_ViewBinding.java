/*
 * Binds the statistics chapter holder's background, three labels and progress bar to views in its
 * row by id, and releases them. The background is looked up as a plain View with no type check;
 * the others must match their declared widget types or the constructor throws. unbind may run once
 * and leaves every field null.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class StatisticsPageChapterViewHolder_ViewBinding implements Unbinder {
  private StatisticsPageChapterViewHolder target;

  @UiThread
  public StatisticsPageChapterViewHolder_ViewBinding(StatisticsPageChapterViewHolder target,
      View source) {
    this.target = target;

    // A plain View lookup only requires that the id exists in the row.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    target.percentTextView = Utils.findRequiredViewAsType(source, R.id.percentTextView, "field 'percentTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsPageChapterViewHolder target = this.target;
    // A repeated unbind throws because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.titleTextView = null;
    target.infoTextView = null;
    target.percentTextView = null;
    target.progressBar = null;
  }
}
