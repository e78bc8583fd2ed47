/*
 * Checks that MarkerSpanTextView finds the marked span under the caret after taking off the
 * first-line offset, which is the length of the "12 " verse number in front of the verse text.
 */
package org.soldalio.newbible.view;

import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MarkerSpanTextViewTest {

    @Test
    public void aTapOnAMarkIsFoundAfterTheVerseNumber() {
        MarkerSpanTextView view = new MarkerSpanTextView(RuntimeEnvironment.getApplication());
        TextSpan mark = new TextSpan();
        mark.setStart_position(0);
        // The mark covers offsets 0 to 2 of the verse's own text, which is the word "In".
        mark.setEnd_position(2);
        mark.setActionType(ActionType.UNDERLINE, null);
        List<TextSpan> tapped = new ArrayList<>();
        view.setMarkerListener(new MarkerSpanTextViewListenerImpl() {
            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                tapped.add(textSpan);
            }
        });
        view.setSpanModels(Collections.singletonList(mark));
        // 3 is the length of "12 ", the number shown before the verse text.
        view.setFirstLineOffsetLength(3);
        view.setText(new SpannableString("12 In the beginning"));

        // The caret on the "n" of "In": offset 4 of the shown text, 1 of the verse's own text.
        view.onSelectionChanged(4, 4);
        // Offset 1 lies inside the mark's 0 to 2, so the listener is called exactly once, with
        // this mark.
        assertEquals(Collections.singletonList(mark), tapped);
    }
}
