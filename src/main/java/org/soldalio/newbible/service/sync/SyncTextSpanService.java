/*
 * Merges text spans, keyed by id, between Firebase and the local database, using each span's date
 * as its timestamp. syncTextSpansObservable zips the remote and local maps. syncTextSpanList then
 * merges them, rewrites the local spans with the result and uploads the same list.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncTextSpanService {
    private TextSpanDBService textSpanDBService;

    public SyncTextSpanService(){
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
    }


    public Observable<Boolean> syncTextSpansObservable(){
        return Observable.zip(FirebaseAppDatabase.getAllTextSpanObservable()
                , textSpanDBService.readAllMapObservable()
                , this::syncTextSpanList);
    }

    private Boolean syncTextSpanList(@NonNull Map<Long, TextSpanSync> textSpanSyncList
            , @NonNull Map<Long, TextSpan> textSpanMap){
        // Returns true whenever the merge and both writes finish without throwing.
        List<TextSpan> syncSpans = mergeTextSpanList(textSpanMap, textSpanSyncList);
        textSpanDBService.rewrite(syncSpans);
        FirebaseAppDatabase.saveTextSpanList(syncSpans);
        return true;
    }

    private List<TextSpan> mergeTextSpanList(Map<Long, TextSpan> local, Map<Long, TextSpanSync> sync) {
        Long lastSync = UserSettings.getInstance(). getLastSync();
        List<TextSpan> mergeResult = new ArrayList<>();

        for (Map.Entry<Long, TextSpan> localEntry : local.entrySet()) {
            Long localKey = localEntry.getKey();
            TextSpan localValue = localEntry.getValue();

            // A span known only locally is kept, and flagged for upload, only when its date is
            // after the last sync. Older ones are left out of the merged list.
            if (!sync.containsKey(localKey)) {
                if (localValue.getDate() > lastSync) {
                    localValue.setUpdateSync(true);
                    mergeResult.add(localValue);
                }
                continue;
            }
            // Only a strictly newer remote date wins. On a tie, the local span is kept with the
            // remote timeSync and its upload flag cleared.
            if (sync.get(localKey).getDate() > localValue.getDate()) {
                mergeResult.add(sync.get(localKey).toDBModel());
            } else {
                localValue.setUpdateSync(false);
                localValue.setTimeSync(sync.get(localKey).getTimeSync());
                mergeResult.add(localValue);
            }
            // Removing matched ids leaves only remote-only spans for the next loop; this changes
            // the map passed in.
            sync.remove(localKey);
        }

        for (Map.Entry<Long, TextSpanSync> remoteEntry : sync.entrySet()) {
            TextSpanSync span = remoteEntry.getValue();
            // Example: with lastSync 5000, a remote-only span with timeSync 7000 is added as a
            // local model, while one with 3000 is dropped.
            if (span.getTimeSync() > lastSync) {
                TextSpan spanDBModel = span.toDBModel(false);
                spanDBModel.setTimeSync(span.getTimeSync());
                mergeResult.add(spanDBModel);
            }
        }

        return mergeResult;
    }

}
