/*
 * Checks the round trip of a commentary section title into a verse link. BookHeaderBuilder turns
 * "Verses 3-4" into a Link, UrlUtil renders it as an HTML anchor, and the anchor's href parses
 * back into the same chapter and verses. TextDBService then reads exactly those verses. The second
 * test shows that URLs which do not parse give no link, or a link with empty fields.
 */
package org.soldalio.newbible.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.view.builder.BookHeaderBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void aSectionTitleBecomesAVerseLinkWhoseUrlReadsBackToTheVerses() {
        Cchapter matthew = new Cchapter(2L, 0L, "Matthew", 2);
        matthew.setToolbarTitle("Matthew 2");

        String html = UrlUtil.getBookUrlLinkText(BookHeaderBuilder.getBookUrl(new Comments(10L, 8L, "Verses 3-4", ""), matthew));
        // The 6 skips the characters of "href='", leaving just the URL up to the closing "'>".
        String url = html.substring(html.indexOf("href='") + 6, html.indexOf("'>"));
        Link link = UrlUtil.getLinkUrlModel(url);

        assertEquals("Matthew", link.getChapterName());
        assertEquals(2, link.getChapterNum());
        assertArrayEquals(new int[]{3, 4}, link.getPositions());
        assertEquals("Matthew 2:3-4", link.getRWord());
        List<Integer> verses = new ArrayList<>();
        // The verses read for the link must be exactly positions 3 and 4.
        for (Text text : DaoServiceFactory.getInstance().getService(TextDBService.class).getText(link)) {
            verses.add(text.getPosition());
        }
        assertEquals("[3, 4]", verses.toString());

        // A single-verse title gives a one-element position array.
        assertArrayEquals(new int[]{4}, BookHeaderBuilder.getBookUrl(new Comments(5L, 5L, "Verse 4", ""), matthew).getPositions());
        // A title without verse numbers gives no link at all.
        assertNull(BookHeaderBuilder.getBookUrl(new Comments(6L, 6L, "Introduction", ""), matthew));
    }

    @Test
    public void aLinkUrlThatDoesNotParseGivesNoLink() {
        // A chapter_num of "two" is not a number, so parsing gives null.
        assertNull(UrlUtil.getLinkUrlModel("activity-run://aah?chapter=Matthew&chapter_num=two&positions=3&rword=x"));
        assertNull(UrlUtil.getLinkUrlModel("https://example.org/a&b"));
        // A URL with only the chapter parameter still gives a Link, but its chapter name is null.
        Link empty = UrlUtil.getLinkUrlModel("activity-run://aah?chapter=Matthew");
        assertNotNull(empty);
        assertNull(empty.getChapterName());
    }
}
