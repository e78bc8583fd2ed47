/*
 * Caches statistics header models keyed by an int position: updateHeaderCache() loads positions 0,
 * 1 and 2 from StatisticsDBService in the background, and callers may also put or read entries
 * directly. The map is wrapped by Collections.synchronizedMap because the RxJava callbacks write
 * to it on io scheduler threads while callers read from others. Loading returns before any read
 * finishes, so a lookup straight after it can still get null.
 */
package org.soldalio.newbible.service.db.cache;

import android.util.Log;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;

public class StatisticsCache {
    private Map<Integer, StatisticsHeaderModel> headersMap;
    /**
     * Looked up once, when the single instance is constructed.
     */
    private StatisticsDBService service= DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

    private StatisticsCache(){
        headersMap = Collections.synchronizedMap(new HashMap<>());
    }

    private static class SingletonHelper{
        private static final StatisticsCache INSTANCE = new StatisticsCache();
    }

    public static StatisticsCache getInstance(){
        return SingletonHelper.INSTANCE;
    }


    /**
     * Starts three independent subscriptions and returns at once; they may finish in any order,
     * and each writes only its own key. The empty error handlers leave the previous entry, or
     * none, in place.
     */
    public void updateHeaderCache() {
        updateAll();
        updateOld();
        updateNew();
    }

    private void updateAll() {
        // subscribeOn runs the read on the io scheduler and observeOn delivers the result there as
        // well, so the put never runs on the calling thread.
        service.readHeaderObservable(0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> headersMap.put(0, result),
                        throwable -> {
                        });
    }

    private void updateOld() {
        service.readHeaderObservable(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> headersMap.put(1, result),
                        throwable -> {
                        });
    }

    private void updateNew() {
        service.readHeaderObservable(2)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> headersMap.put(2, result),
                        throwable -> {
                        });
    }

    /**
     * Overwrites any entry at pos; a null header is stored as a null value, since HashMap allows
     * it.
     */
    public void updateHeaderCache(int pos, StatisticsHeaderModel header) {
        try {
            headersMap.put(pos, header);
        }catch (Exception e){
            Log.e(e.getMessage(),e.getMessage(),e);
        }
    }

    /**
     * Returns null when pos has no entry yet, including while the background loads are still
     * running.
     */
    public StatisticsHeaderModel getStatisticsHeaderModel(int pos){
        StatisticsHeaderModel headerModel = null;
        try{
            headerModel = headersMap.get(pos);
        }catch (Exception e){
            Log.e(e.getMessage(),e.getMessage(),e);
        }
        return headerModel;
    }
}
