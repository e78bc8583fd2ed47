/*
 * Assigns FolderFragment's app bar, local toolbar, tab strip, pager and shadow fields from the
 * inflated layout, and nulls them again on unbind. The app bar and shadow are looked up as plain
 * views; the others are cast to their widget types. Each lookup is required, so a layout missing
 * any of the five ids fails while this object is constructed.
 */
package org.soldalio.newbible.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import matthew.henry.complete.bible.commentary.R;

public class FolderFragment_ViewBinding implements Unbinder {
    private FolderFragment target;

    @UiThread
    public FolderFragment_ViewBinding(FolderFragment target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        target.localToolbar = Utils.findRequiredViewAsType(source, R.id.localToolbar, "field 'localToolbar'", Toolbar.class);
        target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pagerTabs, "field 'pagerTabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    }

    @Override
    public void unbind() {
        FolderFragment target = this.target;
        // unbind can run once; a later call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.localToolbar = null;
        target.pagerTabs = null;
        target.viewPager = null;
        target.shadow = null;
    }
}
