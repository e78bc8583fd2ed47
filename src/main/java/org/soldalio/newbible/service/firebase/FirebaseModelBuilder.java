/*
 * Turns local database entities into their Firebase sync models, one builder per entity kind,
 * using the annimon Stream API. Each builder reads System.currentTimeMillis() once per call and
 * gives that value to every item whose isUpdateSync() is true, while other items keep their stored
 * getTimeSync(), so all items changed in one save share a single timestamp. Results keep input
 * order.
 */
package org.soldalio.newbible.service.firebase;

import com.annimon.stream.Stream;

import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;

public class FirebaseModelBuilder {
    private FirebaseModelBuilder(){}

    /**
     * Example: called at time 9000 with page A (isUpdateSync true) and page B (false, timeSync
     * 500) gives A a sync time of 9000 and B a sync time of 500.
     */
    public static List<StatPageSync> buildStatPageSync(List<StatPage> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(statPage -> new StatPageSync(statPage,statPage.isUpdateSync()?syncTime:statPage.getTimeSync())).toList();
    }
    /**
     * Same stamping rule applied to notes; the result is what saveNotes writes to the notes node.
     */
    public static List<NoteSync> buildNoteSync(List<Note> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(note -> new NoteSync(note,note.isUpdateSync()?syncTime:note.getTimeSync())).toList();
    }
    /**
     * Folders use the same rule; items not flagged for update keep their earlier sync time.
     */
    public static List<FolderSync> buildFolderSync(List<Folder> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(folder -> new FolderSync(folder,folder.isUpdateSync()?syncTime:folder.getTimeSync())).toList();
    }
    /**
     * Daily verses use the same rule, with one timestamp shared across the whole call.
     */
    public static List<DailyVerseSync> buildDailyVerseSync(List<DailyVerse> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(dailyVerse -> new DailyVerseSync(dailyVerse,dailyVerse.isUpdateSync()?syncTime:dailyVerse.getTimeSync())).toList();
    }
    /**
     * Text spans use the same rule; saveTextSpanList writes the result.
     */
    public static List<TextSpanSync> buildTextSpanSync(List<TextSpan> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(textSpan -> new TextSpanSync(textSpan,textSpan.isUpdateSync()?syncTime:textSpan.getTimeSync())).toList();
    }
    /**
     * Book spans use the same rule; saveBookSpanList writes the result.
     */
    public static List<BookSpanSync> buildBookSpanSync(List<BookSpan> list){
        long syncTime = System.currentTimeMillis();
        return Stream.of(list).map(bookSpan -> new BookSpanSync(bookSpan,bookSpan.isUpdateSync()?syncTime:bookSpan.getTimeSync())).toList();
    }
}
