/*
 * A ScrollView whose scrolling can be switched off and held at a vertical position, reporting
 * scroll changes and touch releases to one listener. setEnableScrolling stores both the flag and
 * the position to hold. While scrolling is disabled, touches are refused and any scroll change is
 * undone by jumping back to that position.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PageScrollView extends ScrollView {

    private boolean enableScrolling = true;
    private OnScrollListener mOnScrollListener;
    private boolean mIsTouching;
    private boolean mIsScrolling;
    /**
     * Scroll Y held while scrolling is disabled; it is read only when enableScrolling is false.
     */
    private int lockPositionY;

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    public int getLockPositionY() {
        return lockPositionY;
    }

    public void setEnableScrolling(boolean enableScrolling, int lockPositionY) {
        this.lockPositionY = lockPositionY;
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnableScrolling()) {
            // Returning false leaves the touch unconsumed, so it is not handled by this view.
            return false;
        }
        int action = ev.getAction();
        if (MotionEvent.ACTION_MOVE == action) {
            mIsTouching = true;
            mIsScrolling = true;
        } else if (MotionEvent.ACTION_UP == action) {
            if (mIsTouching && !mIsScrolling && mOnScrollListener != null) {
                mOnScrollListener.onEndScroll(this);
            }
            mIsTouching = false;
        }
        // An exception from ScrollView's own touch handling is logged, and the event is then
        // reported as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!isEnableScrolling()) {
            // Jumps back to the lock position instead of passing the change on, so the listener
            // hears nothing while scrolling is locked.
            setScrollY(lockPositionY);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        mOnScrollListener = scrollListener;
    }

    public interface OnScrollListener {

        void onEndScroll(PageScrollView v);

        void onScrollChanged(PageScrollView who, int l, int t, int oldl, int oldt);
    }
}
