package org.soldalio.newbible.sound;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads verses aloud with the device's text-to-speech engine, one utterance per verse. Normal
 * playback reads a page from a verse rank on and then goes on with the next pages; repeat
 * playback loops over chosen verses of one page. A negative page (the settings preview uses -14)
 * reads one given text once. Each verse start is reported to the SoundPageListener as (page,
 * rank); the end of playback is reported to the page's SoundVerseListener.
 */
public class SoundHelper implements TextToSpeech.OnInitListener {

    private Context context;
    private TextToSpeech textToSpeech;
    private boolean ready;

    private boolean play;
    private boolean repeat;
    private int currentPage = -1;
    private int currentPosition = -1;
    // Raised on every start and stop, so callbacks of an older playback are ignored.
    private int session;
    private List<Verse> verses;
    private int index;
    private SoundInitListener initListener;

    private SoundPageListener soundPageListener;
    private final Map<Integer, SoundVerseListener> verseListeners = new HashMap<>();

    private SoundHelper() {
    }

    public static SoundHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private static class SingletonHelper {
        private static final SoundHelper INSTANCE = new SoundHelper();
    }

    /**
     * Keeps the application context; the speech engine is created on the first play.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void play(int page, int rank, SoundInitListener soundInitListener) {
        start(page, rank, null, false, null, soundInitListener);
    }

    /**
     * Reads text once; used by the settings preview.
     */
    public void play(int page, int rank, String text) {
        start(page, rank, null, false, text, null);
    }

    /**
     * Loops over the verses whose ranks are in selectedSet, or over the verse rank when the set is
     * null or empty. If none of them is a verse of the page, the whole page is looped.
     */
    public void playRepeat(int page, int rank, Set<Integer> selectedSet, SoundInitListener soundInitListener) {
        Set<Integer> ranks = new HashSet<>();
        if (selectedSet != null) {
            ranks.addAll(selectedSet);
        }
        if (ranks.isEmpty()) {
            ranks.add(rank);
        }
        start(page, rank, ranks, true, null, soundInitListener);
    }

    private synchronized void start(int page, int rank, Set<Integer> ranks, boolean repeatMode, String text,
                                    SoundInitListener soundInitListener) {
        if (play && currentPage != page) {
            // The page that was playing gets its buttons reset.
            stopPlayback(true);
        } else {
            stopPlayback(false);
        }
        if (context == null) {
            return;
        }
        play = true;
        repeat = repeatMode;
        currentPage = page;
        currentPosition = rank;
        index = 0;
        verses = null;
        initListener = soundInitListener;
        final int id = ++session;

        context.startService(new Intent(context, SoundService.class));
        EventBus.getDefault().post(new PlaySoundEvent());
        if (initListener != null) {
            initListener.startInitService(page);
        }
        if (textToSpeech == null) {
            ready = false;
            textToSpeech = new TextToSpeech(context, this);
            textToSpeech.setOnUtteranceProgressListener(progressListener);
        }

        if (text != null) {
            verses = Collections.singletonList(new Verse(rank, text));
            speakIfReady();
        } else {
            loadVerses(id, page, rank, ranks);
        }
    }

    private void loadVerses(final int id, final int page, final int fromRank, final Set<Integer> ranks) {
        Observable.fromCallable(() -> readVerses(page, fromRank, ranks))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> onVersesLoaded(id, list),
                        throwable -> onVersesLoaded(id, new ArrayList<>()));
    }

    /**
     * The verses (headings left out) of the page: those with a rank in ranks, or with ranks null
     * those from fromRank on. Texts are read without their HTML markup.
     */
    private List<Verse> readVerses(int page, int fromRank, Set<Integer> ranks) {
        List<Verse> result = new ArrayList<>();
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        if (chapter == null) {
            return result;
        }
        List<Text> texts = TextDataService.getTextListObservable(chapter.getId(), chapter.getNum()).blockingFirst();
        for (Text text : texts) {
            Integer rank = text.getRank();
            boolean isVerse = text.getHead() == null || text.getHead() == 0;
            if (!isVerse || rank == null || text.getText() == null) {
                continue;
            }
            if (ranks != null ? ranks.contains(rank) : rank >= fromRank) {
                result.add(new Verse(rank, SpannedUtil.fromHtml(text.getText()).toString()));
            }
        }
        if (ranks != null && result.isEmpty()) {
            return readVerses(page, 0, null);
        }
        return result;
    }

    private synchronized void onVersesLoaded(int id, List<Verse> list) {
        if (id != session || !play) {
            return;
        }
        verses = list;
        index = 0;
        speakIfReady();
    }

    /**
     * Speaks the verse at index once both the engine and the verses are there. Past the last
     * verse, repeat mode starts over, the preview ends and normal playback moves to the next page.
     */
    private void speakIfReady() {
        if (!play || !ready || verses == null) {
            return;
        }
        if (index < verses.size()) {
            completeInit();
            if (speak(verses.get(index).text, session + ":" + index) == TextToSpeech.ERROR) {
                stopPlayback(true);
            }
            return;
        }
        if (currentPage < 0 || verses.isEmpty() && repeat) {
            stopPlayback(true);
        } else if (repeat) {
            index = 0;
            speakIfReady();
        } else if (currentPage + 1 >= ChapterCache.getInstance().getPageCount()) {
            stopPlayback(true);
        } else {
            notifyPause(currentPage);
            currentPage++;
            verses = null;
            index = 0;
            loadVerses(session, currentPage, 0, null);
        }
    }

    @SuppressWarnings("deprecation")
    private int speak(String text, String utteranceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), utteranceId);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        return textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    @Override
    public synchronized void onInit(int status) {
        if (textToSpeech == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            textToSpeech.shutdown();
            textToSpeech = null;
            stopPlayback(true);
            return;
        }
        ready = true;
        updateAudioSettings();
        speakIfReady();
    }

    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            onVerseStart(utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            onVerseDone(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            onVerseError(utteranceId);
        }
    };

    private boolean isCurrentUtterance(String utteranceId) {
        return play && verses != null && index < verses.size() && (session + ":" + index).equals(utteranceId);
    }

    private synchronized void onVerseStart(String utteranceId) {
        if (!isCurrentUtterance(utteranceId)) {
            return;
        }
        currentPosition = verses.get(index).rank;
        if (currentPage >= 0 && soundPageListener != null) {
            soundPageListener.onNextSoundPage(currentPage, currentPosition);
        }
    }

    private synchronized void onVerseDone(String utteranceId) {
        if (!isCurrentUtterance(utteranceId)) {
            return;
        }
        index++;
        speakIfReady();
    }

    private synchronized void onVerseError(String utteranceId) {
        if (!isCurrentUtterance(utteranceId)) {
            return;
        }
        stopPlayback(true);
    }

    public void pause() {
        pause(true);
    }

    /**
     * Stops reading; with notify the playing page's SoundVerseListener is told. The page and
     * verse stay available through getCurrentPage and getCurrentPosition.
     */
    public synchronized void pause(boolean notify) {
        if (!play) {
            return;
        }
        stopPlayback(notify);
    }

    /**
     * Called when the page's view goes away: stops that page's playback without notifying it and
     * forgets its SoundVerseListener.
     */
    public synchronized void stop(int page) {
        if (play && currentPage == page) {
            stopPlayback(false);
        }
        verseListeners.remove(page);
    }

    private void stopPlayback(boolean notify) {
        boolean wasPlaying = play;
        play = false;
        repeat = false;
        session++;
        verses = null;
        index = 0;
        if (textToSpeech != null && ready) {
            textToSpeech.stop();
        }
        completeInit();
        if (notify && wasPlaying) {
            notifyPause(currentPage);
        }
    }

    private void completeInit() {
        if (initListener == null) {
            return;
        }
        SoundInitListener listener = initListener;
        initListener = null;
        listener.completeInitService(currentPage);
    }

    private void notifyPause(int page) {
        SoundVerseListener listener = verseListeners.get(page);
        if (listener != null) {
            listener.onPauseSound(page);
        }
    }

    /**
     * Applies the speech rate, pitch and language from Settings to the engine, if it is running.
     * Takes effect from the next verse.
     */
    public synchronized void updateAudioSettings() {
        if (textToSpeech == null || !ready) {
            return;
        }
        Settings settings = Settings.getInstance();
        textToSpeech.setSpeechRate(settings.getSettingsReadingSpeed());
        textToSpeech.setPitch(settings.getSettingsSpeechPitch());
        LanguageModel language = settings.getSoundLanguage();
        if (language != null) {
            textToSpeech.setLanguage(new Locale(language.getId(), language.getCountry()));
        }
    }

    /**
     * True while anything is read aloud, in either mode.
     */
    public synchronized boolean isPlay() {
        return play;
    }

    public synchronized boolean isPlayRepeat() {
        return play && repeat;
    }

    /**
     * True while the page plays in normal mode. The rank is not compared: the buttons follow the
     * verse being read through setRank, and selecting another verse pauses playback first.
     */
    public synchronized boolean isPlayItem(int page, int rank) {
        return play && !repeat && currentPage == page;
    }

    /**
     * True while the page plays in repeat mode; the rank is not compared, as in isPlayItem.
     */
    public synchronized boolean isPlayRepeatItem(int page, int rank) {
        return play && repeat && currentPage == page;
    }

    /**
     * The page played last, -1 before any playback.
     */
    public synchronized int getCurrentPage() {
        return currentPage;
    }

    /**
     * The rank of the verse read last.
     */
    public synchronized int getCurrentPosition() {
        return currentPosition;
    }

    public synchronized void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    public synchronized void addSoundVerseListener(int page, SoundVerseListener soundVerseListener) {
        verseListeners.put(page, soundVerseListener);
    }

    public synchronized void clearSoundVerseListener(int page) {
        verseListeners.remove(page);
    }

    private static class Verse {
        private final int rank;
        private final String text;

        private Verse(int rank, String text) {
            this.rank = rank;
            this.text = text;
        }
    }
}
