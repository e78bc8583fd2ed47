/*
 * Merges the user's daily verses with the remote copy by id, writes the result locally with
 * rewrite and remotely with saveDailyVerses, and then hands the rows from
 * readAllForUpdateNotifications to NotificationDataService. For a verse on both sides, the newer
 * update date wins. A verse on only one side survives only if its date is after lastSync.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.UserSettings;

public class SyncDailyVerseService {

    private DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);

    public SyncDailyVerseService() {
    }

    public Observable<Boolean> syncDailyVersesObservable(){
        return Observable.zip(FirebaseAppDatabase
                        .getAllDailyVersesObservable(), dailyVerseDBService.readAllUserMapObservable(),
                this::syncDailyVerses);
    }

    private Boolean syncDailyVerses(@NonNull Map<Long, DailyVerseSync> syncDailyVerses,
                                 @NonNull Map<Long, DailyVerse> dailyVerseMap){
        List<DailyVerse> dailyVerses = mergeDailyVerses(dailyVerseMap, syncDailyVerses);
        dailyVerseDBService.rewrite(dailyVerses);
        FirebaseAppDatabase.saveDailyVerses(dailyVerses);
        // This runs after rewrite, so the notification data is read from the table that was just
        // written.
        NotificationDataService.getInstance().setNewDailyVerses(dailyVerseDBService.readAllForUpdateNotifications());
        return true;
    }

    private List<DailyVerse> mergeDailyVerses(Map<Long, DailyVerse> dbDailyVerses, Map<Long, DailyVerseSync> syncDailyVerses){
        Long lastSync = UserSettings.getInstance().getLastSync();
        List<DailyVerse> result = new ArrayList<>();
        for (Map.Entry<Long, DailyVerse> dailyVerseEntry : dbDailyVerses.entrySet()){
            Long id = dailyVerseEntry.getKey();
            DailyVerse dailyVerse = dailyVerseEntry.getValue();
            if (syncDailyVerses.containsKey(id)){
                // The remote verse wins only when its dateOfUpdate is strictly greater. Otherwise
                // the local verse is kept, with updateSync cleared and the remote timeSync copied
                // over.
                if (syncDailyVerses.get(id).getDateOfUpdate() > dailyVerse.getDate_of_update())
                    result.add(syncDailyVerses.get(id).toDBModel());
                else {
                    dailyVerse.setUpdateSync(false);
                    dailyVerse.setTimeSync(syncDailyVerses.get(id).getTimeSync());
                    result.add(dailyVerse);
                }
                // Removing the matched id changes the passed-in map, leaving only remote-only
                // verses for the second loop.
                syncDailyVerses.remove(id);
            } else {
                // A local verse whose date_of_update is 0 gets the current time as both its
                // timeSync and date_of_update. This lets it pass the lastSync test below whenever
                // lastSync is earlier than now. The two clock reads can differ slightly.
                if (dailyVerse.getDate_of_update().equals(0L)) {
                    dailyVerse.setTimeSync(System.currentTimeMillis());
                    dailyVerse.setDate_of_update(System.currentTimeMillis());
                }

                // Example with lastSync 5000: a verse dated 6000 is kept, while one dated 4000 is
                // left out of the result.
                if (dailyVerse.getDate_of_update() > lastSync) {
                    result.add(dailyVerse);
                }
            }
        }
        for (Map.Entry<Long, DailyVerseSync> remoteEntry : syncDailyVerses.entrySet()){
            DailyVerseSync dailyVerseSync = remoteEntry.getValue();
            // A remote-only verse is added if its timeSync is after lastSync, converted with
            // toDBModel(false) and keeping the remote timeSync.
            if (dailyVerseSync.getTimeSync() > lastSync){
                DailyVerse dailyVerse = dailyVerseSync.toDBModel(false);
                dailyVerse.setTimeSync(dailyVerseSync.getTimeSync());
                result.add(dailyVerse);
            }
        }
        return result;
    }

}
