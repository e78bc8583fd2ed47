package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * Spinner of the font choices, in FontTypeface order, so a position is the enum ordinal. Each
 * entry is drawn in its own typeface once the fonts are loaded.
 */
public class FontSpinnerAdapter extends ArrayAdapter<FontTypeface> {

    private final String[] names;

    private FontSpinnerAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_spinner_item, FontTypeface.values());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.names = names;
    }

    /**
     * Labels come from R.array.font_typeface_names, one per FontTypeface constant.
     */
    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, context.getResources().getStringArray(R.array.font_typeface_names));
    }

    /**
     * The closed spinner uses the settings value colour of the current day/night mode.
     */
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        prepareItemView(view, position);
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

    private void prepareItemView(TextView view, int position) {
        FontTypeface fontTypeface = getItem(position);
        if (position < names.length) {
            view.setText(names[position]);
        }
        // Null while TypefaceUtil is still loading; the default typeface stays then.
        Typeface typeface = TypefaceUtil.getInstance().getTypeface(fontTypeface);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
