/*
 * Supplies a view pager with a fixed number of BookPageFragment pages, the count being set once in
 * the constructor. Each page is built fresh on demand and learns which page it is only from the
 * "positionPage" integer in its arguments.
 */
package org.soldalio.newbible.adapter.pager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.soldalio.newbible.fragment.book.BookPageFragment;

public class BookPageFragmentAdapter extends FragmentStatePagerAdapter {

    private int count;

    public BookPageFragmentAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public BookPageFragment getItem(int position) {
        BookPageFragment fragment = new BookPageFragment();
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
