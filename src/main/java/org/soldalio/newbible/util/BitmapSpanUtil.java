/*
 * Caches the bitmaps that draw colour marks and bookmark or note icons inside text, so each size
 * is decoded and scaled once. init keeps the Resources and, on an io thread, runs
 * clearBitmapCache, which empties every map and rebuilds it through restore using the day or night
 * drawables chosen by Settings. Colour lookups go ActionColor → resource id → decoded source →
 * scaled copy keyed by id and size. Icon lookups go ActionType → decoded icon → square copy keyed
 * by type and height. The two lookup methods and clearBitmapCache lock the instance, so a rebuild
 * and a lookup do not interleave.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.model.ActionType;

public class BitmapSpanUtil {
    /**
     * Maps each ActionColor to its day or night drawable id; filled by restore.
     */
    private Map<ColorUtil.ActionColor, Integer> spanTypeResourcesMap = new HashMap<>();
    private Resources resources;
    /**
     * Unscaled source bitmaps by resource id, decoded in restore only below KitKat and otherwise
     * on first request.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Scaled colour bitmaps keyed "resId_WxH"; emptied as a whole once it holds more than
     * maxBitmapCache entries.
     */
    private Map<String, Bitmap> bitmapFactoryCache = new HashMap<>();
    private Map<ActionType, Bitmap> textSpanTypeBitmapMap = new HashMap<>();
    /**
     * Scaled icons keyed "TYPE::height"; only clearBitmapCache or restore empties it.
     */
    private Map<String, Bitmap> textSpanTypeResultBitmapMap = new HashMap<>();
    private int maxBitmapCache;


    private BitmapSpanUtil() {
        // Limit on bitmapFactoryCache: 90 below API 19, 320 at API 19 and 20, and 370 from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // 4.4 (v. 19)
            maxBitmapCache = 90;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            maxBitmapCache = 320;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxBitmapCache = 370;
        } else {
            maxBitmapCache = 320;
        }
    }

    public static BitmapSpanUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(final Context context) {
        // Assigned before the rebuild is scheduled, because restore and every decode read it; init
        // must therefore precede any lookup.
        resources = context.getResources();

        clearBitmapCacheObservable().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Wraps clearBitmapCache so init can run it off the calling thread; the subscription is not
     * kept, so the run cannot be cancelled.
     */
    private Observable<Object> clearBitmapCacheObservable() {
        return Observable.create(emitter -> {

            clearBitmapCache();

            emitter.onComplete();
        });
    }

    private void restore() {
        bitmapCache = new HashMap<>();
        spanTypeResourcesMap = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        // Day mode is read only when restore runs, so after a day/night switch the colours change
        // only once the maps are rebuilt.
        int action_color_1 = Settings.getInstance().isDayMode() ? R.drawable.action_color_1 : R.drawable.action_color_1_n;
        int action_color_2 = Settings.getInstance().isDayMode() ? R.drawable.action_color_2 : R.drawable.action_color_2_n;
        int action_color_3 = Settings.getInstance().isDayMode() ? R.drawable.action_color_3 : R.drawable.action_color_3_n;
        int action_color_4 = Settings.getInstance().isDayMode() ? R.drawable.action_color_4 : R.drawable.action_color_4_n;
        int action_color_5 = Settings.getInstance().isDayMode() ? R.drawable.action_color_5 : R.drawable.action_color_5_n;
        int action_color_6 = Settings.getInstance().isDayMode() ? R.drawable.action_color_6 : R.drawable.action_color_6_n;
        int action_color_7 = Settings.getInstance().isDayMode() ? R.drawable.action_color_7 : R.drawable.action_color_7_n;
        int action_color_8 = Settings.getInstance().isDayMode() ? R.drawable.action_color_8 : R.drawable.action_color_8_n;
        int action_color_9 = Settings.getInstance().isDayMode() ? R.drawable.action_color_9 : R.drawable.action_color_9_n;
        int action_color_10 = Settings.getInstance().isDayMode() ? R.drawable.action_color_10 : R.drawable.action_color_10_n;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            bitmapCache.put(action_color_1, BitmapFactory.decodeResource(resources, action_color_1));
            bitmapCache.put(action_color_2, BitmapFactory.decodeResource(resources, action_color_2));
            bitmapCache.put(action_color_3, BitmapFactory.decodeResource(resources, action_color_3));
            bitmapCache.put(action_color_4, BitmapFactory.decodeResource(resources, action_color_4));

            bitmapCache.put(action_color_5, BitmapFactory.decodeResource(resources, action_color_5));
            bitmapCache.put(action_color_6, BitmapFactory.decodeResource(resources, action_color_6));
            bitmapCache.put(action_color_7, BitmapFactory.decodeResource(resources, action_color_7));
            bitmapCache.put(action_color_8, BitmapFactory.decodeResource(resources, action_color_8));
            bitmapCache.put(action_color_9, BitmapFactory.decodeResource(resources, action_color_9));
            bitmapCache.put(action_color_10, BitmapFactory.decodeResource(resources, action_color_10));
        }


        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_1, action_color_1);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_2, action_color_2);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_3, action_color_3);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_4, action_color_4);

        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_5, action_color_5);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_6, action_color_6);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_7, action_color_7);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_8, action_color_8);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_9, action_color_9);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_10, action_color_10);

        BitmapFactory.Options opt = new BitmapFactory.Options();

        textSpanTypeBitmapMap.put(ActionType.BOOKMARK, BitmapFactory.decodeResource(resources, R.drawable.bookmarks_sign, opt));
        textSpanTypeBitmapMap.put(ActionType.NOTE, BitmapFactory.decodeResource(resources, R.drawable.note_sign, opt));
    }

    /**
     * Example: height 40 gives smallHeight 12 and a 28×28 copy stored under "BOOKMARK::40", keyed
     * by the requested height. Returns null for a type with no source icon; restore loads icons
     * only for BOOKMARK and NOTE.
     */
    public synchronized Bitmap getTextSpanBitmap(int height,ActionType type) {
        String key = type.name() + "::" + height;
        if (textSpanTypeResultBitmapMap.containsKey(key)) {
            return textSpanTypeResultBitmapMap.get(key);
        }

        if (!textSpanTypeBitmapMap.containsKey(type)) {
            return null;
        }

        int smallHeight = (int) (height * 0.30);
        height = height - smallHeight;
        textSpanTypeResultBitmapMap.put(key, Bitmap.createScaledBitmap(textSpanTypeBitmapMap.get(type), height, height, true));

        return textSpanTypeResultBitmapMap.get(key);
    }

    /**
     * Rebuilds lazily when the colour map is empty. spanType must have an entry, since a missing
     * one unboxes null for the int overload and throws.
     */
    public synchronized Bitmap getBitmapFromResource(ColorUtil.ActionColor spanType, int width, int height) {
        if (spanTypeResourcesMap == null || spanTypeResourcesMap.isEmpty()) {
            restore();
        }
        return getBitmapFromResource(spanTypeResourcesMap.get(spanType), width, height);
    }

    public synchronized Bitmap getBitmapFromResource(int resourcesId, int widthS, int heightS) {
        // Checked before the lookup: with a limit of 370, once 371 entries are stored the next
        // call clears everything, even if that call would have been a hit.
        if (bitmapFactoryCache.size() > maxBitmapCache) {
            bitmapFactoryCache.clear();
            bitmapFactoryCache = new HashMap<>();

        }
        // A side of 0 or less becomes 10, and height is scaled by 1.15 with truncation: 30×20
        // becomes 30×23, and 0×0 becomes 10×11.
        int width = prepareWidth(widthS);
        int height = prepareHeight(heightS);

        String id = getId(resourcesId, width, height);
        if (bitmapFactoryCache.containsKey(id)) {
            return bitmapFactoryCache.get(id);
        }

        // Each source is decoded once and reused for every later size.
        if (!bitmapCache.containsKey(resourcesId)) {
            bitmapCache.put(resourcesId, BitmapFactory.decodeResource(resources, resourcesId));
        }

        bitmapFactoryCache.put(id, Bitmap.createScaledBitmap(bitmapCache.get(resourcesId),
                width, height, true));
        return bitmapFactoryCache.get(id);
    }

    private String getId(int resourcesId, int width, int height) {
        return String.valueOf(resourcesId) + "_" + width + "x" + height;
    }

    /**
     * Full rebuild: every map is emptied and replaced, then restore re-reads the day/night setting
     * and refills the colour ids and icons.
     */
    public synchronized void clearBitmapCache() {
        if (bitmapFactoryCache != null) {
            bitmapFactoryCache.clear();
        }
        bitmapFactoryCache = new HashMap<>();

        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        bitmapCache = new HashMap<>();

        if (textSpanTypeBitmapMap != null) {
            textSpanTypeBitmapMap.clear();
        }
        textSpanTypeBitmapMap = new HashMap<>();

        if (textSpanTypeResultBitmapMap != null) {
            textSpanTypeResultBitmapMap.clear();
        }
        textSpanTypeResultBitmapMap = new HashMap<>();

        if (spanTypeResourcesMap != null) {
            spanTypeResourcesMap.clear();
        }
        spanTypeResourcesMap = new HashMap<>();

        restore();

    }

    private int prepareHeight(int height) {
        if (height <= 0) {
            height = 10;
        }
        return (int) (height * 1.15f);
    }

    private int prepareWidth(int width) {
        if (width <= 0) {
            width = 10;
        }
        return width;
    }

    /**
     * INSTANCE is created on the first getInstance call, which also fixes maxBitmapCache from the
     * SDK level.
     */
    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }
}
