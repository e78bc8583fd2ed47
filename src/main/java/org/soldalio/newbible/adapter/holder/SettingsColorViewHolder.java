/*
 * Lets the user pick the page-background and text colours separately for day and night modes. The
 * field day records which mode tab is shown; updateState shows that tab's indicator and view and
 * hides the other's. Tapping a tab switches day, announces a colour change for that mode and
 * initializes that mode's two colour pickers from stored values. Each picker callback saves its
 * colour into Settings, and announces the change only while its own mode's tab is selected.
 * updateView and init resync day from the stored mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder extends SettingsChildViewHolder {

    @BindView(R.id.settingsBgColorContainerNight)
    SettingsColorSeekBarView settingsBgColorContainerNight;
    @BindView(R.id.settingsTextColorContainerNight)
    SettingsColorSeekBarView settingsTextColorContainerNight;
    @BindView(R.id.settingsBgColorContainerDay)
    SettingsColorSeekBarView settingsBgColorContainerDay;
    @BindView(R.id.settingsTextColorContainerDay)
    SettingsColorSeekBarView settingsTextColorContainerDay;
    @BindView(R.id.nightContainer)
    View nightContainer;
    @BindView(R.id.dayContainer)
    View dayContainer;
    @BindView(R.id.nightView)
    View nightView;
    @BindView(R.id.dayView)
    View dayView;
    @BindView(R.id.nightIndicator)
    View nightIndicator;
    @BindView(R.id.dayIndicator)
    View dayIndicator;
    @BindView(R.id.nightTitle)
    TextView nightTitle;
    @BindView(R.id.dayTitle)
    TextView dayTitle;

    private Settings settings;
    /**
     * True while the day tab is selected. It starts as the stored mode and changes on tab clicks
     * and in init.
     */
    private boolean day;


    public SettingsColorViewHolder(@NonNull View itemView) {
        super(itemView);
        settings = Settings.getInstance();
        day = settings.isDayMode();
        // Title colours are chosen once, from the mode stored at construction, and are not updated
        // on later binds.
        int res = Settings.getInstance().isDayMode() ? R.color
                .text_secondary : R.color.toolbar_icon_color_n;
        ColorUtil.getInstance().setTextColor(dayTitle, res);
        ColorUtil.getInstance().setTextColor(nightTitle, res);

        // A Handler created here posts to the current thread's looper, so updateState runs again
        // about 80 ms after construction.
        new Handler().postDelayed(this::updateState, 80);

        // The day tab announces the change with true before its pickers are initialized, so
        // listeners hear of the switch even if no colour changes.
        dayContainer.setOnClickListener(v -> {
            day = true;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerDay();
            initBgColorContainerDay();
        });

        nightContainer.setOnClickListener(v -> {
            day = false;
            updateState();
            onSettingsColorChange(day);
            initTextColorContainerNight();
            initBgColorContainerNight();
        });
    }


    @Override
    public void updateView(SettingsBodyItem item) {
        init();
    }

    /**
     * Reads the stored mode again, so a tab picked by click but not saved elsewhere is replaced by
     * the stored mode here. Only the selected mode's pickers are (re)initialized.
     */
    public void init(){
        day = settings.isDayMode();
        updateState();
        if (day) {
            initTextColorContainerDay();
            initBgColorContainerDay();
            //day == true
        } else {
            initTextColorContainerNight();
            initBgColorContainerNight();
            //day == false
        }
    }

    private void initTextColorContainerDay() {
        settingsTextColorContainerDay.setTitle(R.string.settings_label_text_color);
        // The picker gets a default colour, the stored day text colour and the colour resource
        // set. Its callback persists each pick immediately.
        settingsTextColorContainerDay.init(ColorUtil.getDefaultColorSeekBarTextDay(), settings.getTextColorDay(), ColorUtil
                .getSettingsTextColorsDayRes(), color -> {
            settings.setTextColorDay(color);
            settings.save();
            // The check reads day when the callback fires, not when it was created, so day colours
            // set while the night tab is active are saved but not announced.
            if(day) {
                onSettingsColorChange(true);
            }
        });
    }

    private void initBgColorContainerDay() {
        settingsBgColorContainerDay.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerDay.init(ColorUtil.getDefaultColorSeekBarBgDay(), settings.getPageBgColorDay(), ColorUtil
                .getSettingsBgColorsDayRes(), color -> {
            settings.setPageBgColorDay(color);
            settings.save();
            if(day) {
                onSettingsColorChange(true);
            }
        });
    }

    private void initTextColorContainerNight() {
        settingsTextColorContainerNight.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerNight.init(ColorUtil.getDefaultColorSeekBarTextNight(), settings.getTextColorNight(), ColorUtil
                .getSettingsTextColorsNightRes(), color -> {
            settings.setTextColorNight(color);
            settings.save();
            if(!day) {
                onSettingsColorChange(false);
            }
        });
    }

    private void initBgColorContainerNight() {
        settingsBgColorContainerNight.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerNight.init(ColorUtil.getDefaultColorSeekBarBgNight(), settings.getPageBgColorNight(), ColorUtil
                .getSettingsBgColorsNightRes(), color -> {
            settings.setPageBgColorNight(color);
            settings.save();
            if(!day){
                onSettingsColorChange(false);
            }
        });
    }

    /**
     * Visibility for the two tabs is always opposite: exactly one indicator/view pair is VISIBLE,
     * and the other pair is GONE.
     */
    private void updateState() {
        dayIndicator.setVisibility(day ? View.VISIBLE : View.GONE);
        dayView.setVisibility(day ? View.VISIBLE : View.GONE);
        nightIndicator.setVisibility(!day ? View.VISIBLE : View.GONE);
        nightView.setVisibility(!day ? View.VISIBLE : View.GONE);
    }
}
