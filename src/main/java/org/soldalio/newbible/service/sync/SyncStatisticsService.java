/*
 * Merges per-day reading statistics between Firebase and the local database.
 * syncStatisticsObservable zips the remote and local maps, both keyed by day. syncStatistics
 * merges them, replaces the local rows with the merged list and uploads the same list. When both
 * sides have a day, the newer time wins. A day present on only one side is kept only if it changed
 * after the last sync.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

public class SyncStatisticsService {

    private StatisticsDBService statisticsDBService;

    public SyncStatisticsService(){
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
    }


    public Observable<Boolean> syncStatisticsObservable(){
        return Observable.zip(FirebaseAppDatabase.getAllStatisticsObservable()
                , statisticsDBService.readAllMapObservable()
                , this::syncStatistics);
    }

    private Boolean syncStatistics(@NonNull Map<Integer, StatPageSync> statPageSyncMap
            , @NonNull Map<Integer, StatPage> statPageMap){
        // The local rewrite and the upload both receive this same merged list.
        List<StatPage> syncStat = mergeStatPages(statPageMap, statPageSyncMap);
        statisticsDBService.rewrite(syncStat);
        FirebaseAppDatabase.saveStatistics(syncStat);
        return true;
    }

    /**
     * Removes each matched day from the sync map, so the second loop sees only days missing
     * locally; this changes the caller's remote map.
     */
    private List<StatPage> mergeStatPages(Map<Integer, StatPage> local, Map<Integer, StatPageSync> sync) {
        Long lastSync = UserSettings.getInstance(). getLastSync();
        List<StatPage> mergeResult = new ArrayList<>();

        for (Map.Entry<Integer, StatPage> localStatPage : local.entrySet()) {
            Integer localStatPageDay = localStatPage.getKey();
            StatPage localStatPageValue = localStatPage.getValue();

            if (!sync.containsKey(localStatPageDay)) {
                // Example: with lastSync 5000, a local-only page timed 6000 is kept and flagged
                // for upload, while one timed 4000 is left out of the result.
                if (localStatPageValue.getTime() > lastSync) {
                    localStatPageValue.setUpdateSync(true);
                    mergeResult.add(localStatPageValue);
                }
                continue;
            }
            // Equal times keep the local page. It then takes the remote timeSync and is marked as
            // not needing upload.
            if (sync.get(localStatPageDay).getTime() > localStatPageValue.getTime()) {
                mergeResult.add(sync.get(localStatPageDay).toDBModel());
            } else {
                localStatPageValue.setUpdateSync(false);
                localStatPageValue.setTimeSync(sync.get(localStatPageDay).getTimeSync());
                mergeResult.add(localStatPageValue);
            }
            sync.remove(localStatPageDay);
        }

        for (Map.Entry<Integer, StatPageSync> statPageEntry : sync.entrySet()) {
            StatPageSync statPage = statPageEntry.getValue();
            // Remote-only days are compared to the last sync by timeSync, not by time.
            if (statPage.getTimeSync() > lastSync) {
                StatPage statPDBModel = statPage.toDBModel(false);
                statPDBModel.setTimeSync(statPage.getTimeSync());
                mergeResult.add(statPDBModel);
            }
        }

        return mergeResult;
    }
}
