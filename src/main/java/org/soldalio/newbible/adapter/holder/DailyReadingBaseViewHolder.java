/*
 * Base for daily-reading rows. It keeps the bound background view plus a position listener and a
 * day index, set by callers and read by subclasses.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;

public abstract class DailyReadingBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

    @BindView(R.id.backgroundView)
    View backgroundView;

    /**
     * Null until setActionListener is called, so subclasses must check it before use.
     */
    protected DailyReadingRecyclerViewAdapter.StartedPositionListener positionListener;
    /**
     * Defaults to 0 if setDayPosition is never called.
     */
    protected int dayPosition;

    public DailyReadingBaseViewHolder(View view) {
        super(view);
    }

    public void setActionListener(DailyReadingRecyclerViewAdapter.StartedPositionListener positionListener) {
            this.positionListener = positionListener;
    }

    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }

    public View getBackgroundView() {
        return backgroundView;
    }
}
