/*
 * Looks up each view the action panel needs by resource id inside a source view, stores it on the
 * matching field of an ActionPanelViewScroller, and clears those fields again on unbind. The
 * constructor does every lookup at once, so the panel layout must already be inflated into source
 * when it runs. The target reference is the only state: unbind reads it, drops it, then nulls each
 * view field. Because of that, unbind can succeed only once per binding.
 */
package org.soldalio.newbible.view.actionpanel;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

/**
 * Binding between the scroller's view fields and one inflated layout; it lives from construction
 * until unbind.
 */
public class ActionPanelViewScroller_ViewBinding implements Unbinder {

  /**
   * Holds the bound object until unbind clears it; a null here means the binding has already been
   * released.
   */
  @NonNull
  private ActionPanelViewScroller target;

  /**
   * Runs on the UI thread because it reads the view tree. Each required lookup fails with an
   * exception naming the field when its id is absent from source, so any layout bound here must
   * contain every id below.
   */
  @UiThread
  public ActionPanelViewScroller_ViewBinding(@NonNull ActionPanelViewScroller target,
                                             @NonNull View source) {
    this.target = target;

    // The typed lookup also checks the found view's class, so panelBodyView must be a CardView in
    // the layout or binding fails.
    target.panelBodyView =
            Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
    // Fields filled by the untyped lookup are plain Views, so any widget type is accepted for
    // these ids.
    target.selectableView =
            Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
    target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
    target.bookmarkView =
            Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
    target.underlineView =
            Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
    target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
    target.noteImageView =
            Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
    target.bookmarkImageView =
            Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
    target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView,
            "field 'underlineImageView'", ImageView.class);
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView,
            "field 'colorPanelView'", LinearLayout.class);
    target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View,
            "field 'colorPanel2View'", LinearLayout.class);
    target.selectableContainer =
            Utils.findRequiredView(source, R.id.selectableContainer, "field 'selectableContainer'");
    target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer,
            "field 'selectableViewContainer'");
    target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");
    target.editPanelView =
            Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel,
            "field 'removeSpanViewPanel'");
    target.removeSpanView =
            Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView =
            Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'",
                    TextView.class);
    // The folder selection area is bound as three nested parts: a RelativeLayout container, its
    // ScrollView and the LinearLayout inside it.
    target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source,
            R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
    target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source,
            R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
    target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel,
            "field 'foldersSelectPanel'", LinearLayout.class);
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.actionPanelContainer =
            Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
    target.actionContainer =
            Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
    target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer,
            "field 'clickableBgContainer'");
    target.bookLinksPanel = Utils.findRequiredView(source, R.id.bookLinksPanel, "field 'bookLinksPanel'");
    target.bookLinksView = Utils.findRequiredView(source, R.id.bookLinksView, "field 'bookLinksView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing the fields makes a second call
    // throw below instead of clearing an already released target.
    ActionPanelViewScroller target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the layout be collected while the target lives on. Any
    // code on the target that reads these fields after unbind gets null.
    target.panelBodyView = null;
    target.selectableView = null;
    target.noteView = null;
    target.bookmarkView = null;
    target.underlineView = null;
    target.offView = null;
    target.noteImageView = null;
    target.bookmarkImageView = null;
    target.underlineImageView = null;
    target.colorPanelView = null;
    target.colorPanel2View = null;
    target.selectableContainer = null;
    target.selectableViewContainer = null;
    target.folderPanel = null;
    target.editPanelView = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
    target.foldersSelectPanelContainer = null;
    target.foldersSelectPanelScrollView = null;
    target.foldersSelectPanel = null;
    target.actionButton = null;
    target.actionPanelContainer = null;
    target.actionContainer = null;
    target.clickableBgContainer = null;
    target.bookLinksPanel = null;
    target.bookLinksView = null;
  }
}
