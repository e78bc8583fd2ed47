/*
 * Two-way sync of book spans. Observable.zip pairs the remote map from FirebaseAppDatabase with
 * the local map read through BookSpanDBService, and the two are merged by id. The merged list is
 * then passed to rewrite for the local table and to saveBookSpanList for the remote side.
 * UserSettings' lastSync decides whether a span found on only one side is kept.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncBookSpanService {

    private BookSpanDBService bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);

    public SyncBookSpanService() {
    }

    public Observable<Boolean> syncBookSpansObservable(){
        return Observable.zip(FirebaseAppDatabase
                        .getAllBookSpanObservable(), bookSpanDBService.readAllMapObservable(),
                this::syncBookSpanList);
    }

    private Boolean syncBookSpanList(@NonNull Map<Long, BookSpanSync> syncBookSpan,
                                @NonNull Map<Long, BookSpan> bookSpanMap){
        List<BookSpan> bookSpans = mergeBookSpanList(bookSpanMap, syncBookSpan);
        bookSpanDBService.rewrite(bookSpans);
        FirebaseAppDatabase.saveBookSpanList(bookSpans);
        return true;
    }

    private List<BookSpan> mergeBookSpanList(Map<Long, BookSpan> dbBookSpans, Map<Long, BookSpanSync> syncBookSpans){
        Long lastSync = UserSettings.getInstance().getLastSync();
        List<BookSpan> result = new ArrayList<>();
        for (Map.Entry<Long, BookSpan> localEntry : dbBookSpans.entrySet()){
            Long id = localEntry.getKey();
            BookSpan bookSpan = localEntry.getValue();
            if (syncBookSpans.containsKey(id)){
                // The remote span wins only when its date is strictly greater. On a tie the local
                // span stays, marked updateSync false, and takes the remote timeSync.
                if (syncBookSpans.get(id).getDate() > bookSpan.getDate())
                    result.add(syncBookSpans.get(id).toDBModel());
                else {
                    bookSpan.setUpdateSync(false);
                    bookSpan.setTimeSync(syncBookSpans.get(id).getTimeSync());
                    result.add(bookSpan);
                }
                // Removing the matched id changes the caller's remote map, so the second loop sees
                // only ids that have no local row.
                syncBookSpans.remove(id);
            } else {
                // A local-only span is kept only if it is dated after lastSync. Example with
                // lastSync 1000: a span dated 1500 is kept and flagged updateSync true, while one
                // dated 800 is left out of the result.
                if (bookSpan.getDate() > lastSync) {
                    bookSpan.setUpdateSync(true);
                    result.add(bookSpan);
                }
            }
        }
        for (Map.Entry<Long, BookSpanSync> remoteEntry : syncBookSpans.entrySet()){
            BookSpanSync bookSpanSync = remoteEntry.getValue();
            // A remote-only span is added when its timeSync is after lastSync. It is converted
            // with toDBModel(false) and keeps the remote timeSync.
            if (bookSpanSync.getTimeSync() > lastSync) {
                BookSpan bookSpan = bookSpanSync.toDBModel(false);
                bookSpan.setTimeSync(bookSpanSync.getTimeSync());
                result.add(bookSpan);
            }
        }
        return result;
    }

}
