/*
 * Holder for a divider row in a folder list. It paints the divider line with a day or night color
 * once, when the holder is created, and binding data changes nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public FolderDividerViewHolder(View itemView) {
        super(itemView);

        int colorRes = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /**
     * Divider rows carry no data, so the item is ignored.
     */
    @Override
    public void updateView(Object item) {

    }
}
