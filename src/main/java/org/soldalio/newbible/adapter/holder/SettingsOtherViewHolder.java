/*
 * Binds the other-settings row of three checkboxes: screen stay, red letters and italic words.
 * updateView first styles the dividers and copies the stored values into the boxes, then attaches
 * one listener per box that writes the new value to settings, saves and calls onSettingsChange.
 * The screen stay box also passes its state to PowerManagerService before storing it.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;

public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.screenStayCheckBox)
    AppCompatCheckBox screenStayCheckBox;
    @BindView(R.id.settingsRedLettersContainer)
    View settingsRedLettersContainer;
    @BindView(R.id.redLettersCheckBox)
    AppCompatCheckBox redLettersCheckBox;
    @BindView(R.id.settingsItalicWordsContainer)
    View settingsItalicWordsContainer;
    @BindView(R.id.italicWordsCheckBox)
    AppCompatCheckBox italicWordsCheckBox;

    @BindViews({R.id.dividerScreenStay, R.id.dividerRedLetters, R.id.dividerItalicWords})
    View[] dividers;

    public SettingsOtherViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(SettingsBodyItem model) {
        // State goes in before the listeners are attached, so the first bind neither saves nor
        // notifies; on a later bind the previous listeners are still attached and react to any box
        // whose value changes.
        setCurrentState();
        initRedLetterContainer();
        initItalicWordrContainer();
        initScreenStayContainer();
    }

    private void initRedLetterContainer() {
        redLettersCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsRedLetters(isChecked);
            settings.save();
            onSettingsChange();
        });
    }

    private void initItalicWordrContainer() {
        italicWordsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsItalicWords(isChecked);
            settings.save();
            onSettingsChange();
        });
    }

    private void initScreenStayContainer() {
        screenStayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unlike the other two boxes, this one acts at once through PowerManagerService as
            // well as storing the flag.
            PowerManagerService.getInstance().updateState(isChecked);
            settings.setSettingsScreenStay(isChecked);
            settings.save();
            onSettingsChange();
        });
    }

    private void setCurrentState() {
        ColorUtil.prepareDividers(dividers);

        // Both containers are made visible on every bind whatever the settings hold, so a layout
        // that hides them by default still shows them.
        settingsRedLettersContainer.setVisibility(View.VISIBLE);
        redLettersCheckBox.setChecked(settings.isSettingsRedLetters());

        settingsItalicWordsContainer.setVisibility(View.VISIBLE);
        italicWordsCheckBox.setChecked(settings.isSettingsItalicWords());

        screenStayCheckBox.setChecked(settings.isSettingsScreenStay());
    }
}
