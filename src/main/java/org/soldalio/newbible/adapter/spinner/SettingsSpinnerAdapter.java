/*
 * Base adapter for settings spinners: ArrayAdapter inflates or recycles rows from the platform
 * spinner layouts, then each closed view and each drop-down row goes to the subclass's
 * prepareItemView for its label, and only the closed view is then recoloured from the day/night
 * mode in Settings.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A settings spinner: plain spinner rows that a subclass labels; the closed spinner uses the
 * settings value colour of the current day/night mode.
 */
abstract class SettingsSpinnerAdapter<T> extends ArrayAdapter<T> {

    SettingsSpinnerAdapter(Context context, List<T> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // ArrayAdapter first fills the row with the item's toString() text; prepareItemView then
        // overwrites it.
        TextView view = (TextView) super.getView(position, convertView, parent);
        prepareItemView(view, position);
        // Applied on every call after labelling, so a recycled view also follows a change of
        // day/night mode.
        ColorUtil.getInstance().setTextColor(view, Settings.getInstance().isDayMode()
                ? R.color.settings_value : R.color.settings_value_n);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        prepareItemView(view, position);
        return view;
    }

    protected abstract void prepareItemView(TextView view, int position);
}
