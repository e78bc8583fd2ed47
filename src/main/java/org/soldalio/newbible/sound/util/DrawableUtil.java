/*
 * Keeps one process-wide cache of the four sound-control drawables, keyed by SoundAction. init
 * schedules the load on an io thread. There, getResourceByAction turns each action into a resource
 * id, and the drawable for that id is fetched and stored. getDrawable only reads that cache, so
 * before the background load has run it returns null for every action.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

import matthew.henry.complete.bible.commentary.R;

public class DrawableUtil {

    /**
     * Written on the io thread during the load and read on whatever thread calls getDrawable.
     */
    private EnumMap<SoundAction, Drawable> cache;

    private DrawableUtil() {
        cache = new EnumMap<>(SoundAction.class);
    }

    public static DrawableUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(final Context context) {
        // The returned Disposable is dropped, so the load cannot be cancelled and init returns
        // before any drawable is cached.
        initObservable(context).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initObservable(Context context) {
        return Observable.create(emitter -> {
            cache.put(SoundAction.PLAY_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_ACTION)));
            cache.put(SoundAction.PAUSE_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_ACTION)));
            cache.put(SoundAction.PLAY_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_REPEAT_ACTION)));
            cache.put(SoundAction.PAUSE_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_REPEAT_ACTION)));
            emitter.onComplete();
        });
    }

    public Drawable getDrawable(SoundAction action) {
        return cache.get(action);
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHelper is first touched, which is the first
     * getInstance call.
     */
    private static class SingletonHelper {
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }

    public int getResourceByAction(SoundAction action) {
        switch (action) {
            case PAUSE_ACTION:
                return R.drawable.ic_pause_white_24dp;
            case PLAY_ACTION:
                return R.drawable.ic_volume_up_white_24dp;
            case PAUSE_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_button_pause;
            case PLAY_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_white_24dp;
        }
        // Any action outside the four cases gets 0; a null action throws at the switch before
        // reaching this line.
        return 0;
    }
}
