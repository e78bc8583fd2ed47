/*
 * Empty defaults for the three ViewPager page-change callbacks, so a subclass can react to only
 * one of them, such as page selection.
 */
package org.soldalio.newbible.view.impl;

import android.support.v4.view.ViewPager;

public abstract class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

}
