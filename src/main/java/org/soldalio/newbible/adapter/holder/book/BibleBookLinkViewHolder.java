/*
 * Displays a BibleBookUrl as a list row made of an icon and the link's title text.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.book.BibleBookUrl;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class BibleBookLinkViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.iconImageView)
    ImageView iconImageView;
    @BindView(R.id.textTextView)
    TextView textTextView;

    public BibleBookLinkViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object object) {
        // Colors are applied on every bind, before the null check, so a recycled row picks up the
        // current text and icon mode even when it gets no model.
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        ColorUtil.prepareIconModeColor(iconImageView);
        if (object == null) {
            return;
        }
        BibleBookUrl bibleBookUrl = (BibleBookUrl) object;
        // Only the title comes from the model; the icon's image is not set here.
        textTextView.setText(bibleBookUrl.getTitle());
    }
}
