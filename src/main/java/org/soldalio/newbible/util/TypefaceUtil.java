/*
 * Keeps one process-wide set of font typefaces loaded from assets and hands them out by
 * FontTypeface. initFonts runs the loading work on the io scheduler; that work sets Calligraphy's
 * default font and then fills the map. getTypeface returns null until the loading has finished, or
 * for a key that was never loaded. The no-argument form picks the key from Settings.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.graphics.Typeface;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.FontTypeface;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class TypefaceUtil {

    /**
     * Stays null until the background work assigns it. Each initFonts call replaces it with a new
     * map.
     */
    private EnumMap<FontTypeface, Typeface> typefaceMap;

    private TypefaceUtil() {

    }

    public static TypefaceUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * The result is ignored. Because subscribe is called with no error consumer, any failure while
     * loading assets goes to RxJava's global error handler instead of to the caller.
     */
    public void initFonts(Context context) {
        initFontsObservable(context)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Sets the default Calligraphy font and loads the typefaces for each font type.
     */
    private Observable<Object> initFontsObservable(final Context context) {
        // Emits no items, only completion. Nothing runs until the Observable is subscribed.
        return Observable.create(e -> {

            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );

            // Only these three keys are filled.
            typefaceMap = new EnumMap<FontTypeface, Typeface>(FontTypeface.class);
            typefaceMap.put(FontTypeface.SANS, Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Light.ttf"));
            typefaceMap.put(FontTypeface.SERIF, Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf"));
            typefaceMap.put(FontTypeface.MONOSPACE, Typeface.createFromAsset(context.getAssets(), "fonts/SpaceMono-Regular.ttf"));
            e.onComplete();
        });
    }

    public Typeface getTypeface(FontTypeface typeface) {
        if (typefaceMap != null && typefaceMap.containsKey(typeface)) {
            return typefaceMap.get(typeface);
        }
        return null;
    }

    public Typeface getTypeface() {
        return getTypeface(Settings.getInstance().getSettingsFontType());
    }

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialization makes that
     * creation happen exactly once.
     */
    private static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }
}
