/*
 * Sets up process-wide state when the app process starts. onCreate stores the application context
 * in a static field, then initializes a long list of singletons in a fixed order, and finally
 * starts the notification job manager. Crash reporting is started on an RxJava io thread, so it
 * may finish after onCreate returns. Code that calls getContext before onCreate has run gets null.
 */
package org.soldalio.newbible;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.appad.AppAdStorage;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.service.notifications.job.NotificationJob;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;
import org.soldalio.newbible.util.UserSettings;

public class BaseApplication extends MultiDexApplication {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before every other initializer, so any of them that read getContext get this
        // application rather than null.
        setContext(this);
        AnalyticsModule.init(this);
        ScreenUtil.getInstance().init(this);
        Settings.getInstance().init(this);
        initFabric();
        NetworkService.getInstance().startObservable();
        AppAdStorage.getInstance().init(this);
        DaoServiceFactory.getInstance().init(this);
        BitmapSpanUtil.getInstance().init(this);
        TypefaceUtil.getInstance().initFonts(this);
        SoundHelper.getInstance().init(this);
        DrawableUtil.getInstance().init(this);
        UserSettings.getInstance().init(this);
        // These caches take no Context, and they start only after DaoServiceFactory and the
        // context-based utilities above.
        ChapterCache.getInstance().init();
        CchapterCache.getInstance().init();
        FolderCache.getInstance().init();
        SearchHistoryService.getInstance().init(this);
        LastChaptersService.getInstance().init(this);
        ColorUtil.getInstance().init(this);
        DailyVerseService.getInstance().init(this);
        SoundLanguageService.getInstance().init(this);
        SettingsCache.getInstance().init();
        PowerManagerService.getInstance().init(this);

        NotificationJob.runJobManager(this);
    }

    /**
     * subscribeOn(Schedulers.io()) moves the Fabric.with call off the main thread, so onCreate
     * does not wait for crash-reporting setup.
     */
    private void initFabric() {
        initFabricObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private Observable<Object> initFabricObservable() {
        // Emits no items and only completes; any Exception from Fabric.with is swallowed before
        // onComplete, so the subscriber never receives an error from it.
        return Observable.create(emitter -> {
           try {
               Fabric.with(BaseApplication.this, new Crashlytics());
           } catch (Exception ignored) {}

            emitter.onComplete();
        });
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        BaseApplication.context = context;
    }
}
