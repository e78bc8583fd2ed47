/*
 * Provides three statistics pages titled for overall progress, Old Testament and New Testament,
 * each a StatisticsPageFragment marked as a sub-fragment. The titles are looked up through the
 * context held since construction.
 */
package org.soldalio.newbible.adapter.pager;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.fragment.StatisticsPageFragment;

public class StatisticsPageFragmentAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public StatisticsPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return context.getString(R.string.statistics_my_progress);
            case 1:
                return context.getString(R.string.statistics_old_testament);
            case 2:
                return context.getString(R.string.statistics_new_testament);
        }
        // Positions outside 0 to 2 get an empty title.
        return "";
    }

    @Override
    public StatisticsPageFragment getItem(int position) {
        StatisticsPageFragment fragment = new StatisticsPageFragment();
        fragment.setSubFragment(true);
        // Position maps to chapter mode: 0 gives mode 0, 1 gives mode 1, and 2 or any higher
        // position gives mode 2.
        int chapterMode = 0;
        if (position > 1){
            chapterMode = 2;
        }else if (position == 1){
            chapterMode = 1;
        }
        fragment.setChapterMode(chapterMode);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
