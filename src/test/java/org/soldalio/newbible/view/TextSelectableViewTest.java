/*
 * Checks that TextSelectableView reports selections in offsets of the verse's own text. The shown
 * text is the verse number and a space, followed by the text with HTML tags removed. Selections on
 * the shown text map back by subtracting the 3 characters of "12 ". Reversed ends are put in
 * order, a start inside the number becomes 0, and an empty selection does not count.
 */
package org.soldalio.newbible.view;

import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.Text;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextSelectableViewTest {

    @Test
    public void aSelectionIsCountedFromTheVerseTextAfterItsNumber() {
        TextSelectableView view = (TextSelectableView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.panel_text_selectable_dialog, null, false);
        Text verse = new Text();
        verse.setPosition(12);
        verse.setText("In the <em>beginning</em> was");
        view.setModel(verse);
        TextView textView = (TextView) view.getChildAt(0);
        Spannable shown = (Spannable) textView.getText();
        assertEquals("12 In the beginning was", shown.toString());

        Selection.setSelection(shown, 10, 19);
        // Shown offsets 10 to 19 cover "beginning", which is 7 to 16 of the verse text.
        assertSelection(view, 7, 16);
        Selection.setSelection(shown, 19, 10);
        // Selecting backwards reports the same start and end.
        assertSelection(view, 7, 16);
        Selection.setSelection(shown, 1, 5);
        // A start of 1 lies inside "12 " and gives 0, and the end of 5 maps to 5 − 3 = 2.
        assertSelection(view, 0, 2);
        Selection.setSelection(shown, 5, 5);
        // A collapsed caret is not counted as a selection.
        assertFalse(view.isSelect());
    }

    private static void assertSelection(TextSelectableView view, int start, int end) {
        assertTrue(view.isSelect());
        assertEquals(start, view.getStartPosition());
        assertEquals(end, view.getEndPosition());
    }
}
