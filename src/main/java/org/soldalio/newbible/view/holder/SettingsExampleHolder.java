/*
 * Shows a two-verse preview on the settings screen and an audio button that reads those verses.
 * Texts come from SettingsCache or, when the cache is empty, from the first two rows queried
 * asynchronously through TextDBService. initTextView then builds one MarkerTextView per verse and
 * passes the plain text to SettingsSoundButtonHolder. Day/night changes go through
 * onSettingsChange(boolean), which restyles the views, the sound button and the background. The
 * holder registers itself with SoundHelper under id -14, and onDestroy stops playback under that
 * same id.
 */
package org.soldalio.newbible.view.holder;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements SoundVerseListener {

    @BindView(R.id.exampleContainerLinearLayout)
    LinearLayout exampleContainerLinearLayout;

    @BindView(R.id.settingsSoundButtonContainer)
    View settingsSoundButtonContainer;


    private Settings settings = Settings.getInstance();
    /**
     * Holds one view per shown verse, in textList order, so index i refers to the same verse in
     * both lists.
     */
    private List<MarkerTextView> mTextViews;
    private SettingsSoundButtonHolder settingsSoundButtonHolder;

    private List<Text> textList;

    private View contentView;

    /**
     * Last mode passed to onSettingsChange(boolean); the no-argument overload uses it to style the
     * text.
     */
    private boolean day;

    public SettingsExampleHolder(View view) {
        mTextViews = new ArrayList<>(2);
        ButterKnife.bind(this, view);
        contentView = view;
        initActions();
    }

    private void initActions() {
        initTextView();
        settingsSoundButtonContainer.setVisibility(( settings.isSettingsHideAudio()) ? View.GONE : View.VISIBLE);
    }

    private Context getContext() {
        return this.exampleContainerLinearLayout.getContext();
    }

    private void initTextView() {
        // A cached list is used at once; otherwise the views are built later, when the query
        // completes on the scheduler that RxUtil applies.
        List<Text> textList = SettingsCache.getInstance().getTextList();
        if (textList == null || textList.isEmpty()) {
            DaoServiceFactory.getInstance().getService(TextDBService.class).getFirstTextObservable(2)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(this::initTextView);
        } else {
            initTextView(textList);
        }
    }


    private void initTextView(List<Text> textList) {
        // Registers under -14, the id onDestroy later stops, so onPauseSound can reset the button.
        SoundHelper.getInstance().addSoundVerseListener(-14, this);
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        this.textList = textList;
        // The sound holder's text is cleared before the verses are added, so it holds only the
        // verses added in the loop below.
        settingsSoundButtonHolder.clearText();
        if (textList == null || textList.isEmpty()) {
            return;
        }
        // Reads exactly the first two entries, so the list must hold at least two texts.
        for (int i = 0; i < 2; i++) {
            // Each verse is rendered as its position label, coloured with colorPrimary, then a
            // space, then the verse HTML.
            SpannableString spannableString = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary)
                    + " "
                    + textList.get(i).getText());
            MarkerTextView mTextView = (MarkerTextView) LayoutInflater.from(getContext()).
                    inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
            mTextView.setText(spannableString);
            exampleContainerLinearLayout.addView(mTextView);
            mTextViews.add(mTextView);
            // The sound button gets the verse with HTML markup removed, and without the position
            // prefix.
            settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
        }

        // Applies the current theme only once the views exist; the empty-list return above skips
        // it.
        onSettingsChange(settings.isDayMode());
    }

    /**
     * Requires initTextView(List) to have run, because settingsSoundButtonHolder is created there;
     * until then this call fails.
     */
    public void onSettingsChange() {
        // Any playback is paused before the preview is restyled.
        settingsSoundButtonHolder.pause();
        if (mTextViews == null || mTextViews.isEmpty()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }
        settingsSoundButtonContainer.setVisibility(( settings.isSettingsHideAudio()) ? View.GONE : View.VISIBLE);
        for (int i = 0; i < mTextViews.size(); i++) {
            // The style is applied before the text is set again, and the spannable is rebuilt so
            // the position label comes out fresh.
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);
            SpannableString spannableString = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(), getContext(), R.color.colorPrimary)
                    + " "
                    + textList.get(i).getText());
            mTextViews.get(i).setText(spannableString);
        }
    }

    /**
     * day is stored before the inner call because onSettingsChange() reads the field.
     */
    public void onSettingsChange(boolean day) {
        this.day = day;
        settingsSoundButtonHolder.updateState(day);
        onSettingsChange();
        contentView.setBackgroundColor((day) ? settings.getPageBgColorDay() : settings.getPageBgColorNight());
    }

    @Override
    public void onPauseSound(int index) {
        // The handler posts to the main looper, so the button background is always updated on the
        // UI thread, whatever thread reports the pause.
        new Handler(getContext().getMainLooper()).post(() -> settingsSoundButtonHolder.preparePauseBackground());
    }

    public void onDestroy(){
        SoundHelper.getInstance().stop(-14);
    }
}
