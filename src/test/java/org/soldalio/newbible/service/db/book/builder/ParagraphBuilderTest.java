/*
 * Checks how ParagraphBuilder.createModels cuts a comment's HTML into Paragraph models. A long
 * text is split between <p> blocks into pieces under 5000 characters. The comment title is set in
 * <big> at the start of the first piece, and each piece keeps its index and the comment id.
 */
package org.soldalio.newbible.service.db.book.builder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParagraphBuilderTest {

    @Test
    public void aLongTextIsSplitAtParagraphsIntoPiecesUnder5000AndTheTitleLeadsTheFirst() {
        String[] blocks = new String[10];
        // The lead-in before the first <p> means the text does not start with "<p>", so the split
        // applies.
        StringBuilder text = new StringBuilder("<br/>lead-in");
        for (int i = 0; i < blocks.length; i++) {
            // Each block is 1195 characters long: 3 for "<p>", 8 for "Block N ", 1180 letters and
            // 4 for "</p>". Four blocks come to 4780 characters, while five would be 5975.
            blocks[i] = "<p>Block " + i + " " + new String(new char[1180]).replace('\0', 'w') + "</p>";
            text.append(blocks[i]);
        }
        List<Paragraph> paragraphs = ParagraphBuilder.createModels(new Comments(7L, 3L, "Verses", text.toString()), -1L);

        // 1200-character blocks: four fit under 5000, so the pieces hold blocks 0-3, 4-7 and 8-9.
        assertEquals(3, paragraphs.size());
        assertTrue(paragraphs.get(0).getText().contains("<big>Verses</big>"));
        // The lead-in and title come before blocks 0-3 in the first piece.
        assertTrue(paragraphs.get(0).getText().endsWith(blocks[0] + blocks[1] + blocks[2] + blocks[3]));
        assertEquals(blocks[4] + blocks[5] + blocks[6] + blocks[7], paragraphs.get(1).getText());
        assertEquals(blocks[8] + blocks[9], paragraphs.get(2).getText());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, paragraphs.get(i).getPosition());
            assertEquals(7L, paragraphs.get(i).getCommentId());
        }

        // Under 5000 characters, or starting with "<p>", the text stays one paragraph.
        List<Paragraph> shortText = ParagraphBuilder.createModels(new Comments(8L, 3L, "Verse 4", blocks[0] + blocks[1]), -1L);
        assertEquals(1, shortText.size());
        assertTrue(shortText.get(0).getText().endsWith(blocks[0] + blocks[1]));
        String fromParagraph = text.substring(text.indexOf("<p>"));
        // This text starts at "<p>", so it stays one paragraph even though it is 11950 characters
        // long.
        assertEquals(1, ParagraphBuilder.createModels(new Comments(9L, 3L, "Intro", fromParagraph), -1L).size());
    }
}
