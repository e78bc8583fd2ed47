package org.soldalio.newbible.service.db.cache;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;

/**
 * Holds the first two Bible verses that the settings screen shows as a text sample, so the screen
 * need not read the database each time it opens.
 */
public class SettingsCache {

    private static final int SAMPLE_TEXT_COUNT = 2;

    private List<Text> textList = new ArrayList<>();

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Returns at once; the verses are read on an io thread. A failed read leaves the list empty,
     * and the settings screen then reads the database itself.
     */
    public void init() {
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getFirstTextObservable(SAMPLE_TEXT_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> textList = result, throwable -> {
                });
    }

    /**
     * Empty until init has finished.
     */
    public List<Text> getTextList() {
        return textList;
    }

    private static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }
}
