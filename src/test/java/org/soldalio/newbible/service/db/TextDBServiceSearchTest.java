/*
 * Checks TextDBService.searchObservable over the bundled verses. Matching ignores case and
 * accents, needs whole words unless partial is set, and treats exact as an ordered phrase. Markup
 * stored in verses is skipped, and each hit is wrapped in bold coloured tags. The search helper
 * lists each found verse as book id, chapter number and position, with its marked text when asked.
 * tearDown restores the book app mode that the scope test changes.
 */
package org.soldalio.newbible.service.db;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextDBServiceSearchTest {

    @After
    public void tearDown() {
        // The app mode lives in the shared Settings singleton, so it is put back after each test
        // to stop the Bible mode from leaking into later tests.
        TestUtil.setAppModeBackToBook();
    }

    /** The found verses as "book:chapter:verse", each with its marked text when asked. */
    private static List<String> search(String query, SearchType type, boolean exact, boolean partial, boolean withText) {
        List<String> result = new ArrayList<>();
        for (Text text : DaoServiceFactory.getInstance().getService(TextDBService.class)
                .searchObservable(query, type, exact, partial).blockingFirst()) {
            result.add(text.getChapter_id() + ":" + text.getChapter_num() + ":" + text.getPosition()
                    + (withText ? " " + text.getText() : ""));
        }
        return result;
    }

    @Test
    public void wordsAreComparedWithoutCaseOrAccentsAsWholeWordsPartsOrAPhrase() {
        // Normalizing lowercases and strips accents, so "ÉDEN" becomes "eden".
        assertEquals("eden", TextDBService.getNormalizeWord("ÉDEN"));
        assertEquals("[1:1:3 God spoke, and <b><font color='#bf360c'>light</font></b> shone out where the dark had been.,"
                        + " 1:1:4 He saw that the <b><font color='#bf360c'>light</font></b> was good, and he set it apart from the dark.]",
                search("LÍGHT", SearchType.ALL, false, false, true).toString());
        // Without partial, "ligh" is not a whole word and finds nothing; with partial, the next
        // line finds it inside "light".
        assertEquals("[]", search("ligh", SearchType.ALL, false, false, false).toString());
        assertEquals("[1:1:3, 1:1:4]", search("ligh", SearchType.ALL, false, true, false).toString());
        // As an exact phrase, "the light" matches only verse 1:4, because in 1:3 "light" is not
        // preceded by "the".
        assertEquals("[1:1:4]", search("the light", SearchType.ALL, true, false, false).toString());
        // A non-exact query of several words ignores their order, and both verses contain "light"
        // and "the".
        assertEquals("[1:1:3, 1:1:4]", search("light the", SearchType.ALL, false, false, false).toString());
        // Markup in the stored verse neither splits a phrase nor is found itself.
        assertEquals("[1:1:2]", search("of God hovered", SearchType.ALL, true, false, false).toString());
        assertEquals("[]", search("font", SearchType.ALL, false, false, false).toString());
    }

    @Test
    public void theScopeKeepsOneTestamentOrTheBookOfTheCurrentPage() {
        // "from" stands in Genesis 1:4, Genesis 2:2 and Matthew 2:1. OT keeps book 1 and NT keeps
        // book 2.
        assertEquals("[1:1:4, 1:2:2, 2:2:1]", search("from", SearchType.ALL, false, false, false).toString());
        assertEquals("[1:1:4, 1:2:2]", search("from", SearchType.OT, false, false, false).toString());
        assertEquals("[2:2:1]", search("from", SearchType.NT, false, false, false).toString());
        // CURRENT uses the last page in Bible mode. Page 2 is Matthew 1, so the scope becomes the
        // whole book of Matthew, and its hit in chapter 2 remains.
        Settings.getInstance().setAppMode(Settings.AppMode.BIBLE);
        Settings.getInstance().setLastPage(2);
        assertEquals("[2:2:1]", search("from", SearchType.CURRENT, false, false, false).toString());
    }
}
