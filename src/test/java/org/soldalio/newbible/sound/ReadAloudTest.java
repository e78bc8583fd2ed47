/*
 * Drives reading aloud through the SoundHelper singleton and Robolectric's TextToSpeech shadow.
 * Verses are selected on a Bible chapter page, or the preview is played from the audio settings.
 * startEngine wraps the app's utterance listener so that each utterance completes one second
 * later, and only then does the next verse follow. releaseEngine runs before and after each test
 * so that each test sees a speech engine made by its own app.
 */
package org.soldalio.newbible.sound;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.SettingsFragment;

import java.util.Arrays;
import java.util.Locale;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadAloudTest {

    /**
     * The spoken list is compared with these exactly, so they must equal the app's text for
     * Genesis 1:1–4 and 2:1.
     */
    private static final String GEN1_1 = "At the start God made the sky above and the land below.";
    private static final String GEN1_2 = "The land was empty and dark, and the Spirit of God hovered over the deep water.";
    private static final String GEN1_3 = "God spoke, and light shone out where the dark had been.";
    private static final String GEN1_4 = "He saw that the light was good, and he set it apart from the dark.";
    private static final String GEN2_1 = "So the sky and the land were finished, with all that fills them.";

    /**
     * openBible or the settings test sets this, and the helpers read from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        releaseEngine();
    }

    @After
    public void tearDown() {
        releaseEngine();
    }

    /** SoundHelper outlives each test's app: drop the speech engine an earlier app made. */
    private static void releaseEngine() {
        SoundHelper.getInstance().pause(false);
        // With the field null, SoundHelper has to make a new engine. ShadowTextToSpeech's last
        // instance is then this test's engine.
        ReflectionHelpers.setField(SoundHelper.getInstance(), "textToSpeech", null);
    }

    @Test
    public void playReadsVerseByVerseIntoTheNextChapterUntilPaused() {
        View page = openBible();
        verseRow(page, 1).performClick();
        // The engine is made by the play tap, so startEngine can only run after it.
        page.findViewById(R.id.soundPlayView).performClick();
        TextToSpeech tts = startEngine();

        // Five utterances are the four verses of chapter 1 and the first of chapter 2, which shows
        // that play crosses into the next chapter. At one second each, this takes about five
        // seconds of idle time.
        TestUtil.idleUntil(() -> shadowOf(tts).getSpokenTextList().size() >= 5);
        assertEquals(Arrays.asList(GEN1_1, GEN1_2, GEN1_3, GEN1_4, GEN2_1), shadowOf(tts).getSpokenTextList().subList(0, 5));
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        TestUtil.idleUntil(() -> title.getText().toString().equals("Genesis 2"));

        // Tapping play again, on the page now shown, pauses playback.
        TestUtil.shownChapterPage(main).findViewById(R.id.soundPlayView).performClick();
        int spoken = shadowOf(tts).getSpokenTextList().size();
        TestUtil.idleFor(3000);
        // At one second per verse, three seconds of continued play would add about three
        // utterances. An unchanged count means playback stopped.
        assertEquals(spoken, shadowOf(tts).getSpokenTextList().size());
        assertFalse(SoundHelper.getInstance().isPlay());
    }

    @Test
    public void repeatReadsTheTwoSelectedVersesAgain() {
        View page = openBible();
        verseRow(page, 2).performClick();
        // Verses 2 and 3 are selected, so repeat loops over just those two.
        verseRow(page, 3).performClick();
        page.findViewById(R.id.soundRepeatView).performClick();
        TextToSpeech tts = startEngine();

        TestUtil.idleUntil(() -> shadowOf(tts).getSpokenTextList().size() >= 4);
        // This second tap on repeat stops the loop, after which the first four utterances are
        // checked.
        page.findViewById(R.id.soundRepeatView).performClick();
        assertEquals(Arrays.asList(GEN1_2, GEN1_3, GEN1_2, GEN1_3), shadowOf(tts).getSpokenTextList().subList(0, 4));
    }

    @Test
    public void theSettingsPreviewSpeaksWithTheLanguageRateAndPitchChosenEarlier() {
        main = TestUtil.startFromLauncher();
        View settings = openAudioSettings();
        ((SeekBar) settings.findViewById(R.id.readingSpeedSeekBar)).setProgress(8);
        ((SeekBar) settings.findViewById(R.id.speechPitchSeekBar)).setProgress(0);
        ((Spinner) settings.findViewById(R.id.languageAudioSpinner)).setSelection(1);
        TestUtil.idleFor(300);
        // The choices are read back only after leaving settings and opening them again.
        main.onBackPressed();
        TestUtil.idleUntil(() -> !(TestUtil.shownFragment(main) instanceof SettingsFragment));

        // Shown again, the section keeps what was chosen (1.3, 0.5, Deutsch).
        settings = openAudioSettings();
        settings.findViewById(R.id.soundPlayView).performClick();
        TextToSpeech tts = startEngine();
        TestUtil.idleFor(500);

        // The preview speaks Genesis 1:1 and 1:2 as a single utterance, each verse preceded by a
        // space.
        assertEquals(" " + GEN1_1 + " " + GEN1_2, shadowOf(tts).getLastSpokenText());
        // setSpeechRate/setPitch keep percentages in the engine's parameters.
        android.os.Bundle params = ReflectionHelpers.getField(tts, "mParams");
        // The rate of 1.3 is stored as 130 and the pitch of 0.5 as 50.
        assertEquals(130, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(Locale.GERMANY, shadowOf(tts).getCurrentLanguage());
    }

    private View openAudioSettings() {
        TestUtil.clickDrawerItem(main, R.id.menuSettingsView);
        TestUtil.idleFor(2000);
        View settings = TestUtil.shownFragment(main).getView();
        ((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        TestUtil.idleFor(500);
        return settings;
    }

    private View openBible() {
        main = TestUtil.startFromLauncher();
        TestUtil.clickDrawerItem(main, R.id.menuToBibleView);
        TestUtil.idleFor(2000);
        // The idle loop waits until a chapter page exists and shows the text of Genesis 1:1.
        TestUtil.idleUntil(() -> TestUtil.shownChapterPage(main) != null
                && TestUtil.shownTexts(TestUtil.shownChapterPage(main)).toString().contains(GEN1_1));
        return TestUtil.shownChapterPage(main);
    }

    /** A tap on the row of the verse (row 0 is the chapter heading). */
    private static View verseRow(View page, int verse) {
        RecyclerView list = page.findViewById(R.id.pageRecyclerView);
        // getChildAt counts only the attached rows, so this index matches the verse only while the
        // list is unscrolled.
        return list.getChildAt(verse).findViewById(R.id.clickableBgContainer);
    }

    /**
     * The engine Robolectric gives reports each utterance done at once and never finishes its own
     * start; here it starts, and each verse takes a second to speak as on a device.
     */
    private static TextToSpeech startEngine() {
        // This is the most recent engine Robolectric made, which after releaseEngine is
        // SoundHelper's engine for this test.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        UtteranceProgressListener app = shadowOf(tts).getUtteranceProgressListener();
        Handler handler = new Handler(Looper.getMainLooper());
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                app.onStart(utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                // The app hears that an utterance is done only after the main looper idles a
                // further 1000 ms. This spaces out the verses.
                handler.postDelayed(() -> app.onDone(utteranceId), 1000);
            }

            @Override
            public void onError(String utteranceId) {
                app.onError(utteranceId);
            }
        });
        // Init is reported after the listener swap, so the first utterance already goes through
        // the wrapper.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }
}
