/*
 * Runs a full sync across eight data types and reports the outcome to registered listeners.
 * startSync creates one service per type and zips their observables, so the combiner syncResult
 * runs once all eight have emitted. The chain then runs on the network schedulers from RxUtil.
 * Listeners in the singleton's set hear onSyncComplete when the zipped stream completes, and
 * onSyncError when any source or the combiner fails. clearUserData separately asks
 * FirebaseAppDatabase to clear user data on the background schedulers.
 */
package org.soldalio.newbible.service.sync;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;

import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.RxUtil;

public class SyncService {
    /**
     * A HashSet, so a listener added twice is notified once and the order of notification is not
     * defined.
     */
    private Set<OnSyncListener> onSyncListeners = new HashSet<>();

    private SyncService() {
    }

    /**
     * The instance is created by the nested holder class on first access, relying on class
     * initialization.
     */
    public static SyncService getInstance() {
        return SyncService.SingletonHelper.INSTANCE;
    }

    public void addListener(OnSyncListener onSyncListener) {
        onSyncListeners.add(onSyncListener);
    }

    public void removeListener(OnSyncListener onSyncListener) {
        onSyncListeners.remove(onSyncListener);
    }

    private void onSyncComplete() {
        for (OnSyncListener listener : onSyncListeners)
            listener.onSyncComplete();
    }

    private void onSyncError() {
        for (OnSyncListener listener : onSyncListeners)
            listener.onSyncError();
    }

    /**
     * Each call builds fresh service objects, and their constructors fetch DB services from the
     * DAO factory.
     */
    public void startSync() {
        SyncNotesService syncNotesService = new SyncNotesService();
        SyncFavoritesService syncFavoritesService = new SyncFavoritesService();
        SyncDailyVerseService syncDailyVerseService = new SyncDailyVerseService();
        SyncFoldersService syncFoldersService = new SyncFoldersService();
        SyncPlansService syncPlansService = new SyncPlansService();
        SyncStatisticsService syncStatisticsService = new SyncStatisticsService();
        SyncTextSpanService syncTextSpanService = new SyncTextSpanService();
        SyncBookSpanService syncBookSpanService = new SyncBookSpanService();

        // zip pairs the nth emission of every source. A source that completes without emitting
        // completes the whole stream without calling syncResult.
        Observable.zip(syncNotesService.syncNotesObservable()
                , syncFavoritesService.syncFavoritesObservable()
                , syncDailyVerseService.syncDailyVersesObservable()
                , syncFoldersService.syncFoldersObservable()
                , syncPlansService.syncPlansObservable()
                , syncStatisticsService.syncStatisticsObservable()
                , syncTextSpanService.syncTextSpansObservable()
                , syncBookSpanService.syncBookSpansObservable()
                , this::syncResult)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(e.getMessage(), e.getMessage(), e);
                        onSyncError();
                    }

                    @Override
                    public void onComplete() {
                        onSyncComplete();
                    }
                });
    }

    /**
     * The subscription is not kept, and completion is signalled right after the clear call
     * returns.
     */
    public static void clearUserData(){
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            FirebaseAppDatabase.clearUserData();
            emitter.onComplete();
        }).compose(RxUtil.applyBgSchedulers()).subscribe();
    }

    /**
     * Returns true only when all eight results are true. It checks them in argument order and
     * returns false at the first failure.
     */
    private boolean syncResult(boolean notesResult, boolean favoritesResult
            , boolean dailyVersesResult, boolean foldersResult
            , boolean plansResult, boolean statisticsResult
            , boolean textSpanResult, boolean bookSpanResult) {
        if (!notesResult) {
            return false;
        }
        if (!favoritesResult) {
            return false;
        }
        if (!dailyVersesResult) {
            return false;
        }
        if (!foldersResult) {
            return false;
        }
        if (!plansResult) {
            return false;
        }
        if (!statisticsResult) {
            return false;
        }
        if (!textSpanResult) {
            return false;
        }
        return bookSpanResult;
    }

    private static class SingletonHelper {
        private static final SyncService INSTANCE = new SyncService();

        private SingletonHelper() {
        }
    }

}
