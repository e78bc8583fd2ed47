package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Spinner of the text-to-speech languages, in SoundLanguageService order, so a position is an
 * index into SoundLanguageService.getLanguageModelList().
 */
public class LanguageAudioAdapter extends ArrayAdapter<LanguageModel> {

    private LanguageAudioAdapter(Context context, List<LanguageModel> models) {
        super(context, android.R.layout.simple_spinner_item, models);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Takes a copy of the language list as it is now; it is empty while SoundLanguageService is
     * still loading.
     */
    public static LanguageAudioAdapter getModeAdapter(Context context) {
        List<LanguageModel> models = new ArrayList<>(SoundLanguageService.getInstance().getLanguageModelList());
        return new LanguageAudioAdapter(context, models);
    }

    /**
     * Position of the language stored in Settings. 0 when nothing matches, which is also the
     * language Settings falls back to.
     */
    public int getSettingsPosition() {
        if (getCount() == 0) {
            return 0;
        }
        LanguageModel current = Settings.getInstance().getSoundLanguage();
        if (current == null) {
            return 0;
        }
        for (int i = 0; i < getCount(); i++) {
            LanguageModel model = getItem(i);
            if (model != null && TextUtils.equals(model.getId(), current.getId())) {
                return i;
            }
        }
        return 0;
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
        LanguageModel model = getItem(position);
        view.setText(model == null ? "" : model.getTitle());
    }
}
