/*
 * A contents-list divider row whose color is chosen once, when the holder is created, from day or
 * night mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public ContentRootDividerViewHolder(final View view) {
        super(view);
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ?
                R.color.content_divider : R.color.divider_n);
    }

    /**
     * There is nothing per item to show, so the divider looks the same at every position.
     */
    @Override
    public void updateView(Object object) {

    }
}
