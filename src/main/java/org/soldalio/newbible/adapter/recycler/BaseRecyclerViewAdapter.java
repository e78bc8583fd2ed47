/*
 * Base for the app's RecyclerView adapters: subclasses create holders and return the model for a
 * position, while the base wires item clicks and binding. onCreateViewHolder attaches a click
 * handler that reports the holder's current adapter position to the listener. onBindViewHolder
 * passes getModel's result to the holder's updateView. BaseViewHolder binds views with ButterKnife
 * and can paint a background color from Settings and set text colors. Static helpers attach item
 * decorations that add extra space above the first row or below the last item.
 */
package org.soldalio.newbible.adapter.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class BaseRecyclerViewAdapter<H extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<H> {

    protected OnItemClickListener mOnItemClickListener;

    /**
     * If no listener is given, falls back to getOnItemClickListener; that override runs from this
     * constructor, before subclass fields are assigned, so it must not rely on them.
     */
    public BaseRecyclerViewAdapter(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        if (this.mOnItemClickListener == null){
            this.mOnItemClickListener = getOnItemClickListener();
        }
    }

    protected OnItemClickListener getOnItemClickListener(){
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        H holder = doCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener((v) -> {
            // The position and the listener are read at click time, so a click reports where the
            // item is now and sees a listener set later; clicks while the holder has no position,
            // such as during removal, are dropped.
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                mOnItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        Object model = getModel(position);
        holder.updateView(model);
    }

    /**
     * Its result is passed unchanged to the holder's updateView, which must cast it to the type it
     * expects.
     */
    public abstract Object getModel(int position);
    protected abstract H doCreateViewHolder(ViewGroup parent, int viewType);

    @FunctionalInterface
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected Context mContext;

        public BaseViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Binding happens before prepareBackground so that a getBackgroundView override can
            // return a bound view.
            ButterKnife.bind(this, itemView);
            prepareBackground();
        }

        private void prepareBackground() {
            View view = getBackgroundView();
            if (view == null){
                return;
            }
            // Applied once when the holder is created, not on each bind, so a holder keeps the
            // color it was built with.
            view.setBackgroundColor(Settings.getInstance().getPageBgColor());
        }

        public abstract void updateView(Object object);

        protected void prepareSettingsTextViewsColor(TextView... textViews){
            prepareSettingsTextColor(textViews);
        }

        protected void prepareSettingsTextColor(TextView[] textViews) {
            // A null array is ignored; each element goes through the single-view overload, which
            // subclasses can override.
            if (textViews == null){
                return;
            }
            for (int i = 0; i < textViews.length; i++){
                prepareSettingsTextColor(textViews[i]);
            }
        }

        protected void prepareSettingsTextColor(TextView textView) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }

        /**
         * Returning null, the default, leaves the background unchanged.
         */
        protected View getBackgroundView() {
            return null;
        }
    }

    public static ActionTopSpaceDecoration addTopSpaceDecoration(RecyclerView mRecyclerView, int space) {
        ActionTopSpaceDecoration decoration = new ActionTopSpaceDecoration(space);
        mRecyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public static ActionTopSpaceDecoration addTopSpaceDecoration(RecyclerView mRecyclerView, int space, int spanCount) {
        ActionTopSpaceDecoration decoration = new ActionTopSpaceDecoration(space, spanCount);
        mRecyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * Attaches the same decoration type as addButtonSpaceDecoration.
     */
    public static ActionButtonSpaceDecoration addBottomSpaceDecoration(RecyclerView mRecyclerView, int bottomSpace) {
        ActionButtonSpaceDecoration decoration = new ActionButtonSpaceDecoration(bottomSpace);
        mRecyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public static class ActionButtonSpaceDecoration extends RecyclerView.ItemDecoration {
        protected int mBottomSpace;

        public ActionButtonSpaceDecoration(int mBottomSpace) {
            this.mBottomSpace = mBottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final int pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION){
                return;
            }
            int size = state.getItemCount();
            // Only the last item by adapter count gets the extra space; e.g. with 5 items,
            // position 4.
            if (pos == size - 1){
                outRect.bottom += mBottomSpace;
            }
        }
    }

    public static ActionButtonSpaceDecoration addButtonSpaceDecoration(RecyclerView mRecyclerView, int mBottomSpace) {
        ActionButtonSpaceDecoration decoration = new ActionButtonSpaceDecoration(mBottomSpace);
        mRecyclerView.addItemDecoration(decoration);
        return decoration;
    }

    public static class ActionTopSpaceDecoration extends RecyclerView.ItemDecoration {
        protected int mTopSpace;
        /**
         * At 0, the default, only position 0 gets top space.
         */
        private int spanCount = 0;

        public ActionTopSpaceDecoration(int mBottomSpace) {
            this.mTopSpace = mBottomSpace;
        }

        public ActionTopSpaceDecoration(int mBottomSpace, int spanCount) {
            this.mTopSpace = mBottomSpace;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final int pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION){
                return;
            }
            // With spanCount 3, positions 0, 1 and 2 get the top space and position 3 does not.
            if (pos == 0){
                outRect.top += mTopSpace;
                return;
            }else if (pos < spanCount){
                // Every item of the first row in a grid
                outRect.top += mTopSpace;
            }
        }
    }

}
