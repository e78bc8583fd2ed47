/*
 * Binds the title and count TextViews of a SearchChapterBookHolder, and clears them on unbind.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.compat.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchChapterBookHolder_ViewBinding implements Unbinder {
  private SearchChapterBookHolder target;

  @UiThread
  public SearchChapterBookHolder_ViewBinding(SearchChapterBookHolder target, View source) {
    this.target = target;

    // R here is the support library's android.support.compat.R, which supplies the title id; count
    // is looked up with the app's own R written out in full.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, matthew.henry.complete.bible.commentary.R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChapterBookHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.count = null;
  }
}
