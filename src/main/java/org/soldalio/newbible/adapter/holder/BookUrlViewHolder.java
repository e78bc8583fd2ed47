/*
 * Shows one Text item as its position marker followed by its text, parsed together as HTML and
 * colored for day or night mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;

public class BookUrlViewHolder  extends BaseRecyclerViewAdapter.BaseViewHolder {


    @BindView(R.id.textTextView)
    TextView textTextView;

    public BookUrlViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(Object object) {
        // A null item leaves the recycled row showing whatever it held before.
        if (object == null) {
            return;
        }
        Text text = (Text) object;

        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        // colorPrimary is passed for the marker; one space joins it to the text, and the whole
        // string is then parsed as HTML.
        String htmlText = SpannedUtil.prepareTextPositionText(text.getPosition(),
                itemView.getContext(), R.color.colorPrimary) + " " + text.getText();
        SpannableString spanned = SpannedUtil.fromHtml(htmlText);
        int textColorId = Settings.getInstance().isDayMode() ? R.color.text_page : R.color.text_page_n;
        // Set after prepareSettingsText, so this day or night color replaces any base text color
        // that call may apply.
        textTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), textColorId));
        textTextView.setText(spanned);
    }

}
