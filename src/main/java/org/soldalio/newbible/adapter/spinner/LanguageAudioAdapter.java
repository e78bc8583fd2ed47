package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

/**
 * Spinner of the text-to-speech languages, in SoundLanguageService order, so a position is an
 * index into SoundLanguageService.getLanguageModelList().
 */
public class LanguageAudioAdapter extends SettingsSpinnerAdapter<LanguageModel> {

    private LanguageAudioAdapter(Context context, List<LanguageModel> models) {
        super(context, models);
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

    @Override
    protected void prepareItemView(TextView view, int position) {
        LanguageModel model = getItem(position);
        view.setText(model == null ? "" : model.getTitle());
    }
}
