/*
 * Two-way sync of notes. The remote map from FirebaseAppDatabase is zipped with the local map from
 * NoteDBService and merged by id, and the result is written locally with rewrite and remotely with
 * saveNotes. A note on both sides is resolved by creation date. A note on only one side is kept
 * only if it is newer than lastSync.
 */
package org.soldalio.newbible.service.sync;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.util.UserSettings;

public class SyncNotesService {

    private NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);

    public SyncNotesService() {
    }

    public Observable<Boolean> syncNotesObservable(){
        return Observable.zip(FirebaseAppDatabase
                .getAllNotesObservable(), noteDBService.readAllMapObservable(),
                this::syncNotes);
    }

    private Boolean syncNotes(@NonNull Map<Long, NoteSync> syncNotes,
                                 @NonNull Map<Long, Note> noteMap){
        List<Note> notes = mergeNotes(noteMap, syncNotes);
        noteDBService.rewrite(notes);
        FirebaseAppDatabase.saveNotes(notes);
        return true;
    }

    private List<Note> mergeNotes(Map<Long, Note> dbNotes, Map<Long, NoteSync> syncNotes){
        Long lastSync = UserSettings.getInstance().getLastSync();
        List<Note> result = new ArrayList<>();
        for (Map.Entry<Long, Note> noteEntry : dbNotes.entrySet()){
            Long id = noteEntry.getKey();
            Note note = noteEntry.getValue();
            if (syncNotes.containsKey(id)){
                // The remote note wins only when its dateCreate is strictly greater. On a tie the
                // local note stays, with updateSync false and the remote timeSync.
                if (syncNotes.get(id).getDateCreate() > note.getDate_create())
                    result.add(syncNotes.get(id).toDBModel());
                else {
                    note.setUpdateSync(false);
                    note.setTimeSync(syncNotes.get(id).getTimeSync());
                    result.add(note);
                }
                // Removing the matched id changes the caller's map, so the next loop only sees
                // notes with no local row.
                syncNotes.remove(id);
            } else {
                // Example with lastSync 1000: a local-only note created at 1200 is kept and
                // flagged updateSync true, while one created at 900 is left out of the result.
                if (note.getDate_create() > lastSync) {
                    note.setUpdateSync(true);
                    result.add(note);
                }
            }
        }
        for (Map.Entry<Long, NoteSync> noteEntry : syncNotes.entrySet()){
            NoteSync remoteNote = noteEntry.getValue();
            // A remote-only note is added if its timeSync is after lastSync, converted with
            // toDBModel(false) and keeping the remote timeSync.
            if (remoteNote.getTimeSync() > lastSync) {
                Note note = remoteNote.toDBModel(false);
                note.setTimeSync(remoteNote.getTimeSync());
                result.add(note);
            }
        }
        return result;
    }

}
