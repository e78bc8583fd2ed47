/*
 * Hosts the statistics screen: a local toolbar and tabs above a ViewPager whose pages come from
 * StatisticsPageFragmentAdapter. initActions hides the shared toolbar, switches the navigation
 * handler to overlap mode and binds the local toolbar, then attaches the pager adapter 300 ms
 * later.
 */
package org.soldalio.newbible.fragment;

import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.pager.StatisticsPageFragmentAdapter;
import org.soldalio.newbible.util.Settings;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.localToolbar)
    Toolbar localToolbar;
    @BindView(R.id.pagerTabs)
    TabLayout pagerTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initActions() {
        mToolbar.setVisibility(View.GONE);

        // The selected tab colour follows day or night mode; unselected tabs always use the
        // inactive colour.
        int iconColor = Settings.getInstance().isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        pagerTabs.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.statistics_tab_inactive), ContextCompat.getColor(getActivity(), iconColor));
        setToolbarShadowVisibility(false);

        localToolbar.setTitle(R.string.statistics_title);

        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mNavigationHandler.bindCustomToolbar(localToolbar);
        updateToolbarState(localToolbar);

        headerContainer.setBackgroundResource(settings.isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n);

        // The delayed setup is only scheduled while attached, and initAdapter checks for an
        // activity again because it runs later.
        if (!isAdded()) {
            return;
        }

        new Handler().postDelayed(this::initAdapter, 300);
    }

    private void initAdapter() {
        if (getActivity() == null) {
            return;
        }

        StatisticsPageFragmentAdapter fragmentAdapter = new StatisticsPageFragmentAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(fragmentAdapter);
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // Tabs are built from the adapter, so this must come after setAdapter.
        pagerTabs.setupWithViewPager(viewPager);
    }
}
