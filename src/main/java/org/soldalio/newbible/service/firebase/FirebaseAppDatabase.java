/*
 * Reads and writes the signed-in user's synced data in the Firebase Realtime Database, storing
 * each kind of data at appId / kind / user uid, for the kinds notes, favorites, daily_verses,
 * folders, plans, statistics, text_span and book_span. Each read wraps a one-time value listener
 * in an RxJava Observable that emits one map of the node's children, keyed by an id taken from
 * each decoded object, then completes, or fails with the database error. Save methods replace a
 * whole node with a list, most of them building it first through FirebaseModelBuilder, and
 * clearUserData removes the same eight nodes. The public static methods all read the user's uid
 * from UserSettings, so a user must be set there before they run.
 */
package org.soldalio.newbible.service.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Instance state is only the FirebaseAuth handle used by getCurrentUser; the static methods reach
 * the database and the user through UserSettings instead.
 */
public class FirebaseAppDatabase {
    private FirebaseAuth firebaseAuth;

    public FirebaseAppDatabase() {
        this.firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Returns whoever FirebaseAuth reports as signed in right now, which is null when no one is
     * signed in.
     */
    public FirebaseUser getCurrentUser() {
        return firebaseAuth.getCurrentUser();
    }

    /**
     * The database query is issued inside Observable.create, so nothing is read until
     * subscription, and each new subscriber triggers its own read using the app id and user
     * current at that moment.
     */
    public static Observable<Map<Long,NoteSync>> getAllNotesObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("notes")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    // The listener is removed after the first snapshot, so subscribers see only
                    // that snapshot.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        NoteSync noteSync;
                        Map<Long,NoteSync> syncList = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            noteSync = snapshot.getValue(NoteSync.class);
                            // Keyed by server id; if two children decode to the same server id,
                            // the one iterated later replaces the earlier one in the map.
                            syncList.put(noteSync.getServerId(),noteSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // tryOnError delivers the error only while the subscriber is still active;
                        // after disposal it returns false and the error is dropped instead of
                        // reaching the global RxJava error handler.
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * A null list returns without touching the database; any other list, even an empty one,
     * replaces everything under the user's notes node. The write's result is not observed, so the
     * caller learns nothing of success or failure.
     */
    public static void saveNotes(List<Note> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("notes")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildNoteSync(list));

    }

    /**
     * Same one-shot read as for notes, but on the favorites node and keyed by TextSync.getId
     * rather than a server id.
     */
    public static Observable<Map<Long,TextSync>> getAllTextSyncObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("favorites")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        TextSync textSync;
                        Map<Long,TextSync> syncList = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            textSync = snapshot.getValue(TextSync.class);
                            syncList.put(textSync.getId(),textSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Writes the given TextSync list as it is, with no FirebaseModelBuilder step, so no sync time
     * is stamped on the way out.
     */
    public static void saveTextSync(List<TextSync> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("favorites")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(list);

    }

    /**
     * One-shot read of the daily_verses node, keyed by each decoded item's server id; later
     * duplicates replace earlier ones.
     */
    public static Observable<Map<Long,DailyVerseSync>> getAllDailyVersesObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("daily_verses")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        DailyVerseSync verseSync;
                        Map<Long,DailyVerseSync> syncList = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            verseSync = snapshot.getValue(DailyVerseSync.class);
                            syncList.put(verseSync.getServerId(),verseSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Null returns without a write; otherwise FirebaseModelBuilder stamps sync times and the
     * result replaces the whole daily_verses node.
     */
    public static void saveDailyVerses(List<DailyVerse> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("daily_verses")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildDailyVerseSync(list));

    }

    /**
     * One-shot read of the folders node, keyed by server id like notes and daily verses.
     */
    public static Observable<Map<Long,FolderSync>> getAllFoldersObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("folders")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        FolderSync folderSync;
                        Map<Long,FolderSync> syncList = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            folderSync = snapshot.getValue(FolderSync.class);
                            syncList.put(folderSync.getServerId(),folderSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Replaces the user's folders node with the built FolderSync list; a null list writes nothing.
     */
    public static void saveFolders(List<Folder> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("folders")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildFolderSync(list));

    }

    /**
     * Unlike the other reads, decoding runs inside the emitter check; entries are keyed by
     * PlanExportSimple.getId.
     */
    public static Observable<Map<Long,PlanExportSimple>> getAllPlanExportObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("plans")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (emitter != null) {
                            PlanExportSimple planSync;
                            Map<Long,PlanExportSimple> syncList = new HashMap<>();
                            for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                                planSync = snapshot.getValue(PlanExportSimple.class);
                                syncList.put(planSync.getId(),planSync);
                            }
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * There is no null early return here: a null list is written as an empty ArrayList, so calling
     * this with null still replaces the remote plans node.
     */
    public static void savePlanExport(List<PlanExportSimple> plans){
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("plans")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(plans!=null ? plans : new ArrayList<>());

    }

    /**
     * Keys are Integer page numbers from getPage, not server ids, so the map is indexed by page;
     * two children with the same page keep only the last one.
     */
    public static Observable<Map<Integer,StatPageSync>> getAllStatisticsObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("statistics")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        StatPageSync statPageSync;
                        Map<Integer,StatPageSync> syncList = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            statPageSync = snapshot.getValue(StatPageSync.class);
                            syncList.put(statPageSync.getPage(),statPageSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(syncList);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Null returns without a write; otherwise the built StatPageSync list replaces the statistics
     * node.
     */
    public static void saveStatistics(List<StatPage> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("statistics")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildStatPageSync(list));

    }

    /**
     * One-shot read of the text_span node, keyed by server id.
     */
    public static Observable<Map<Long,TextSpanSync>> getAllTextSpanObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("text_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        TextSpanSync textSpanSync;
                        Map<Long,TextSpanSync> result = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            textSpanSync = snapshot.getValue(TextSpanSync.class);
                            result.put(textSpanSync.getServerId(),textSpanSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Replaces the text_span node with the list FirebaseModelBuilder builds; a null list writes
     * nothing.
     */
    public static void saveTextSpanList(List<TextSpan> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("text_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildTextSpanSync(list));

    }

    /**
     * Same one-shot read on the book_span node, decoding BookSpanSync values keyed by server id.
     */
    public static Observable<Map<Long,BookSpanSync>> getAllBookSpanObservable() {
        return Observable.create(emitter -> FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("book_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        BookSpanSync textSpanSync;
                        Map<Long,BookSpanSync> result = new HashMap<>();
                        for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                            textSpanSync = snapshot.getValue(BookSpanSync.class);
                            result.put(textSpanSync.getServerId(),textSpanSync);
                        }

                        if (emitter != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        emitter.tryOnError(databaseError.toException());
                    }
                }));
    }

    /**
     * Replaces the book_span node with the built BookSpanSync list; a null list writes nothing.
     */
    public static void saveBookSpanList(List<BookSpan> list){
        if (list==null)
            return;
        FirebaseDatabase.getInstance()
                .getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("book_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildBookSpanSync(list));

    }

    /**
     * Each removal is a separate request started in this order, not one combined update, and none
     * waits for the one before it.
     */
    public static void clearUserData(){
        // The reference stops at the app id, because paths run kind then uid, so the uid has to be
        // appended under each kind in deleteUserField.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(UserSettings.getInstance().getAppId());
        String child = UserSettings.getInstance().getUser().getUid();
        deleteUserField(reference,child,"notes");
        deleteUserField(reference,child,"favorites");
        deleteUserField(reference,child,"daily_verses");
        deleteUserField(reference,child,"folders");
        deleteUserField(reference,child,"plans");
        deleteUserField(reference,child,"statistics");
        deleteUserField(reference,child,"text_span");
        deleteUserField(reference,child,"book_span");
    }

    /**
     * Builds appId / field / uid, the same layout the read and save methods use, and removes that
     * node.
     */
    private static void deleteUserField(DatabaseReference reference,String child,String field){
        reference.child(field)
                .child(child)
                .removeValue();
    }

}
