/*
 * Binds BasePagesFragment's pager and content container from a view by id. The lookups throw if a
 * view is missing, and the pager lookup also throws if the view has the wrong type.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.ViewPagerCustomDuration;

public class BasePagesFragment_ViewBinding implements Unbinder {
  private BasePagesFragment target;

  @UiThread
  public BasePagesFragment_ViewBinding(BasePagesFragment target, View source) {
    this.target = target;

    target.pagesViewPager = Utils.findRequiredViewAsType(source, R.id.pagesViewPager, "field 'pagesViewPager'", ViewPagerCustomDuration.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePagesFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. After the first unbind, target is
    // null and both bound fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagesViewPager = null;
    target.contentContainer = null;
  }
}
