/*
 * Checks the per-folder and per-book mark counts that TextDBService works out from verse actions
 * and partial-verse spans. Two folders are created and four marks are filed across them on verses
 * of Genesis and Matthew. The counts are then read back as sorted maps, and deleting folder A must
 * remove only the marks filed in it. folderCounts feeds the folder view models through
 * folderCountObservable, and bookCounts feeds the cached book list through chapterCountObservable.
 */
package org.soldalio.newbible.service.db;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolderCountTest {

    private final TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
    private final FolderDBService folders = DaoServiceFactory.getInstance().getService(FolderDBService.class);

    @Test
    public void aFolderCountsEachMarkFiledInItAndItsDeletionDropsOnlyThoseMarks() throws Exception {
        Folder a = folders.readById(folders.saveByResult("A"));
        Thread.sleep(5);
        Folder b = folders.readById(folders.saveByResult("B"));

        // Genesis 1:1 coloured into A and bookmarked into B, Genesis 1:2 noted into A, part of
        // Matthew 1:1 underlined into A.
        Text verse = texts.readById(2L);
        verse.setActionType(ColorUtil.ActionColor.COLOR_2, a.getServer_id());
        // One verse can hold marks for two folders: a colour filed in A and a bookmark filed in B,
        // both set before a single save.
        verse.setActionType(ActionType.BOOKMARK, b.getServer_id());
        texts.save(verse);
        Text noted = texts.readById(3L);
        noted.setActionType("a note", a.getServer_id());
        texts.save(noted);
        // This underlines characters 0 to 4 of verse 12 in folder A, with no colour and no note
        // text.
        DaoServiceFactory.getInstance().getService(TextSpanDBService.class)
                .addSpan(texts.readById(12L), 0, 4, a.getServer_id(), ActionType.UNDERLINE, null, null);

        // A counts three marks (the colour, the note and the underline span), B counts the
        // bookmark, and the existing General folder counts none.
        assertEquals("{A=3, B=1, General=0}", folderCounts().toString());
        // Genesis holds the colour, the bookmark and the note, and Matthew holds the span.
        assertEquals("{Genesis=3, Matthew=1}", bookCounts().toString());

        // blockingGet waits until the deletion has finished, so the counts below see its result.
        folders.deleteFolderObservable(a).blockingGet();
        assertEquals("{B=1, General=0}", folderCounts().toString());
        assertEquals("{Genesis=1, Matthew=0}", bookCounts().toString());
        // The verse keeps its bookmark from B but loses the colour that was filed in A.
        Text kept = texts.readById(2L);
        assertTrue(kept.isBookmark());
        assertFalse(kept.isHighlight());
    }

    private Map<String, Integer> folderCounts() {
        // A TreeMap sorts the titles, so toString gives a fixed order for the string comparisons.
        Map<String, Integer> counts = new java.util.TreeMap<>();
        List<FolderViewModel> models = folders.getModelsObservable().blockingFirst();
        for (FolderViewModel model : texts.folderCountObservable(models).toList().blockingGet()) {
            counts.put(model.getFolder().getTitle(), model.getCount());
        }
        return counts;
    }

    private Map<String, Integer> bookCounts() {
        // The cache's book list is filled later than the services, so the test idles until it is
        // set before reading it.
        TestUtil.idleUntil(() -> ChapterCache.getInstance().getChapterList() != null);
        Map<String, Integer> counts = new java.util.TreeMap<>();
        List<ChapterViewModel> books = ChapterCache.getInstance().getChapterViewListObservable().blockingFirst();
        for (ChapterViewModel model : texts.chapterCountObservable(books).toList().blockingGet()) {
            counts.put(model.getChapter().getTitle(), model.getCount());
        }
        return counts;
    }
}
