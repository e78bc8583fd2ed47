/*
 * Binds the book page fragment's action panel, its background, page scroll view, page layout,
 * progress bar and bottom panel from the inflated layout into the fragment's fields, and clears
 * them again on unbind. The constructor must run once on the UI thread with the fragment's root
 * view before those fields are used, and unbind may be called only once per binding.
 */
package org.soldalio.newbible.fragment.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.PageScrollView;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class BookPageFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null means the bindings have already been cleared.
   */
  private BookPageFragment target;

  @UiThread
  public BookPageFragment_ViewBinding(BookPageFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from the layout, binding fails and the quoted
    // field name identifies the culprit.
    target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
    target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
    target.pageScrollView = Utils.findRequiredViewAsType(source, R.id.pageScrollView, "field 'pageScrollView'", PageScrollView.class);
    target.pageLinearLayout = Utils.findRequiredViewAsType(source, R.id.pageLinearLayout, "field 'pageLinearLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbList, "field 'progressBar'", ProgressBar.class);
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookPageFragment target = this.target;
    // A second unbind call is rejected instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionPanelBackground = null;
    target.actionPanelViewScroller = null;
    target.pageScrollView = null;
    target.pageLinearLayout = null;
    target.progressBar = null;
    target.bottomPanel = null;
  }
}
