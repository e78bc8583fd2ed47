/*
 * Checks partial-verse marks in TextSpanDBService. addSpan returns the verse's current span list,
 * an identical span is stored only once, and the same range in another colour is kept as a
 * separate span. Spans come back attached to their verse in getPageModels. removeSpan drops one
 * span, and a failed rewrite keeps what was stored.
 */
package org.soldalio.newbible.service.db;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil.ActionColor;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextSpanDBServiceTest {

    @Test
    public void marksOnPartOfAVerseAreStoredOnceEachAndComeBackWithTheirVerse() {
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        TextSpanDBService spans = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        Text verse = texts.readById(3L);

        // The arguments are the verse, start 4 and end 9, folder 0, the type, the colour and no
        // note text.
        spans.addSpan(verse, 4, 9, 0, ActionType.COLOR, ActionColor.COLOR_2, null);
        spans.addSpan(verse, 4, 9, 0, ActionType.COLOR, ActionColor.COLOR_2, null);
        spans.addSpan(verse, 4, 9, 0, ActionType.COLOR, ActionColor.COLOR_5, null);
        List<TextSpan> stored = spans.addSpan(verse, 0, 3, 0, ActionType.NOTE, null, "why");
        // The three spans are COLOR_2 once, COLOR_5 and the note, in the order they were added.
        assertEquals(3, stored.size());
        TextSpan note = stored.get(2);
        assertEquals(ActionType.NOTE, note.getActionType());
        assertEquals("why", note.getText());
        assertEquals(ActionType.COLOR, stored.get(1).getActionType());
        assertEquals(ActionColor.COLOR_5, stored.get(1).getActionColor());

        // The page of Genesis 1 (heading, then verses 1-4) carries them on verse 2 only.
        List<Text> page = texts.getPageModels(1, 1);
        // Index 0 of the page is the heading, so index 2 is verse 2, which is text id 3.
        int[] expected = {0, 0, 3, 0, 0};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], page.get(i).getTextSpanList().size());
        }

        // removeSpan returns the spans the verse has left.
        assertEquals(2, spans.removeSpan(stored.get(0)).size());
        assertEquals(2, texts.getPageModels(1, 1).get(2).getTextSpanList().size());

        // A rewrite whose list cannot be saved leaves the stored marks as they were.
        spans.rewrite(Collections.singletonList((TextSpan) null));
        // readAll counts every stored span, and the two kept before the rewrite are all still
        // there.
        assertEquals(2, spans.readAll().size());
    }
}
