/*
 * Binds the font settings row: a typeface spinner plus seek bars for text size and line spacing,
 * each writing its choice to the inherited settings, saving, and calling onSettingsChange.
 * updateView builds the spinner adapter inside an Rx chain and wires the spinner only when that
 * chain emits, while it sets up both seek bars straight away and then pushes the stored values
 * into them. Both bars hold an offset from a minimum read from integer resources, so the init
 * methods must fill the min/max fields before setCurrentState turns stored values back into
 * progress.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import io.reactivex.Observable;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsFontViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.fontSpinner)
    Spinner fontSpinner;
    @BindView(R.id.fontSizeTextView)
    TextView fontSizeTextView;
    @BindView(R.id.fontSizeSeekBar)
    SeekBar fontSizeSeekBar;
    @BindView(R.id.lineSpacingTextView)
    TextView lineSpacingTextView;
    @BindView(R.id.lineSpacingSeekBar)
    SeekBar lineSpacingSeekBar;

    @BindViews({R.id.dividerFont, R.id.dividerFontSize, R.id.dividerLineSpacing})
    View[] dividers;

    /**
     * Created by initFont inside the Rx chain and read by initAdaptersComplete and the spinner
     * listener; the chain assigns it before emitting, so it is set by the time the spinner
     * receives it.
     */
    private FontSpinnerAdapter fontSpinnerAdapter;

    /**
     * Font size bounds from integer resources, filled by initFontSizeContainer; the bar runs
     * 0..max-min and the shown size is progress plus the minimum.
     */
    private int minTextSize;
    private int maxTextSize;
    /**
     * Line spacing bounds, kept in resources as hundredths and held here as multipliers, e.g. a
     * resource value of 150 becomes 1.5.
     */
    private float maxSpacing;
    private float minSpacing;

    public SettingsFontViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(SettingsBodyItem model) {
        // Because of defer, FontSpinnerAdapter.create runs only when the chain is subscribed, on
        // whatever scheduler applyNetSchedulers picks, and the spinner is wired when the value
        // arrives; the seek bar setup below does not wait for it.
        initAdaptersObservable()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe((b) -> initAdaptersComplete());
        initFontSizeContainer();
        initLineSpacingContainer();
        // Must follow both init calls: it needs the minimum fields and relies on the already
        // attached listeners to fill the value labels.
        setCurrentState();
        // Label colors follow the day or night mode as read at this moment and are set again on
        // every updateView.
        @ColorRes int textColorRes = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(fontSizeTextView, textColorRes);
        ColorUtil.getInstance().setTextColor(lineSpacingTextView, textColorRes);
        ColorUtil.prepareDividers(dividers);
    }

    private void initAdaptersComplete() {
        fontSpinner.setAdapter(fontSpinnerAdapter);
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSettingsFontType((FontTypeface) fontSpinnerAdapter.getItem(position));
                settings.save();
                onSettingsChange();
            }
        });
        // Selecting by ordinal requires the adapter to list FontTypeface values in enum order.
        fontSpinner.setSelection(settings.getSettingsFontType().ordinal());
    }

    private Observable<Boolean> initAdaptersObservable() {
        return Observable.defer(() ->
                Observable.just(
                        initFont()
                ));
    }

    private boolean initFont() {
        fontSpinnerAdapter = FontSpinnerAdapter.create(getContext());
        return true;
    }

    private void initFontSizeContainer() {
        maxTextSize = getContext().getResources().getInteger(R.integer.max_font_size);
        minTextSize = getContext().getResources().getInteger(R.integer.min_font_size);
        // Progress is an offset from the minimum: if min were 12 and max 30, the bar spans 0..18
        // and progress 6 means size 18.
        fontSizeSeekBar.setMax(maxTextSize - minTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the value within 0..max-min before adding the minimum, so the saved size
                // stays within the resource bounds.
                int clamped = progress > maxTextSize - minTextSize ? maxTextSize - minTextSize : progress;
                clamped = clamped < 0 ? 0 : clamped;
                int fontSize = clamped + minTextSize;
                fontSizeTextView.setText(Integer.toString(fontSize));
                settings.setSettingsFontSize(fontSize);
                settings.save();
                onSettingsChange();
            }
        });
    }

    private void initLineSpacingContainer() {
        // Dividing by 100f keeps the fraction; integer division would cut 125 to 1.
        maxSpacing = getContext().getResources().getInteger(R.integer.max_font_spacing) / 100f;
        minSpacing = getContext().getResources().getInteger(R.integer.min_font_spacing) / 100f;
        // Twenty steps per unit of spacing, each worth 0.05: bounds of 1.00 and 2.00 give a bar of
        // 20 steps.
        lineSpacingSeekBar.setMax((int) ((maxSpacing - minSpacing) * 20));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int maxProgress = (int) ((maxSpacing - minSpacing) * 20);
                int clamped = progress > maxProgress ? maxProgress : progress;
                clamped = clamped < 0 ? 0 : clamped;
                // Progress 7 with a minimum of 1.00 gives 7/20 + 1.00 = 1.35.
                float spacing = clamped / 20f + minSpacing;
                // Formatted with the default locale, so some devices show a comma as the decimal
                // separator.
                lineSpacingTextView.setText(String.format("%.2f",  spacing));
                settings.setSettingsLineSpacing(spacing);
                settings.save();
                onSettingsChange();
            }
        });
    }


    private void setCurrentState() {
        int fontSizeProress = settings.getSettingsFontSize() - minTextSize;
        // A SeekBar calls onProgressChanged only when the value changes, and a fresh bar starts at
        // 0, so stepping to 1 first makes a stored minimum still fire the listener that fills the
        // label; this case saves and notifies twice.
        if (fontSizeProress == 0) {
            fontSizeSeekBar.setProgress(fontSizeProress + 1);
        }
        fontSizeSeekBar.setProgress(fontSizeProress);


        // Rounded to the nearest step: a stored step such as 1.30 comes back a hair under (5.99),
        // which a cast would drop to the step below.
        int spacingProress = Math.round((settings.getSettingsLineSpacing() - minSpacing) * 20);
        // Same step away and back, so the spacing label is filled when the stored spacing equals
        // the minimum.
        if (spacingProress == 0) {
            lineSpacingSeekBar.setProgress(spacingProress + 1);
        }
        lineSpacingSeekBar.setProgress(spacingProress);

    }
}
