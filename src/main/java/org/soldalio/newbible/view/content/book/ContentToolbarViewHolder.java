/*
 * Binds the contents toolbar, sends taps on the back view to ToolbarListener.onBackClick, and
 * applies the current theme's toolbar background, icon mode and title colour once, at
 * construction.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;

class ContentToolbarViewHolder {
    @BindView(R.id.headerContainer) RelativeLayout headerContainer;
    @BindView(R.id.backView) View backView;
    @BindView(R.id.toolbarTitle) TextView toolbarTitle;

    public ContentToolbarViewHolder(View rootView, ToolbarListener listener) {
        ButterKnife.bind(this, rootView);

        // The listener is captured by the click handler, so the back view keeps calling the same
        // listener for as long as the view exists.
        backView.setOnClickListener(view -> listener.onBackClick());
        headerContainer.setBackgroundResource(ColorUtil.getToolBarBackgroundResource());

        ColorUtil.getInstance().prepareIconMode(headerContainer);
        ColorUtil.getInstance().setTextColor(toolbarTitle);

    }
}
