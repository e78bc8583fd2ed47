/*
 * Overlay layout that inflates a given panel layout into itself and keeps its vertical position
 * tied to one item of an attached RecyclerView. Each scroll of that list and each size change of
 * this view recompute the offset. In FULL mode the panel is centred on the whole list; otherwise
 * it is centred on the current item's row, or moved above the top when that row is not laid out.
 * Subclasses supply currentPosition through onUpdateItemPosition and set actionMode.
 * clearOnScrollListener detaches the list and drops the listener.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class PanelViewScroller extends RelativeLayout {

    protected int currentPosition;
    private RecyclerView recyclerView;
    protected ActionMode actionMode;
    /**
     * Repositions on every scroll step so the panel follows its row as the list moves.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            updateAndHandlePosition();
        }
    };

    /**
     * Last height reported by onSizeChanged; the row-centred and hidden offsets use it instead of
     * the measured height.
     */
    private int height;

    public PanelViewScroller(Context context) {
        super(context);
    }

    public PanelViewScroller(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelViewScroller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewsToUse(@LayoutRes int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(layoutId, this, true);
        ButterKnife.bind(this, this);
    }

    protected void onUpdateItemPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Does nothing until a RecyclerView is attached.
     */
    protected void updateAndHandlePosition() {
        if (recyclerView == null) {
            return;
        }
        if (actionMode == ActionMode.FULL) {
            // The height difference is divided as an int, e.g. a list of 1000 and a panel of 301
            // give 699 / 2 = 349.
            setY((recyclerView.getMeasuredHeight() - getMeasuredHeight()) / 2);
            return;
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        // The hidden y sits 100 pixels more than the panel's height above the top, e.g. height 200
        // gives -300, so no part of the panel shows.
        float empty_position = (-100 - height);
        // findViewByPosition returns null when the row is scrolled out or not laid out yet.
        if (linearLayoutManager.findViewByPosition(currentPosition) == null) {
            setY(empty_position);
        } else {
            if (actionMode != ActionMode.FULL) {
                int top = linearLayoutManager.findViewByPosition(currentPosition).getTop();
                int bottom = linearLayoutManager.findViewByPosition(currentPosition).getBottom();
                // Centres the panel on the row, e.g. top 400, bottom 600 and height 100 give 400 +
                // (600 - 400 - 100) / 2 = 450.
                float position = top + ((bottom - top - height) / 2f);
                setY(position);
            } else {
                setY(0);
                setX(0);
            }
        }
    }

    /**
     * The cast requires the list's layout manager to be a LinearLayoutManager or a subclass; any
     * other type throws ClassCastException.
     */
    protected LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * Moves the scroll listener from the old list to the new one. Passing the same list returns
     * early so the listener is not added twice, and passing null only detaches.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the new height before repositioning, because the offsets depend on it.
        height = h;
        updateAndHandlePosition();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    /**
     * After this call onScrollListener is null, and the list reference is cleared.
     */
    protected final void clearOnScrollListener() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView = null;
        }
        onScrollListener = null;
    }
}
