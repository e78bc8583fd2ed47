/*
 * Runs the real launch path through TestUtil, waits on the paused main looper until the toolbar
 * title and the pager both show text, then prints and renders what it finds; with the looper
 * paused, main-thread work runs only while TestUtil idles it.
 */
package org.soldalio.newbible;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.soldalio.newbible.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

/**
 * Starts the app under Robolectric from its launcher activity and shows what the main screen
 * shows: prints the toolbar title and the first lines of text, and saves the window as
 * target/start-screen.png. Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = TestUtil.startFromLauncher();
        TextView title = main.findViewById(R.id.toolbar).findViewById(R.id.toolbarTitle);
        // Both parts fill in after the first page loads, so the wait covers either one arriving
        // last.
        TestUtil.idleUntil(() -> title.getText().length() > 0
                && !TestUtil.shownTexts(main.findViewById(R.id.pagesViewPager)).isEmpty());

        System.out.println("Toolbar title: " + title.getText());
        List<String> texts = TestUtil.shownTexts(main.findViewById(R.id.pagesViewPager));
        String text = String.join("\n", texts).trim();
        String[] lines = text.split("\n");
        System.out.println("On the screen:");
        int shown = 0;
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // At most eight non-empty lines print, each cut to 160 characters: a 200-character
            // verse prints its first 160 and then "...".
            System.out.println("  " + (line.length() > 160 ? line.substring(0, 160) + "..." : line));
            if (++shown == 8) {
                break;
            }
        }

        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getPath() + " (" + window.getWidth() + "x" + window.getHeight() + ")");
    }
}
