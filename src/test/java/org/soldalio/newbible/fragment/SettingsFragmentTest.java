/*
 * Robolectric test of the settings screen, plus helpers that read whatever screen the main
 * activity currently shows. The test sets the largest font size and the monospace face and checks
 * that the example text follows at once. It picks a day page colour with a synthetic touch on the
 * colour bar, goes back, and checks that the pages use the new size, face and colour. It then
 * relaunches the app to see the colour kept, and toggles day/night. The helpers return null rather
 * than throw while nothing is shown, so they can sit inside polling conditions.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.soldalio.newbible.TestUtil.shownFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsFragmentTest {

    @Test
    public void fontAndPageColourReachTheExampleAndThePagesAndDayNightSwapsToTheNightColours() {
        MainActivity main = TestUtil.startFromLauncher();
        View settings = TestUtil.openScreenFromDrawer(main, R.id.menuSettingsView).getView();
        RecyclerView sections = settings.findViewById(R.id.recyclerView);
        // The section rows are built asynchronously; rows 0 (font) and 1 (colours) must both exist
        // before they are clicked.
        TestUtil.idleUntil(() -> sections.getChildCount() > 1);
        TextView example = (TextView) ((ViewGroup) settings.findViewById(R.id.exampleContainerLinearLayout)).getChildAt(0);
        // The example's first size and face are the baseline the later changes are compared
        // against.
        float exampleSize = example.getTextSize();
        Typeface exampleFace = example.getTypeface();

        // Font: the largest size and the monospace face.
        sections.getChildAt(0).performClick();
        TestUtil.idleFor(300);
        Spinner font = settings.findViewById(R.id.fontSpinner);
        TestUtil.idleUntil(() -> font.getAdapter() != null);
        SeekBar size = settings.findViewById(R.id.fontSizeSeekBar);
        // The seek bar's maximum gives the largest size, so the new size must be strictly greater
        // than the baseline.
        size.setProgress(size.getMax());
        font.setSelection(FontTypeface.MONOSPACE.ordinal());
        TestUtil.idleFor(300);
        assertTrue(example.getTextSize() > exampleSize);
        Typeface mono = TypefaceUtil.getInstance().getTypeface(FontTypeface.MONOSPACE);
        // This guards that the default face is not already monospace; otherwise the assertSame
        // below would pass with no change at all.
        assertNotSame(exampleFace, mono);
        assertSame(mono, example.getTypeface());

        // Colours: a tap in the middle of the day page colour bar.
        sections.getChildAt(0).performClick();
        TestUtil.idleFor(300);
        sections.getChildAt(1).performClick();
        TestUtil.idleFor(700);
        View pageColour = settings.findViewById(R.id.settingsBgColorContainerDay);
        tap(pageColour.findViewById(R.id.colorSeekBar));
        TestUtil.idleFor(300);
        int picked = ((ColorDrawable) pageColour.findViewById(R.id.colorTextView).getBackground()).getColor();
        // The swatch beside the bar shows the picked colour. It must differ from the default day
        // background, proving the tap changed it.
        assertNotEquals(ColorUtil.getDefaultColorSeekBarBgDay(), picked);

        main.onBackPressed();
        MainActivity first = main;
        // Lambdas need an effectively final local, and main is reassigned below, so it is copied
        // to first. The wait covers both the fragment swap and the page view coming into being.
        TestUtil.idleUntil(() -> !(shownFragment(first) instanceof SettingsFragment) && shownBackground(first) != null
                && shownPageText(first) != null);
        TextView pageText = shownPageText(main);
        // Page text is compared with the example's current size within 0.01, since both are driven
        // by the same setting.
        assertEquals(example.getTextSize(), pageText.getTextSize(), 0.01f);
        assertSame(mono, pageText.getTypeface());
        assertEquals(picked, backgroundOf(shownFragment(main)));

        // Reopened, the app keeps the colour; Day/Night then shows the night colours.
        main.finish();
        // A fresh launch reads the stored settings, so the page background must still be the
        // picked colour.
        main = TestUtil.startFromLauncher();
        assertEquals(picked, backgroundOf(shownFragment(main)));
        TestUtil.clickDrawerItem(main, R.id.menuDayNightView);
        TestUtil.idleFor(1500);
        MainActivity night = main;
        // Integer.valueOf boxes the night default so that equals can be called on it, because
        // shownBackground may still return null.
        TestUtil.idleUntil(() -> Integer.valueOf(ColorUtil.getDefaultColorSeekBarBgNight()).equals(shownBackground(night)));
        TestUtil.idleUntil(() -> shownPageText(night) != null
                && shownPageText(night).getCurrentTextColor() == ColorUtil.getDefaultColorSeekBarTextNight());
        assertFalse(Settings.getInstance().isDayMode());
    }

    /** The shown page's background colour, or null while the container shows no screen yet. */
    private static Integer shownBackground(MainActivity main) {
        // The result is null when there is no fragment, no view yet, or a background that is not a
        // ColorDrawable.
        Fragment fragment = shownFragment(main);
        return fragment == null || fragment.getView() == null || !(fragment.getView().getBackground() instanceof ColorDrawable)
                ? null : backgroundOf(fragment);
    }

    /** The shown page's text, or null while the container shows no page yet. */
    private static TextView shownPageText(MainActivity main) {
        Fragment fragment = shownFragment(main);
        // The page text is looked up by id anywhere under the fragment's view; this is also null
        // when that id is absent.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.item_text);
    }

    private static int backgroundOf(Fragment fragment) {
        // This throws unless the view exists and its background is a ColorDrawable, which is why
        // polling goes through shownBackground instead.
        return ((ColorDrawable) fragment.getView().getBackground()).getColor();
    }

    private static void tap(View view) {
        // A down event and an up event 50 ms later at the view's centre, in its own coordinates,
        // make one tap; on the colour bar it lands at the bar's midpoint.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
