/*
 * Builds the sub-verse dialog's content in code and keeps the shown verse and the list of its
 * marks in step with the verse model. setModel triggers updateView, which rebuilds the prefixed,
 * styled verse text, hands the marks to the marking text view, and makes one row per mark, sorted
 * by start position. Removing a mark calls the listener and then rebuilds everything from the same
 * model. Selection changes from the text view become prefix-free start and end positions and a
 * select flag, and after the first report the listener hears only when that flag flips.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

/**
 * Content of the sub-verse dialog (root of panel_text_selectable_dialog; TextSelectableDialog).
 * Builds its children in code: the verse as on the page (number, text, marks), selectable, and
 * below it one row per mark (TextSpan) of the verse, with a button that removes it; tapping the
 * row of a note opens the note. Start and end positions count from the start of the verse text,
 * after the number prefix, as TextSpan positions do.
 */
public class TextSelectableView extends LinearLayout {

    private SelectionTextView textTextView;
    private LinearLayout spansContainer;

    /**
     * Null until setModel; while it is null, updateView does nothing and the view stays empty.
     */
    private Text model;
    /**
     * Length of the verse number prefix ("12 ") in the shown text.
     */
    private int offset;
    /**
     * Selection in verse-text positions; startPosition never exceeds endPosition and neither is
     * below 0.
     */
    private int startPosition;
    private int endPosition;
    /**
     * Last reported state, compared on each change so that listeners hear only flips.
     */
    private boolean select;

    private SelectableListener selectableListener;
    private TextSelectableViewListener textSelectableViewListener;

    public TextSelectableView(Context context) {
        super(context);
        init();
    }

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextSelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        textTextView = new SelectionTextView(getContext());
        textTextView.setSpanModels(null);
        textTextView.setTextIsSelectable(true);
        // SelectionTextView reports raw indexes of the shown text, prefix included, to
        // onTextSelectionChanged.
        textTextView.setSelectionListener(this::onTextSelectionChanged);
        addView(textTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        spansContainer = new LinearLayout(getContext());
        spansContainer.setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        addView(spansContainer, params);
    }

    public void setModel(Text model) {
        this.model = model;
        updateView();
    }

    /**
     * Redraws the verse and the mark rows from the model; the text selection is cleared.
     */
    private void updateView() {
        if (model == null) {
            return;
        }
        // Each TextSpan position is shifted by this length to index the shown text, which begins
        // with the number and a space.
        offset = model.getPositionStringLen();
        String resultText = SpannedUtil.prepareTextPositionText(model.getPosition(), getContext(), R.color.colorPrimary)
                + " " + model.getText();
        SpannableString spannable = SpannedUtil.fromHtml(resultText);
        List<TextSpan> spans = getSortedSpans();
        // Only underline marks become text spans here; the other types reach the text view through
        // setSpanModels below.
        for (TextSpan span : spans) {
            if (span.getActionType() == ActionType.UNDERLINE) {
                // Example: offset 3 and a span 0..5 underline characters 3..8; setSpan clips a
                // range that runs past the text.
                setSpan(spannable, new UnderlineSpan(), getStart(span) + offset, getEnd(span) + offset);
            }
        }

        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        textTextView.setFirstLineOffsetLength(offset);
        textTextView.setSpanModels(model.getTextSpanList());
        textTextView.setText(spannable);
        // Clears the selection state for the new text; the listener hears false only if a
        // selection was active.
        onTextSelectionChanged(0, 0);

        spansContainer.removeAllViews();
        // Row texts are cut from the shown plain text, so they use the same offset as the
        // underlines.
        String verseText = spannable.toString();
        for (TextSpan span : spans) {
            spansContainer.addView(createSpanRow(span, verseText));
        }
    }

    private List<TextSpan> getSortedSpans() {
        List<TextSpan> spans = new ArrayList<>();
        if (model.getTextSpanList() != null) {
            spans.addAll(model.getTextSpanList());
        }
        // Stable sort on start alone, so marks with equal starts keep model order; a missing start
        // counts as 0.
        Collections.sort(spans, (a, b) -> Integer.compare(getStart(a), getStart(b)));
        return spans;
    }

    private static int getStart(TextSpan span) {
        return span.getStart_position() != null ? span.getStart_position() : 0;
    }

    private static int getEnd(TextSpan span) {
        // A missing end gives an empty range, which setSpan skips and getSpanText turns into empty
        // text.
        return span.getEnd_position() != null ? span.getEnd_position() : getStart(span);
    }

    /**
     * A row: the marked words, styled as the mark (colour, underline, italic bookmark, bold italic
     * note, followed by the note text), and the remove button named after the mark type.
     */
    private LinearLayout createSpanRow(TextSpan span, String verseText) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));

        TextView markTextView = new TextView(getContext());
        markTextView.setText(getSpanText(span, verseText));
        SettingsTextStyleUtil.prepareSettingsTextColor(markTextView);
        // Zero width with weight 1 gives the mark text all the room the button leaves.
        row.addView(markTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Only note rows react to taps, passing the whole verse model along with the note span.
        if (span.getActionType() == ActionType.NOTE) {
            markTextView.setOnClickListener(v -> {
                if (textSelectableViewListener != null) {
                    textSelectableViewListener.onNoteClick(model, span);
                }
            });
        }

        TextView removeTextView = new TextView(getContext());
        removeTextView.setText(ActionPanelViewScroller.getSpanRemoveText(span.getTextSpanType()));
        removeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        removeTextView.setGravity(Gravity.CENTER);
        removeTextView.setPadding(dp(8), dp(8), 0, dp(8));
        removeTextView.setOnClickListener(v -> {
            // Without a listener nothing is removed and nothing is redrawn.
            if (textSelectableViewListener == null) {
                return;
            }
            textSelectableViewListener.onRemoveSpan(span);
            // The listener updates the verse's span list, which is shown again.
            updateView();
        });
        row.addView(removeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private CharSequence getSpanText(TextSpan span, String verseText) {
        // Clamps both ends into the verse part of the text: start at least offset, end at least
        // start, neither past the length. Example: offset 3, length 20 and span 15..40 give
        // 18..20.
        int start = Math.max(offset, Math.min(verseText.length(), getStart(span) + offset));
        int end = Math.max(start, Math.min(verseText.length(), getEnd(span) + offset));

        // Spaces at the range ends are trimmed, so the styles cover just the words.
        SpannableStringBuilder builder = new SpannableStringBuilder(verseText.substring(start, end).trim());
        switch (span.getActionType()) {
            case COLOR:
                setSpan(builder, new BackgroundColorSpan(ContextCompat.getColor(getContext(),
                        ColorUtil.getInstance().getColorResId(span.getActionColor()))), 0, builder.length());
                break;
            case UNDERLINE:
                setSpan(builder, new UnderlineSpan(), 0, builder.length());
                break;
            case BOOKMARK:
                setSpan(builder, new StyleSpan(Typeface.ITALIC), 0, builder.length());
                break;
            case NOTE:
                setSpan(builder, new StyleSpan(Typeface.BOLD_ITALIC), 0, builder.length());
                if (span.getText() != null && !span.getText().isEmpty()) {
                    // The note text follows on a new line in plain italic, set apart from the bold
                    // italic words; an empty note adds nothing.
                    int noteStart = builder.length();
                    builder.append("\n").append(span.getText());
                    setSpan(builder, new StyleSpan(Typeface.ITALIC), noteStart, builder.length());
                }
                break;
        }
        return builder;
    }

    private static void setSpan(Spannable spannable, Object what, int start, int end) {
        // Clips the range to the text and skips empty or reversed ranges, so out-of-range model
        // positions cannot make setSpan throw.
        start = Math.max(0, start);
        end = Math.min(spannable.length(), end);
        if (start >= end) {
            return;
        }
        // Text later inserted at either edge stays unstyled.
        spannable.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Offsets are made relative to the verse text after the number prefix, clamped at 0, and
     * ordered whatever the drag direction.
     */
    private void onTextSelectionChanged(int selectionStart, int selectionEnd) {
        // Example: offset 3 and a drag from 10 back to 5 give 2..7; a selection only inside the
        // prefix, 0..2, gives 0..0 and counts as none.
        startPosition = Math.max(0, Math.min(selectionStart, selectionEnd) - offset);
        endPosition = Math.max(0, Math.max(selectionStart, selectionEnd) - offset);
        boolean newSelect = endPosition > startPosition;
        // Moving an existing selection only updates the positions; no call is made.
        if (newSelect == select) {
            return;
        }
        select = newSelect;
        if (selectableListener != null) {
            selectableListener.onSelectableChange(select);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels, e.g. 8 at density 2.75 gives 22.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * True while a part of the verse text is selected.
     */
    public boolean isSelect() {
        return select;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    /**
     * Told at once of the current state, then of every change.
     */
    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        if (selectableListener != null) {
            selectableListener.onSelectableChange(select);
        }
    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    @FunctionalInterface
    public interface SelectableListener {
        void onSelectableChange(boolean select);
    }

    public interface TextSelectableViewListener {
        /**
         * updateView runs as soon as this returns and rereads the model's span list, so the
         * removal shows only if that list was changed by then.
         */
        void onRemoveSpan(TextSpan model);

        /**
         * Called when a note row is tapped.
         */
        void onNoteClick(Text text, TextSpan span);
    }

    /**
     * The verse view: MarkerSpanTextView draws the marks; this also reports selection changes.
     */
    private static class SelectionTextView extends MarkerSpanTextView {

        private OnSelectionListener selectionListener;

        SelectionTextView(Context context) {
            super(context);
        }

        void setSelectionListener(OnSelectionListener selectionListener) {
            this.selectionListener = selectionListener;
        }

        @Override
        public void onSelectionChanged(int start, int end) {
            super.onSelectionChanged(start, end);
            // Null while the TextView constructor runs.
            if (selectionListener != null) {
                // These are indexes of the full shown text; the outer view removes the prefix.
                selectionListener.onSelectionChanged(start, end);
            }
        }

        interface OnSelectionListener {
            void onSelectionChanged(int start, int end);
        }
    }
}
