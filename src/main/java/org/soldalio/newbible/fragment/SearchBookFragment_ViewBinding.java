/*
 * Extends the base search binding: the super constructor binds the shared search views, then
 * rootProgressLayout is bound by id, and lookup fails with the field name when it is missing.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class SearchBookFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
  private SearchBookFragment target;

  @UiThread
  public SearchBookFragment_ViewBinding(SearchBookFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rootProgressLayout = Utils.findRequiredView(source, R.id.rootProgressLayout, "field 'rootProgressLayout'");
  }
}
