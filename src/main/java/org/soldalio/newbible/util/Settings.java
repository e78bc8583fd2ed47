/*
 * Keeps the app's user preferences in one process-wide object that is loaded from and written to a
 * single private SharedPreferences file. Callers must run init with a Context first. init keeps
 * the context, initialises the BookSettings singleton and calls restore, which fills every
 * persisted field and then restores BookSettings. Most setters change memory only, so a later save
 * is needed to persist them; save writes every persisted field in one commit and then saves
 * BookSettings. While the app mode is BOOK, several getters and setters go to BookSettings instead
 * of this object's own fields, so the same call reads and writes different stored values depending
 * on the mode.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;

public class Settings {

    /**
     * Every key below is stored in this one preferences file. Renaming a key constant leaves any
     * value already stored under the old name unread, and restore then falls back to the default.
     */
    private static final String SHARED_PREFERENCE = "Settings_preference";

    private static final String APP_MODE = "appMode";
    private static final String DAY_MODE = "dayMode";
    private static final String LAST_PAGE = "lastPage";
    private static final String FAVORITES_BOOK_LIST = "favoritesBookList";
    private static final String LAST_FOLDER = "lastFolder";
    private static final String SETTINGS_FONT_TYPE = "settingsFontType";
    private static final String SETTINGS_FONT_SIZE = "settingsFontSize";
    private static final String SETTINGS_LINE_SPACING = "settingsLineSpacing";
    private static final String SETTINGS_TEXT_COLOR_DAY = "settingsTextColorDay";
    private static final String SETTINGS_TEXT_COLOR_NIGHT = "settingsTextColorNight";
    private static final String SETTINGS_BG_COLOR_DAY = "settingsBgColorDay";
    private static final String SETTINGS_BG_COLOR_NIGHT = "settingsBgColorNight";
    private static final String SETTINGS_SCREEN_STAY = "settingsScreenStay";
    private static final String SETTINGS_RED_LETTERS = "settingsRedLetters";
    private static final String SETTINGS_ITALIC_WORDS = "settingsItalicWords";
    private static final String SETTINGS_HIDE_AUDIO = "settingsHideAudio";
    private static final String SOUND_LANGUAGE_ID = "soundLanguageId";
    private static final String SETTINGS_READING_SPEED = "settingsReadingSpeed";
    private static final String SETTINGS_SPEECH_PITCH = "settingsSpeechPitch";
    private static final String COMMON_NOTES_LIST = "commonNotesList";
    private static final String SEARCH_EXACT_PHRASE = "searchExactPhrase";
    private static final String SEARCH_PARTIAL = "searchPartial";
    private static final String NO_ADVERTISING = "noAdvertising";
    private static final String START_APP_COUNT_RATE_US = "startAppCountRateUs";
    private static final String START_APP_COUNT_SHARE = "startAppCountShare";
    private static final String NON_PERSONALIZED_ADS = "nonPersonalizedAds";
    private static final String ANIMATE_CONTENT_TITLE = "animateContentTitle";
    private static final String CONTENT_TYPE_FILTER = "contentTypeFilter";
    private static final String HINT_PAGES_SWIPE = "hintPagesSwipe";
    private static final String NEED_TO_BACK_MODE = "needToBackMode";

    /**
     * These defaults apply only when a key is absent from the file, which is the case until the
     * first successful save.
     */
    private static final int DEFAULT_FONT_SIZE = 17;
    private static final float DEFAULT_LINE_SPACING = 1.05f;
    private static final boolean DEFAULT_SCREEN_STAY = true;
    private static final boolean DEFAULT_RED_LETTERS = true;
    private static final boolean DEFAULT_ITALIC_WORDS = true;
    private static final boolean DEFAULT_HIDE_AUDIO = false;
    private static final float DEFAULT_LANGUAGE_SPEECH_RATE = 1.0f;
    private static final float DEFAULT_SPEECH_PITCH = 1.0f;

    /**
     * These are the thresholds for the two launch counters. The evaluation check turns true once
     * its counter reaches 3, and the share check once its counter reaches 7.
     */
    private static final int COUNT_UP_SHOW_EVALUATION_DIALOG = 3;
    private static final int COUNT_UP_SHOW_SHARE_DIALOG = 7;

    /**
     * This context is set by init and used by both restore and save. Calling save before init
     * dereferences a null context and throws a NullPointerException.
     */
    private Context context;

    /**
     * killProcess, firstLoad and showSplash are read by neither restore nor save, so each process
     * starts with them true. allFavorites and previousAppMode below are also kept in memory only.
     */
    private boolean killProcess = true;
    private boolean firstLoad = true;
    private boolean showSplash = true;
    private AppMode appMode;
    private boolean dayMode;
    private int lastPage;
    private boolean favoritesBookList;
    private long lastFolder;
    private FontTypeface settingsFontType;
    private int settingsFontSize;
    private float settingsLineSpacing;

    private int settingsTextColorDay;
    private int settingsTextColorNight;

    private int settingsBgColorDay;
    private int settingsBgColorNight;

    private boolean settingsScreenStay;
    private boolean settingsRedLetters;
    private boolean settingsItalicWords;
    private boolean settingsHideAudio;
    private boolean commonNotesList;
    /**
     * For both launch counters, -1 means counting is switched off for good. The increment methods
     * ignore negative values, and the show checks need a value of at least the threshold.
     */
    private int startAppCountRateUs;
    private int startAppCountShare;
    private String soundLanguageId;
    private float settingsReadingSpeed;

    private float settingsSpeechPitch;

    private boolean searchExactPhrase;

    private boolean searchPartial;

    private boolean noAdvertising;
    private BookSettings bookSettings;

    private int nonPersonalizedAds;
    private boolean animateContentTitle;

    private ContentTypeFilter contentTypeFilter;

    private boolean allFavorites = false;
    /**
     * This holds the mode to return to after changeAndBackAppMode. It is not persisted, whereas
     * needToBackMode is, so after a restart needToBackMode can be true while this field is null.
     */
    private AppMode previousAppMode;
    private boolean needToBackMode;

    private boolean hintPagesSwipe;

    /**
     * The constructor is private so that getInstance is the only way to obtain an instance.
     */
    private Settings() {
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Call this before any other method. bookSettings must be set and initialised before restore
     * runs, because restore ends by calling bookSettings.restore().
     */
    public void init(Context context) {
        this.context = context;
        bookSettings = BookSettings.getInstance();
        bookSettings.init(context);
        restore();
    }

    /**
     * Enum fields are read back from the constant names that save writes. AppMode.valueOf throws
     * IllegalArgumentException for a stored string that is not an AppMode constant name.
     */
    private void restore() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }

        // On the first run the mode defaults to BOOK, so the mode-routed getters start out reading
        // BookSettings.
        appMode = AppMode.valueOf(sharedPreferences.getString(APP_MODE, AppMode.BOOK.name()));
        dayMode = sharedPreferences.getBoolean(DAY_MODE, true);
        lastPage = sharedPreferences.getInt(LAST_PAGE, 0);
        favoritesBookList = sharedPreferences.getBoolean(FAVORITES_BOOK_LIST, false);
        lastFolder = sharedPreferences.getLong(LAST_FOLDER, 0);
        settingsFontType = FontTypeface.parseValue(sharedPreferences.getString(SETTINGS_FONT_TYPE, ""));
        settingsFontSize = sharedPreferences.getInt(SETTINGS_FONT_SIZE, DEFAULT_FONT_SIZE);
        settingsLineSpacing = sharedPreferences.getFloat(SETTINGS_LINE_SPACING, DEFAULT_LINE_SPACING);
        settingsTextColorDay = sharedPreferences.getInt(SETTINGS_TEXT_COLOR_DAY, ColorUtil.getDefaultColorSeekBarTextDay());
        settingsTextColorNight = sharedPreferences.getInt(SETTINGS_TEXT_COLOR_NIGHT, ColorUtil.getDefaultColorSeekBarTextNight());
        settingsBgColorDay = sharedPreferences.getInt(SETTINGS_BG_COLOR_DAY, ColorUtil.getDefaultColorSeekBarBgDay());
        settingsBgColorNight = sharedPreferences.getInt(SETTINGS_BG_COLOR_NIGHT, ColorUtil.getDefaultColorSeekBarBgNight());
        settingsScreenStay = sharedPreferences.getBoolean(SETTINGS_SCREEN_STAY, DEFAULT_SCREEN_STAY);
        settingsRedLetters = sharedPreferences.getBoolean(SETTINGS_RED_LETTERS, DEFAULT_RED_LETTERS);
        settingsItalicWords = sharedPreferences.getBoolean(SETTINGS_ITALIC_WORDS, DEFAULT_ITALIC_WORDS);
        settingsHideAudio = sharedPreferences.getBoolean(SETTINGS_HIDE_AUDIO, DEFAULT_HIDE_AUDIO);
        // Only the language id is stored; getSoundLanguage resolves it to a LanguageModel on each
        // call.
        soundLanguageId = sharedPreferences.getString(SOUND_LANGUAGE_ID, "");
        settingsReadingSpeed = sharedPreferences.getFloat(SETTINGS_READING_SPEED, DEFAULT_LANGUAGE_SPEECH_RATE);
        settingsSpeechPitch = sharedPreferences.getFloat(SETTINGS_SPEECH_PITCH, DEFAULT_SPEECH_PITCH);
        commonNotesList = sharedPreferences.getBoolean(COMMON_NOTES_LIST, true);
        searchExactPhrase = sharedPreferences.getBoolean(SEARCH_EXACT_PHRASE, false);
        searchPartial = sharedPreferences.getBoolean(SEARCH_PARTIAL, false);
        noAdvertising = sharedPreferences.getBoolean(NO_ADVERTISING, false);
        startAppCountRateUs = sharedPreferences.getInt(START_APP_COUNT_RATE_US, 0);
        startAppCountShare = sharedPreferences.getInt(START_APP_COUNT_SHARE, 0);
        // This value is stored as an int rather than a boolean; its default is 1.
        nonPersonalizedAds = sharedPreferences.getInt(NON_PERSONALIZED_ADS, 1);
        animateContentTitle = sharedPreferences.getBoolean(ANIMATE_CONTENT_TITLE, true);
        contentTypeFilter = ContentTypeFilter.parseValue(sharedPreferences.getString(CONTENT_TYPE_FILTER, ""));
        hintPagesSwipe = sharedPreferences.getBoolean(HINT_PAGES_SWIPE, true);
        needToBackMode = sharedPreferences.getBoolean(NEED_TO_BACK_MODE, false);

        // BookSettings is restored last, after this object's own fields are filled.
        bookSettings.restore();
    }

    /**
     * Writes the in-memory values, including any that setters changed since the last save, and
     * then saves BookSettings. A failure inside the try block, such as calling name() on a null
     * enum field, skips commit, so none of these keys are written, but bookSettings.save() still
     * runs.
     */
    public void save() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            return;
        }

        try {

            editor.putString(APP_MODE, appMode.name());
            editor.putBoolean(DAY_MODE, dayMode);
            editor.putInt(LAST_PAGE, lastPage);
            editor.putBoolean(FAVORITES_BOOK_LIST, favoritesBookList);
            editor.putLong(LAST_FOLDER, lastFolder);
            editor.putString(SETTINGS_FONT_TYPE, settingsFontType.name());
            editor.putInt(SETTINGS_FONT_SIZE, settingsFontSize);
            editor.putFloat(SETTINGS_LINE_SPACING, settingsLineSpacing);
            editor.putInt(SETTINGS_TEXT_COLOR_DAY, settingsTextColorDay);
            editor.putInt(SETTINGS_TEXT_COLOR_NIGHT, settingsTextColorNight);
            editor.putInt(SETTINGS_BG_COLOR_DAY, settingsBgColorDay);
            editor.putInt(SETTINGS_BG_COLOR_NIGHT, settingsBgColorNight);
            editor.putBoolean(SETTINGS_SCREEN_STAY, settingsScreenStay);
            editor.putBoolean(SETTINGS_RED_LETTERS, settingsRedLetters);
            editor.putBoolean(SETTINGS_ITALIC_WORDS, settingsItalicWords);
            editor.putBoolean(SETTINGS_HIDE_AUDIO, settingsHideAudio);
            editor.putString(SOUND_LANGUAGE_ID, soundLanguageId);
            editor.putFloat(SETTINGS_READING_SPEED, settingsReadingSpeed);
            editor.putFloat(SETTINGS_SPEECH_PITCH, settingsSpeechPitch);
            editor.putBoolean(COMMON_NOTES_LIST, commonNotesList);
            editor.putBoolean(SEARCH_EXACT_PHRASE, searchExactPhrase);
            editor.putBoolean(SEARCH_PARTIAL, searchPartial);
            editor.putBoolean(NO_ADVERTISING, noAdvertising);
            editor.putInt(START_APP_COUNT_RATE_US, startAppCountRateUs);
            editor.putInt(START_APP_COUNT_SHARE, startAppCountShare);
            editor.putInt(NON_PERSONALIZED_ADS, nonPersonalizedAds);
            editor.putBoolean(ANIMATE_CONTENT_TITLE, animateContentTitle);
            editor.putString(CONTENT_TYPE_FILTER, contentTypeFilter.name());
            editor.putBoolean(HINT_PAGES_SWIPE, hintPagesSwipe);
            editor.putBoolean(NEED_TO_BACK_MODE, needToBackMode);
            // commit writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor.commit();

        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        bookSettings.save();
    }

    public AppMode getAppMode() {
        return appMode;
    }

    /**
     * isBook is the switch that all the mode-routed getters and setters below use to pick between
     * BookSettings and this object's fields.
     */
    public boolean isBook() {
        return getAppMode() == AppMode.BOOK;
    }

    public boolean isBible() {
        return getAppMode() == AppMode.BIBLE;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * Unlike most setters, this toggles the mode and persists it immediately. Example: dayMode
     * true becomes false and is written to the file at once.
     */
    public void changeDayMode() {
        this.dayMode = !dayMode;
        save();
    }

    /**
     * Always returns this object's own page field, whatever the app mode. getBookLastPage below is
     * its counterpart that always reads BookSettings.
     */
    public int getLastPageBible() {
        return lastPage;
    }

    /**
     * In BOOK mode this returns the current page from BookSettings; otherwise it returns this
     * object's lastPage.
     */
    public int getLastPage() {
        if (isBook()) {
            return bookSettings.getCurrentPage();
        }
        return lastPage;
    }

    public int getBookLastPage() {
        return bookSettings.getCurrentPage();
    }

    /**
     * In BOOK mode only BookSettings changes, and this object's lastPage keeps its old value.
     * Nothing is saved here.
     */
    public void setLastPage(int lastPage) {
        if (isBook()) {
            bookSettings.setCurrentPage(lastPage);
        } else {
            this.lastPage = lastPage;
        }
    }

    public boolean isFavoritesBookList() {
        return favoritesBookList;
    }

    public void setFavoritesBookList(boolean favoritesBookList) {
        this.favoritesBookList = favoritesBookList;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolder) {
        this.lastFolder = lastFolder;
    }

    /**
     * Font type, font size and line spacing are each kept separately for the two modes:
     * BookSettings holds the BOOK values and these fields hold the BIBLE values.
     */
    public FontTypeface getSettingsFontType() {
        if (isBook()) {
            return bookSettings.getFontType();
        }
        return settingsFontType;
    }

    public void setSettingsFontType(FontTypeface settingsFontType) {
        if (isBook()) {
            bookSettings.setFontType(settingsFontType);
        } else {
            this.settingsFontType = settingsFontType;
        }
    }

    public int getSettingsFontSize() {
        if (isBook()) {
            return bookSettings.getTextSize();
        }
        return settingsFontSize;
    }

    public void setSettingsFontSize(int settingsFontSize) {
        if (isBook()) {
            bookSettings.setTextSize(settingsFontSize);
        } else {
            this.settingsFontSize = settingsFontSize;
        }
    }

    public float getSettingsLineSpacing() {
        if (isBook()) {
            return bookSettings.getSpacing();
        }
        return settingsLineSpacing;
    }

    public void setSettingsLineSpacing(float settingsLineSpacing) {
        if (isBook()) {
            bookSettings.setSpacing(settingsLineSpacing);
        } else {
            this.settingsLineSpacing = settingsLineSpacing;
        }
    }

    /**
     * Colours are not routed by app mode; only dayMode decides between the day and night values.
     */
    public int getTextColor() {
        return isDayMode() ? getTextColorDay() : getTextColorNight();
    }

    public int getTextColorDay() {
        return settingsTextColorDay;
    }

    public int getTextColorNight() {
        return settingsTextColorNight;
    }

    public int getPageBgColor() {
        return isDayMode() ? getPageBgColorDay() : getPageBgColorNight();
    }

    public int getPageBgColorDay() {
        return settingsBgColorDay;
    }

    public int getPageBgColorNight() {
        return settingsBgColorNight;
    }

    public void setTextColorDay(int settingsTextColorDay) {
        this.settingsTextColorDay = settingsTextColorDay;
    }

    public void setTextColorNight(int settingsTextColorNight) {
        this.settingsTextColorNight = settingsTextColorNight;
    }

    public void setPageBgColorDay(int settingsPageBgColorDay) {
        this.settingsBgColorDay = settingsPageBgColorDay;
    }

    public void setPageBgColorNight(int settingsPageBgColorNight) {
        this.settingsBgColorNight = settingsPageBgColorNight;
    }

    public boolean isSettingsScreenStay() {
        return settingsScreenStay;
    }

    public void setSettingsScreenStay(boolean settingsScreenStay) {
        this.settingsScreenStay = settingsScreenStay;
    }

    public boolean isSettingsRedLetters() {
        return settingsRedLetters;
    }

    public void setSettingsRedLetters(boolean settingsRedLetters) {
        this.settingsRedLetters = settingsRedLetters;
    }

    public boolean isSettingsItalicWords() {
        return settingsItalicWords;
    }

    public void setSettingsItalicWords(boolean settingsItalicWords) {
        this.settingsItalicWords = settingsItalicWords;
    }

    public boolean isSettingsHideAudio() {
        return settingsHideAudio;
    }

    public void setSettingsHideAudio(boolean settingsHideAudio) {
        this.settingsHideAudio = settingsHideAudio;
    }

    public LanguageModel getSoundLanguage() {
        return SoundLanguageService.getInstance().getLanguageModel(soundLanguageId);
    }

    /**
     * Stores only the id and saves it at once, then calls SoundHelper.updateAudioSettings. Because
     * of this order, the file already holds the new id when SoundHelper is called.
     */
    public void setSoundLanguage(LanguageModel soundLanguage) {
        this.soundLanguageId = soundLanguage.getId();
        save();
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsReadingSpeed() {
        return settingsReadingSpeed;
    }

    /**
     * Speed and pitch changes are passed on to SoundHelper immediately but are written to the file
     * only at the next save.
     */
    public void setSettingsReadingSpeed(float settingsReadingSpeed) {
        this.settingsReadingSpeed = settingsReadingSpeed;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsSpeechPitch() {
        return settingsSpeechPitch;
    }

    public void setSettingsSpeechPitch(float settingsSpeechPitch) {
        this.settingsSpeechPitch = settingsSpeechPitch;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public boolean isCommonNotesList() {
        return commonNotesList;
    }

    public void setCommonNotesList(boolean commonNotesList) {
        this.commonNotesList = commonNotesList;
    }

    /**
     * Both search flags are routed by mode the same way as the font settings.
     */
    public boolean isSearchExactPhrase() {
        if (isBook()) {
            return bookSettings.isBookExactPhrase();
        }
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        if (isBook()) {
            bookSettings.setBookExactPhrase(searchExactPhrase);
        } else {
            this.searchExactPhrase = searchExactPhrase;
        }

    }

    public boolean isSearchPartial() {
        if (isBook()) {
            return bookSettings.isSearchPartial();
        }
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        if (isBook()) {
            bookSettings.setSearchPartial(searchPartial);
        } else {
            this.searchPartial = searchPartial;
        }
    }

    public boolean isNoAdvertising() {
        return noAdvertising;
    }

    public void setNoAdvertising(boolean noAdvertising) {
        this.noAdvertising = noAdvertising;
    }

    public void setKillProcess(boolean killProcess) {
        this.killProcess = killProcess;
    }

    /**
     * Both conditions must hold. Example: starting from 0, after three calls to
     * incStartAppCountRateUs the counter is 3, so this returns true for as long as firstLoad stays
     * true.
     */
    public boolean isShowEvaluationDialog() {
        return startAppCountRateUs >= COUNT_UP_SHOW_EVALUATION_DIALOG && firstLoad;
    }

    /**
     * Counting stops just past the threshold. At 3 it still increments to 4, and from then on the
     * greater-than check holds it at 4. A value of -1 never changes here.
     */
    public void incStartAppCountRateUs() {
        if (startAppCountRateUs < 0) {
            return;
        }
        if (startAppCountRateUs > COUNT_UP_SHOW_EVALUATION_DIALOG) {
            return;
        }
        startAppCountRateUs++;
    }

    /**
     * Setting -1 switches the evaluation check off for good, because increments skip negative
     * values and -1 never reaches 3. The change is saved at once.
     */
    public void clearStartAppCountRateUs() {
        startAppCountRateUs = -1;
        save();
    }

    /**
     * Resets the counter to 0 and saves, so the count starts again from the beginning.
     */
    public void restoreStartAppCountRateUs() {
        startAppCountRateUs = 0;
        save();
    }

    public boolean isShowShareDialog() {
        return startAppCountShare >= COUNT_UP_SHOW_SHARE_DIALOG && firstLoad;
    }

    /**
     * Works like incStartAppCountRateUs with a threshold of 7, so the share counter stops at 8.
     */
    public void incStartAppShareCount() {
        if (startAppCountShare < 0) {
            return;
        }
        if (startAppCountShare > COUNT_UP_SHOW_SHARE_DIALOG) {
            return;
        }
        startAppCountShare++;
    }

    public void clearStartAppShareCount() {
        startAppCountShare = -1;
        save();
    }

    public void restoreStartAppShareCount() {
        startAppCountShare = 0;
        save();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public int getNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    /**
     * Returns the stored int as a decimal string; for example, the default value 1 gives "1".
     */
    public String getNonPersonalizedAdsStr() {
        return Integer.toString(nonPersonalizedAds);
    }

    /**
     * Unlike most setters, this saves immediately.
     */
    public void setNonPersonalizedAds(int nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        save();
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }

    public ContentTypeFilter getContentTypeFilter() {
        return contentTypeFilter;
    }

    public void setContentTypeFilter(ContentTypeFilter contentTypeFilter) {
        this.contentTypeFilter = contentTypeFilter;
    }

    public void setAllFavorites(boolean allFavorites) {
        this.allFavorites = allFavorites;
    }

    public boolean isAllFavorites() {
        return allFavorites;
    }

    public void setFirstVisibleItemPositionBook(int firstVisibleItemPositionBook) {
        bookSettings.setFirstVisibleItemPositionBook(firstVisibleItemPositionBook);
    }

    public float getFirstVisibleLinePositionBook() {
        return bookSettings.getFirstVisibleLinePositionBook();
    }

    public void setFirstVisibleLinePositionBook(float firstVisibleLinePositionBook) {
        bookSettings.setFirstVisibleLinePositionBook(firstVisibleLinePositionBook);
    }

    /**
     * Records the outgoing mode only when the mode actually changes and the recorded mode differs
     * from the current one. Example: the mode is BOOK and the previous mode is null; calling
     * setAppMode(BIBLE) sets previousAppMode to BOOK. Calling setAppMode(BIBLE) again changes
     * nothing.
     */
    public void setAppMode(AppMode appMode) {
        if (previousAppMode != this.appMode && this.appMode != appMode) {
            previousAppMode = this.appMode;
        }
        this.appMode = appMode;
    }

    /**
     * Switches mode, which lets setAppMode record the outgoing mode, marks that a return is
     * pending, and persists the result. Only needToBackMode and appMode reach the file;
     * previousAppMode does not.
     */
    public void changeAndBackAppMode(AppMode appMode) {
        setAppMode(appMode);
        setNeedToBackMode(true);
        save();
    }

    public boolean isNeedToBackMode() {
        return needToBackMode;
    }

    public void setNeedToBackMode(boolean needToBackMode) {
        this.needToBackMode = needToBackMode;
    }

    /**
     * Drops both the recorded return target and the pending flag, then saves.
     */
    public void clearNeedToBackMode() {
        previousAppMode = null;
        setNeedToBackMode(false);
        save();
    }

    public AppMode getPreviousAppMode() {
        return previousAppMode;
    }

    public void clearPreviousAppMode() {
        previousAppMode = null;
    }

    /**
     * Switches back to the mode that setAppMode recorded most recently.
     */
    public void setBackMode() {
        setBackMode(previousAppMode);
    }

    /**
     * setAppMode runs first, because it may record the outgoing mode; clearPreviousAppMode then
     * wipes that record, so after the switch no return target is left. The result is saved.
     */
    public void setBackMode(AppMode appMode) {
        setAppMode(appMode);
        clearPreviousAppMode();
        setNeedToBackMode(false);
        save();
    }

    public void setBookSearchTitle(boolean searchTitle) {
        bookSettings.setSearchTitle(searchTitle);
    }

    public boolean isHintPagesSwipe() {
        return hintPagesSwipe;
    }

    public void setHintPagesSwipe(boolean hintPagesSwipe) {
        this.hintPagesSwipe = hintPagesSwipe;
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen only once, even across threads.
     */
    private static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    /**
     * save stores these constants by name and restore reads them back with valueOf, so renaming a
     * constant makes an already stored value unreadable.
     */
    public enum AppMode {
        BIBLE, BOOK
    }
}
