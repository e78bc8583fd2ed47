/*
 * Fills seven view fields of PageFragment from its inflated layout and clears them on unbind.
 * actionPanelBackground and bottomPanel are taken as plain views, while the others are cast to
 * their field types. Any missing id makes the constructor throw. unbind may run only once;
 * afterwards the target reference is null and a further call throws.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    @UiThread
    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
        target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        // The field name differs from its id: the scroller is found under R.id.panel.
        target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
    }

    @Override
    public void unbind() {
        PageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields, so a repeated unbind stops at the check instead
        // of touching the fragment again.
        this.target = null;

        // After this, the fragment holds no reference into the old view tree.
        target.actionPanelBackground = null;
        target.progressBar = null;
        target.pageContainer = null;
        target.pageRecyclerView = null;
        target.completeButton = null;
        target.bottomPanel = null;
        target.actionPanelViewScroller = null;
    }
}
