package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler transformers used with {@code compose(..)}.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * Work (database, network, timers) on the io scheduler, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Single version of {@link #applyNetSchedulers()}.
     */
    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work and results both stay off the main thread, on the io scheduler.
     */
    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Delivers on the main thread; for UI sources (view clicks, text changes) whose operators,
     * e.g. debounce, move emissions to another scheduler. Subscription stays on the caller's
     * thread, as view bindings must be subscribed on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
