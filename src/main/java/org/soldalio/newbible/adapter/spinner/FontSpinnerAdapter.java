package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Arrays;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * Spinner of the font choices, in FontTypeface order, so a position is the enum ordinal. Each
 * entry is drawn in its own typeface once the fonts are loaded.
 */
public class FontSpinnerAdapter extends SettingsSpinnerAdapter<FontTypeface> {

    private final String[] names;

    private FontSpinnerAdapter(Context context, String[] names) {
        super(context, Arrays.asList(FontTypeface.values()));
        this.names = names;
    }

    /**
     * Labels come from R.array.font_typeface_names, one per FontTypeface constant.
     */
    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, context.getResources().getStringArray(R.array.font_typeface_names));
    }

    @Override
    protected void prepareItemView(TextView view, int position) {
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
