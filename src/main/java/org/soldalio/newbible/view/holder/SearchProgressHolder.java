/*
 * Shows or hides a "wait" progress overlay. The constructor finds the title and message views,
 * sets the default title, and colours the background and text from the day-mode setting. The mode
 * is read once here, so a later theme switch does not restyle an existing holder. Callers then
 * toggle visibility and replace the title or message text.
 */
package org.soldalio.newbible.view.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class SearchProgressHolder {

    private View rootView;
    private TextView titleTextView;
    private TextView messageTextView;

    public SearchProgressHolder(View rootView) {
        this.rootView = rootView;
        mapsView(this.rootView);
    }

    /**
     * Runs once from the constructor; updateTitle and updateMessage depend on the two text views
     * found here.
     */
    private void mapsView(View rootView) {
        titleTextView = rootView.findViewById(R.id.titleText);
        messageTextView = rootView.findViewById(R.id.messageText);

        titleTextView.setText(R.string.wait);

        // Day mode uses a drawable background, night mode a plain colour resource; both text views
        // share one resolved colour.
        boolean dayMode = Settings.getInstance().isDayMode();
        rootView.setBackgroundResource((dayMode) ? R.drawable.toolbar_background : R.color.toolbar_color_n);

        int textColorId = (dayMode) ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        int textColor = ContextCompat.getColor(rootView.getContext(), textColorId);
        titleTextView.setTextColor(textColor);
        messageTextView.setTextColor(textColor);

    }

    public void showProgress() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        rootView.setVisibility(View.GONE);
    }

    public void updateTitle(int titleResId) {
        titleTextView.setText(titleResId);
    }

    public void updateMessage(String message) {
        messageTextView.setText(message);
    }

}
