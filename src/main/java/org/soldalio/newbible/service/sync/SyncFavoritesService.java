/*
 * Syncs per-verse marks (bookmark, highlight, note and underline), which are stored as TextSync
 * rows both locally and remotely. When a row exists on both sides, the two are merged field by
 * field, and each field takes the remote value when its date is newer. When a row exists on only
 * one side, it is kept if any field is newer than lastSync, and then its older fields are reset to
 * empty values. The merged list is written locally with rewrite and saved remotely with
 * saveTextSync.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncFavoritesService {

    private TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);

    public SyncFavoritesService() {
    }

    public Observable<Boolean> syncFavoritesObservable(){
        return Observable.zip(FirebaseAppDatabase
                        .getAllTextSyncObservable(), textDBService.readAllSyncMapObservable(),
                this::syncText);
    }

    private boolean syncText(@NonNull Map<Long, TextSync> syncTextMap,
                                 @NonNull Map<Long, TextSync> textMap){
        List<TextSync> textSyncList = mergeTextSync(textMap, syncTextMap);
        textDBService.rewrite(textSyncList);
        FirebaseAppDatabase.saveTextSync(textSyncList);
        return true;
    }

    private List<TextSync> mergeTextSync(Map<Long, TextSync> dbTextSync, Map<Long, TextSync> syncTextSync){
        Long lastSync = UserSettings.getInstance().getLastSync();
        List<TextSync> result = new ArrayList<>();
        // A single timestamp is taken for the whole pass, so every field stamped during this sync
        // gets the same dateSync value.
        Long timeSync = System.currentTimeMillis();
        for (Map.Entry<Long, TextSync> textEntry : dbTextSync.entrySet()){
            Long idText = textEntry.getKey();
            TextSync textSync = textEntry.getValue();
            if (syncTextSync.containsKey(idText)){
                // merge changes the local TextSync in place and returns that same object.
                result.add(merge(textSync, syncTextSync.get(idText), timeSync));
                // Removing the matched id changes the caller's remote map, so the second loop only
                // sees rows with no local counterpart.
                syncTextSync.remove(idText);
            } else {
                if (checkDate(lastSync, textSync))
                    result.add(prepare(lastSync, textSync, timeSync));
            }
        }
        for (Map.Entry<Long, TextSync> textEntry : syncTextSync.entrySet()){
            TextSync textSync = textEntry.getValue();
            // Remote-only rows are tested and trimmed on their dateSync fields, not on their edit
            // dates.
            if (checkDateSync(lastSync, textSync))
                result.add(prepareSync(lastSync, textSync));
        }
        return result;
    }

    /**
     * Returns true if any of the four edit dates is after lastSync; one recent field is enough to
     * keep the whole row.
     */
    private boolean checkDate(long lastSync, TextSync textSync){
        return textSync.getBookmarkDate() > lastSync ||
                textSync.getHighlightDate() > lastSync ||
                textSync.getNoteDate() > lastSync ||
                textSync.getUnderlineDate() > lastSync;
    }

    private boolean checkDateSync(long lastSync, TextSync textSync){
        return textSync.getBookmarkDateSync() > lastSync ||
                textSync.getHighlightDateSync() > lastSync ||
                textSync.getNoteDateSync() > lastSync ||
                textSync.getUnderlineDateSync() > lastSync;
    }

    /**
     * Handles a local-only row field by field. A field edited before lastSync is reset: its value
     * and folder become -1 (the note becomes ""), and its date and dateSync become 0. A field
     * edited after lastSync gets dateSync set to timeSync. A date exactly equal to lastSync leaves
     * the field untouched. Example with lastSync 1000 and timeSync 2000: a bookmarkDate of 1200
     * gives bookmarkDateSync 2000, and a noteDate of 700 clears the note to "" with noteDate 0.
     */
    private TextSync prepare(long lastSync, TextSync textSync, long timeSync){
        if (textSync.getBookmarkDate() < lastSync){
            textSync.setBookmark(-1);
            textSync.setBookmarkDate(0);
            textSync.setBookmarkFolderId(-1);
            textSync.setBookmarkDateSync(0);
        } else if (textSync.getBookmarkDate() != lastSync)
            textSync.setBookmarkDateSync(timeSync);

        if (textSync.getHighlightDate() < lastSync){
            textSync.setHighlight(-1);
            textSync.setHighlightDate(0);
            textSync.setHighlightFolderId(-1);
            textSync.setHighlightDateSync(0);
        } else if (textSync.getHighlightDate() != lastSync)
            textSync.setHighlightDateSync(timeSync);

        if (textSync.getNoteDate() < lastSync){
            textSync.setNote("");
            textSync.setNoteDate(0);
            textSync.setNoteFolderId(-1);
            textSync.setNoteDateSync(0);
        } else if (textSync.getNoteDate() != lastSync)
            textSync.setNoteDateSync(timeSync);

        if (textSync.getUnderlineDate() < lastSync){
            textSync.setUnderline(-1);
            textSync.setUnderlineDate(0);
            textSync.setUnderlineFolderId(-1);
            textSync.setUnderlineDateSync(0);
        } else if (textSync.getUnderlineDate() != lastSync)
            textSync.setUnderlineDateSync(timeSync);

        return textSync;
    }

    /**
     * Handles a remote-only row. Any field whose dateSync is before lastSync is reset the same way
     * prepare resets it. Fields at or after lastSync keep their remote values and are not
     * re-stamped.
     */
    private TextSync prepareSync(long lastSync, TextSync textSync){
        if (textSync.getBookmarkDateSync() < lastSync){
            textSync.setBookmark(-1);
            textSync.setBookmarkDate(0);
            textSync.setBookmarkFolderId(-1);
            textSync.setBookmarkDateSync(0);
        }

        if (textSync.getHighlightDateSync() < lastSync){
            textSync.setHighlight(-1);
            textSync.setHighlightDate(0);
            textSync.setHighlightFolderId(-1);
            textSync.setHighlightDateSync(0);
        }

        if (textSync.getNoteDateSync() < lastSync){
            textSync.setNote("");
            textSync.setNoteDate(0);
            textSync.setNoteFolderId(-1);
            textSync.setNoteDateSync(0);
        }

        if (textSync.getUnderlineDateSync() < lastSync){
            textSync.setUnderline(-1);
            textSync.setUnderlineDate(0);
            textSync.setUnderlineFolderId(-1);
            textSync.setUnderlineDateSync(0);
        }

        return textSync;
    }

    /**
     * For each field, the remote side wins when its edit date is strictly greater; the value,
     * date, folder and dateSync are then copied together so they stay consistent. Otherwise the
     * local field stays, and if it is set (bookmark or underline equal to 1, highlight not -1,
     * note non-empty) its dateSync becomes currentTime. Example: local bookmarkDate 500 against
     * remote 600 takes the remote bookmark, while equal dates keep the local one.
     */
    private TextSync merge(TextSync dbTextSync, TextSync syncTextSync, long currentTime){
        if (syncTextSync.getBookmarkDate() > dbTextSync.getBookmarkDate()){
            dbTextSync.setBookmark(syncTextSync.getBookmark());
            dbTextSync.setBookmarkDate(syncTextSync.getBookmarkDate());
            dbTextSync.setBookmarkFolderId(syncTextSync.getBookmarkFolderId());
            dbTextSync.setBookmarkDateSync(syncTextSync.getBookmarkDateSync());
        } else if (dbTextSync.getBookmark() == 1)
            dbTextSync.setBookmarkDateSync(currentTime);

        if (syncTextSync.getHighlightDate() > dbTextSync.getHighlightDate()){
            dbTextSync.setHighlight(syncTextSync.getHighlight());
            dbTextSync.setHighlightDate(syncTextSync.getHighlightDate());
            dbTextSync.setHighlightFolderId(syncTextSync.getHighlightFolderId());
            dbTextSync.setHighlightDateSync(syncTextSync.getHighlightDateSync());
        } else if (dbTextSync.getHighlight() != -1)
            dbTextSync.setHighlightDateSync(currentTime);

        if (syncTextSync.getNoteDate() > dbTextSync.getNoteDate()){
            dbTextSync.setNote(syncTextSync.getNote());
            dbTextSync.setNoteDate(syncTextSync.getNoteDate());
            dbTextSync.setNoteFolderId(syncTextSync.getNoteFolderId());
            dbTextSync.setNoteDateSync(syncTextSync.getNoteDateSync());
        } else if (!dbTextSync.getNote().isEmpty())
            dbTextSync.setNoteDateSync(currentTime);

        if (syncTextSync.getUnderlineDate() > dbTextSync.getUnderlineDate()){
            dbTextSync.setUnderline(syncTextSync.getUnderline());
            dbTextSync.setUnderlineDate(syncTextSync.getUnderlineDate());
            dbTextSync.setUnderlineFolderId(syncTextSync.getUnderlineFolderId());
            dbTextSync.setUnderlineDateSync(syncTextSync.getUnderlineDateSync());
        } else if (dbTextSync.getUnderline() == 1)
            dbTextSync.setUnderlineDateSync(currentTime);

        return dbTextSync;
    }

}
