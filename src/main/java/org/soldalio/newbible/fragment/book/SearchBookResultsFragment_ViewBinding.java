/*
 * Binds the search results fragment's list view from the inflated layout and nulls it on unbind. A
 * missing id fails binding immediately, and unbinding twice throws.
 */
package org.soldalio.newbible.fragment.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SearchBookResultsFragment_ViewBinding implements Unbinder {
  private SearchBookResultsFragment target;

  @UiThread
  public SearchBookResultsFragment_ViewBinding(SearchBookResultsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBookResultsFragment target = this.target;
    // Guards against a repeated unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
