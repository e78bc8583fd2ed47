/*
 * Feeds a view pager a fixed number of PageFragment pages, each created with its index under
 * "positionPage". Saved page state is trimmed before saving and ignored on restore, so after
 * recreation every page is rebuilt by getItem from its index alone.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Arrays;

import org.soldalio.newbible.fragment.PageFragment;

/**
 * Adapter for ViewPager of PageFragment
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {

    private int count;

    public PageFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    /**
     * Trims the saved fragment states to the last few entries
     *
     * @return the trimmed state bundle
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle == null) {
            return bundle;
        }
        Parcelable[] states = bundle.getParcelableArray("states");
        if (states != null) {
            // Keeps the range from three before the end up to, but not including, the last entry;
            // e.g. 10 states keep indexes 7 and 8, and 2 states keep index 0.
            bundle.putParcelableArray("states", Arrays.copyOfRange(states, states.length > 3 ? states.length - 3 : 0, states.length - 1));
        } else {
            // Without a "states" array, the whole saved bundle is replaced by an empty one.
            bundle = new Bundle();
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Saved state is not restored
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("positionPage", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
