package org.soldalio.newbible.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the chapter pages (fragment_pages, fragment_pages_book). Its callers use only the
 * ViewPager API, so page changes scroll with the ViewPager's own duration.
 */
public class ViewPagerCustomDuration extends ViewPager {

    public ViewPagerCustomDuration(Context context) {
        super(context);
    }

    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
