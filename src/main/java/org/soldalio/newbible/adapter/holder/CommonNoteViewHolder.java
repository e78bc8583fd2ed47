/*
 * Base for note rows with a background, a title and a text view. Subclasses fill the views, while
 * this class wires a long press to a listener and sets both text colors once.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

public abstract class CommonNoteViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.commonBgView)
    View commonBgView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.textTextView)
    TextView textTextView;


    public CommonNoteViewHolder(View view, LongClickListener longItemClickListener) {
        super(view);
        view.setOnLongClickListener(v->{
            if(longItemClickListener != null){
                // The position may be RecyclerView.NO_POSITION (-1) if the holder is not bound at
                // that moment.
                longItemClickListener.onLongItemClick(getAdapterPosition());
            }
            // Returning false leaves the long press unconsumed, so further long-press handling can
            // still run.
            return false;
        });
        // Relies on the bound fields being set by the time super(view) returns.
        prepareTextColor();
    }

    private void prepareTextColor() {
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    protected View getBackgroundView() {
        return commonBgView;
    }
}
