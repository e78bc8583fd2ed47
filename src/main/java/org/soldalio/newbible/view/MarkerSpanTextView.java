/*
 * Shows one text entry whose first firstLineOffsetLength characters are a prefix, while every
 * stored span offset counts from just after that prefix. setText gives each span that is neither a
 * color nor an underline an italic or bold-italic style plus an image span on the character after
 * it, and onDrawBackground paints colored spans and an entry background behind the text. Selection
 * changes are split into ranges, which report their offsets through showMarkerActionPanel, and
 * taps, which go to a link, a TextSpan, a BookSpan or the whole entry through
 * MarkerSpanTextViewListener. The system selection menu is emptied by hiding its items. Set the
 * span lists and firstLineOffsetLength before setText, because offsets are shifted and images
 * attached only there.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.ActionSelectedPopupUtil;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UrlUtil;

public class MarkerSpanTextView extends MarkerTextView {
    private ActionMode.Callback callback;
    private ActionMode modeRoot;
    private SpannableString builder;

    /**
     * Becomes false only when the action mode is destroyed; the next tap while the marker panel is
     * shown then just restores it to true and is otherwise ignored.
     */
    private boolean isOpenActionMode = true;
    private OnSelectionListener listener;
    private List<TextSpan> spanModels;
    private List<BookSpan> bookSpans;
    private int backgroundColor;
    /**
     * Holds either the start line from a range selection or the pixel y of the last handled tap,
     * and -1 when neither; a second tap with the same y clears it and hides the panel.
     */
    private int positionLineRoot = -1;
    /**
     * End line of the last range selection, where -1 means the selection ends on the first line or
     * none is known; hideActionMode finishes the action mode only while this is -1.
     */
    private int positionLineEndRoot = -1;
    /**
     * min and max are the last reported selection bounds, counted after the prefix and set by
     * updateMinMax; a later tap inside them hides the panel first.
     */
    private int min = 0;
    private int max = 0;
    /**
     * Passed unchanged to every listener call so the receiver can tell which entry the event came
     * from; set by updatePosition.
     */
    private int position;
    /**
     * Caches measured text widths for drawing; see getWidthText.
     */
    private Map<String, Float> widthTextMap = new HashMap<>();
    private int firstLineOffsetLength;
    private MarkerSpanTextViewListener markerListener;


    public MarkerSpanTextView(Context context) {
        super(context);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initActionModeCallback();
        initOnSelectionListener();
    }

    private void initActionModeCallback() {
        isOpenActionMode = true;
        callback = new ActionMode.Callback() {


            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return onPrepareActionModeCustom(menu);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                onCreateActionModeCallback(mode, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                onDestroyActionModeCallback();
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return onActionItemClickedCustom(mode, item);
            }
        };
        // On API 27 and later the callback is still built, and destroyActionMode still calls it,
        // but this class does not install it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            setCustomSelectionActionModeCallback(callback);
        }
    }

    /**
     * Returning false tells the framework the menu was not changed, yet its items are disabled and
     * blanked before that.
     */
    public boolean onPrepareActionModeCustom(Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        return false;
    }

    private boolean onActionItemClickedCustom(ActionMode mode, MenuItem item) {
        // The item's click is not handled now: the listener attached here finishes the action mode
        // when that item is clicked, and returning true marks the current click as handled.
        item.setOnMenuItemClickListener(menuItem -> {
            try {
                mode.finish();
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
            return false;
        });
        return true;
    }


    private void onCreateActionModeCallback(ActionMode mode, Menu menu) {
        isOpenActionMode = true;
        hideMenu(menu);
        modeRoot = mode;
        modeRoot.setTitle("");
        modeRoot.setSubtitle("");
        // Runs hideMenu again after 300 ms on the same menu, so items present by then are disabled
        // and blanked too.
        new Handler().postDelayed(() -> hideMenu(menu), 300);
    }

    private void onDestroyActionModeCallback() {
        positionLineRoot = -1;
        positionLineEndRoot = -1;
        isOpenActionMode = false;
        if (modeRoot != null) {
            modeRoot.setTitle("");
            modeRoot.setSubtitle("");
        }
    }

    /**
     * Blanks the selection menu: on Lollipop and later every item and its group are disabled and
     * untitled, and the group ids are collected without duplicates.
     */
    private void hideMenu(Menu menu) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                menu.setGroupEnabled(menu.getItem(i).getGroupId(), false);
                if (!list.contains(menu.getItem(i).getGroupId()))
                    list.add(menu.getItem(i).getGroupId());
                menu.getItem(i).setEnabled(false);
                menu.getItem(i).setTitle("");

            }
            // Groups are removed only when the menu holds more than two items; smaller menus keep
            // their disabled, untitled items.
            if (menu.size() > 2)
                for (Integer id : list) {
                    menu.removeGroup(id);
                }
        } else {
            // Below Lollipop only the titles are cleared; items stay enabled.
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setTitle("");
            }
        }

    }

    private interface OnSelectionListener {
        void onSelectionChanged(int lineStart, int lineEnd, int locatedY);

        void onClickChanged(int lineOffset, int locatedY);
    }

    private void initOnSelectionListener() {
        listener = new OnSelectionListener() {
            @Override
            public void onSelectionChanged(int lineStart, int lineEnd, int locatedY) {
                onLocalSelectionChanged(lineStart, lineEnd);
            }

            @Override
            public void onClickChanged(int lineOffset, int locatedY) {
                onSelectionListenerClickChanged(lineOffset, locatedY);
            }
        };
    }

    /**
     * Handles a tap. The second argument is the pixel y computed in onClickChangedHandle, and it
     * is what gets compared with and stored in the positionLineRoot field.
     */
    private void onSelectionListenerClickChanged(int lineOffset, int positionLineRoot) {
        // The flag can only be set true here, when no panel is showing; with a panel shown and the
        // flag false, the branch below spends this tap on resetting it.
        isOpenActionMode = !isShowSelectedAction() || isOpenActionMode;

        if (!isOpenActionMode) {
            isOpenActionMode = true;
            return;
        }
        // A y different from the last handled tap counts as a new tap. With a line height of 40, a
        // tap on the third line gives 80 and a tap on the first or second line gives 40.
        if (positionLineRoot != this.positionLineRoot) {
            this.positionLineRoot = positionLineRoot;
            // The tap offset minus the prefix lies inside the last selection range, so the panel
            // for that range is hidden before the tap is dispatched.
            if (max >= lineOffset - firstLineOffsetLength && lineOffset - firstLineOffsetLength >= min) {
                hideAdd();
            }
            clickSpan(lineOffset);
        } else {
            // The same y twice acts as a toggle: both line fields are cleared and the panel
            // hidden, with no click dispatched.
            this.positionLineRoot = -1;
            positionLineEndRoot = -1;
            hideAdd();
        }
    }

    private void onLocalSelectionChanged(int positionLineRoot, int positionLineEndRoot) {
        // getPositionLineStart returns -1 for the first line, mapped here to 0 so it matches the 0
        // that onSelectionChanged sends for the first two lines.
        int currentLine = getPositionLineStart(getSelectionStart()) > -1 ? getPositionLineStart(getSelectionStart()) : 0;
        isOpenActionMode = true;

        // Drops reports for a line other than the one where the current selection starts.
        if (currentLine != positionLineRoot)
            return;

        // A selection in the top lines that ends on the first line, with no earlier state, shows
        // the panel and leaves the fields untouched, so the action mode is not finished.
        if (positionLineRoot == 0 && this.positionLineRoot == -1 && positionLineEndRoot == -1) {
            showAdd();
            return;
        } else {
            this.positionLineRoot = positionLineRoot;
        }

        if (positionLineEndRoot != -1)
            showAdd();
        this.positionLineEndRoot = positionLineEndRoot;
        // Finishes the action mode only when the end line just stored is -1.
        hideActionMode();
    }

    public void setFirstLineOffsetLength(int firstLineOffsetLength) {
        this.firstLineOffsetLength = firstLineOffsetLength;
    }

    public int getPositionLineStart(int offset) {
        Layout layout = getLayout();
        for (int positionLine = 0; positionLine < getLineCount(); positionLine++) {
            if (layout.getLineEnd(positionLine) >= offset) {
                if (offset >= layout.getLineStart(positionLine))
                    return positionLine - 1;
            }
        }
        return -1;
    }

    public void setMarkerListener(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    private boolean isShowSelectedAction() {
        // With no listener the panel is treated as not shown.
        return markerListener != null && markerListener.isShowSelectedAction(position);
    }

    private void hideAdd() {
        if (markerListener == null)
            return;
        markerListener.hideMarkerActionPanel(position);
    }

    private void hideActionMode() {
        if (positionLineEndRoot == -1) {
            if (modeRoot != null) {
                try {
                    modeRoot.finish();
                } catch (Exception e) {
                    Log.e(e.getMessage(), e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Recomputes min and max from the current selection before sending them; the text argument is
     * always empty here.
     */
    private void showAdd() {
        if (markerListener == null)
            return;
        updateMinMax();
        markerListener.showMarkerActionPanel(position, "", min, max);
    }

    /**
     * Example: a selection from 12 back to 5 with a prefix of 3 gives min 2 and max 9. Offsets
     * inside the prefix clamp to 0, and an unfocused view reports 0 and 0.
     */
    private void updateMinMax() {
        min = 0;
        max = 0;

        if (isFocused()) {
            min = Math.max(0, Math.min(getSelectionStart() - firstLineOffsetLength, getSelectionEnd() - firstLineOffsetLength));
            max = Math.max(0, Math.max(getSelectionStart() - firstLineOffsetLength, getSelectionEnd() - firstLineOffsetLength));
        }
    }

    /**
     * Resolves a tap offset, which includes the prefix, in a fixed order: URL link, then TextSpan,
     * then BookSpan, then the whole entry. Only the first match is reported.
     */
    private void clickSpan(int clickOffset) {
        if (markerListener == null) {
            positionLineRoot = -1;
            return;
        }
        // Links are looked up only when the offset lies inside the current selection, which for a
        // tap is the collapsed selection at that offset; the spans come from the builder given to
        // setText.
        if (clickOffset <= getSelectionEnd() && clickOffset >= getSelectionStart()) {
            URLSpan[] urlSpans = builder.getSpans(clickOffset, clickOffset, URLSpan.class);
            if (urlSpans.length > 0) {
                Link link = UrlUtil.getLinkUrlModel(urlSpans[0].getURL());
                if (link != null) {
                    markerListener.onLinkClick(position, link);
                    // Clearing the stored y makes the next tap on the same line count as a new tap
                    // rather than toggling the panel off.
                    positionLineRoot = -1;
                    return;
                }
            }
        }
        for (TextSpan textSpan : spanModels) {
            // The +1 covers the character that carries the image span from prepareSpanModel.
            // Example: a span from 4 to 9 with a prefix of 3 matches taps at offsets 7 to 13.
            if (textSpan.getStart_position() <= clickOffset - firstLineOffsetLength && textSpan.getEnd_position() + 1 >= clickOffset - firstLineOffsetLength) {
                onTextSpanClick(textSpan);
                return;
            }
        }
        for (BookSpan bookSpan : bookSpans) {
            if (bookSpan.getStart_position() <= clickOffset - firstLineOffsetLength && bookSpan.getEnd_position() + 1 >= clickOffset - firstLineOffsetLength) {
                onBookSpanClick(bookSpan);
                return;
            }
        }
        // No link or span matched, so the tap goes to the entry as a whole.
        onItemTextClick();
    }

    private void onTextSpanClick(TextSpan textSpan) {
        if (textSpan == null || markerListener == null)
            return;
        markerListener.onTextSpanClick(position, textSpan);
    }

    private void onBookSpanClick(BookSpan bookSpan) {
        if (bookSpan == null || markerListener == null)
            return;
        markerListener.onBookSpanClick(position, bookSpan);
    }

    private void onItemTextClick() {
        if (markerListener == null)
            return;
        markerListener.onItemTextClick(position);
    }


    /**
     * Called by TextView for each selection change: a non-empty range goes to
     * onLocalSelectionChanged, a collapsed one is treated as a tap. An end of 0 or less is
     * ignored, so a caret at offset 0 is never a tap.
     */
    @Override
    public void onSelectionChanged(int start, int end) {
        hideActionSelectedPopup();
        if (listener == null || end <= 0) {
            return;
        }

        if (end > start) {
            Layout workingLayout = getLayout();
            int currentLineStart = getPositionLineStart(start);
            int currentLineEnd = -1;


            // Same search as getPositionLineStart, applied to the end offset, so a selection
            // ending on the first line gives -1.
            for (int i = 0; i < getLineCount(); ++i) {
                if (workingLayout.getLineEnd(i) >= end)
                    if (end >= workingLayout.getLineStart(i)) {
                        currentLineEnd = i - 1;
                        break;
                    }
            }
            // The +1 undoes the minus one from getPositionLineStart, so a selection starting on
            // line index 3 gives three line heights; line indexes 0 and 1 both give one line
            // height and a start line of 0.
            int locatedY = (currentLineStart + 1) * getLineHeight();
            if (currentLineStart < 1) {
                locatedY = getLineHeight();

                currentLineStart = 0;
            }
            listener.onSelectionChanged(currentLineStart, currentLineEnd, locatedY);
        } else {
            onClickChangedHandle(start, end);
        }
    }

    /**
     * The second argument is the selection end, and only a collapsed selection, where it equals
     * start, is handled as a tap.
     */
    private void onClickChangedHandle(int start, int startHide) {
        if (listener == null || startHide <= 0) {
            return;
        }

        if (startHide == start) {
            Layout workingLayout = getLayout();
            int currentLineEnd = -1;
            for (int i = 0; i < getLineCount(); ++i) {
                if (workingLayout.getLineEnd(i) >= start) {
                    if (start >= workingLayout.getLineStart(i)) {
                        currentLineEnd = i - 1;
                        break;
                    }
                }
            }
            // Example: a tap on line index 2 with a line height of 40 gives 80; line indexes 0 and
            // 1 both give 40.
            int locatedY = (currentLineEnd + 1) * getLineHeight();
            if (currentLineEnd < 1) {
                locatedY = getLineHeight();
            }
            listener.onClickChanged(start, locatedY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                hideActionSelectedPopup();
                break;
            case MotionEvent.ACTION_DOWN:
                hideActionSelectedPopup();
                break;
            case MotionEvent.ACTION_UP:
                hideActionSelectedPopup();
                break;
        }
        // If the superclass throws, the error is logged and the event is reported as consumed.
        boolean result = true;
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return result;
    }

    public void hideActionSelectedPopup() {
        ActionSelectedPopupUtil.hideActionSelectedPopup(this);
        // Hides the popup once now and again after 210 ms, so one shown shortly after this call is
        // hidden too.
        postDelayed(() -> ActionSelectedPopupUtil.hideActionSelectedPopup(this), 210);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 28 and later nothing is refreshed on attach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        updateSelectable();
    }

    @Override
    public void setTextIsSelectable(boolean selectable) {
        super.setTextIsSelectable(selectable);
        updateSelectable();
    }

    /**
     * Toggles the enabled state off and on, only for a selectable and enabled view, after
     * attaching and after each setTextIsSelectable call.
     */
    private void updateSelectable() {
        if (isTextSelectable() && isEnabled()) {
            setEnabled(false);
            setEnabled(true);
        }
    }


    public void setText(SpannableString builder) {
        this.builder = builder;
        // The cached widths describe the old text, so they are dropped.
        widthTextMap.clear();
        float spacing = Settings.getInstance().getSettingsLineSpacing();

        if (spanModels == null)
            spanModels = new ArrayList<>();

        checkBookSpansModels();

        // Color spans are drawn later in onDrawBackground and underline spans get nothing here;
        // each remaining span gets a style and an image.
        List<TextSpan> textSpanSpan = Stream.of(spanModels).filter(p -> !p.isColor() && p.getActionType() != ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : textSpanSpan) {
            prepareSpanModel(spacing, textSpan.getActionType(), textSpan.getStart_position(), textSpan.getEnd_position());
        }
        if (bookSpans != null && !bookSpans.isEmpty())
            prepareBookSpanModels(spacing);

        // Spans are added to the builder before it is handed to the superclass, which then
        // displays them.
        super.setText(builder);
    }

    private void prepareBookSpanModels(float spacing) {
        List<BookSpan> textBookSpans = Stream.of(bookSpans).filter(p -> !p.isColor() && p.getActionType() != ActionType.UNDERLINE).toList();
        for (BookSpan textBookSpan : textBookSpans) {
            prepareSpanModel(spacing, textBookSpan.getActionType(), textBookSpan.getStart_position(), textBookSpan.getEnd_position());
        }
    }

    private void prepareSpanModel(float spacing, ActionType actionType, int start_position, int end_position) {
        // The image bitmap is sized from the current line height, and the line spacing setting is
        // passed along with it.
        CenterImageSpan is = new CenterImageSpan(getContext(), BitmapSpanUtil.getInstance().getTextSpanBitmap(getLineHeight(), actionType), spacing);
        // Typeface style values: 2 is ITALIC, used for bookmarks, and 3 is BOLD_ITALIC, used for
        // every other action type.
        StyleSpan styleSpan = new StyleSpan(actionType == ActionType.BOOKMARK ? 2 : 3);
        try {
            // Example: a span from 4 to 9 with a prefix of 3 gets its style over 7 to 12 and its
            // image over 12 to 13.
            start_position += firstLineOffsetLength;
            end_position += firstLineOffsetLength;
            builder.setSpan(styleSpan, start_position, end_position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(is, end_position,
                    end_position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // Offsets outside the text make setSpan throw; the error is logged, and a style span
            // already set stays without its image.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    public void setSpanModels(List<TextSpan> spanModels) {
        this.spanModels = spanModels;
        if (this.spanModels == null)
            this.spanModels = new ArrayList<>();
    }

    public void setBookSpanModels(List<BookSpan> bookSpans) {
        // A null list is replaced with an empty one, so the loops in clickSpan and
        // onDrawBackground can always iterate.
        this.bookSpans = bookSpans;
        checkBookSpansModels();
    }

    private void checkBookSpansModels() {
        if (this.bookSpans == null)
            this.bookSpans = new ArrayList<>();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stores the color and does not call the superclass, so the view's own background is
        // unchanged; 0 means no entry background is drawn.
        backgroundColor = color;
    }

    @Override
    protected void onDrawBackground(Canvas canvas) {
        // The superclass paints its whole-text highlight first, then the entry background, then
        // TextSpan colors and finally BookSpan colors on top.
        super.onDrawBackground(canvas);
        onDrawBackgroundColor(canvas);

        for (TextSpan textSpan : Stream.of(spanModels).filter(TextSpan::isColor).toList()) {
            onDrawBackgroundSpan(canvas, textSpan.getStart_position(), textSpan.getEnd_position(), textSpan.getActionColor());
        }

        for (BookSpan bookSpan : Stream.of(bookSpans).filter(BookSpan::isColor).toList()) {
            onDrawBackgroundSpan(canvas, bookSpan.getStart_position(), bookSpan.getEnd_position(), bookSpan.getActionColor());
        }

    }

    private void onDrawBackgroundColor(Canvas canvas) {
        if (backgroundColor == 0)
            return;
        // While sound plays or repeats, only the prefix on the first line is marked; otherwise
        // every text line after the prefix is.
        if (SoundHelper.getInstance().isPlay() || SoundHelper.getInstance().isPlayRepeat()) {
            onDrawSoundBackgroundColor(canvas);
        } else {
            onDrawSelectedBackgroundColor(canvas);
        }
    }

    private void onDrawSoundBackgroundColor(Canvas canvas) {
        float x = getLayout().getLineLeft(0);
        float y = getLayout().getLineTop(0);
        float endX = x + (getWidthText(0, firstLineOffsetLength));

        // The line is stroked through the middle of the first line with a thickness of line height
        // plus 5; a line height of 0 is treated as 1.
        float centerY = y + (getLineHeight() > 0 ? getLineHeight() : 1) / 2;
        drawColorLine(canvas, backgroundColor, x, centerY, endX, 5 + (getLineHeight() > 0 ? getLineHeight() : 1));

    }

    private void onDrawSelectedBackgroundColor(Canvas canvas) {
        // end is the text length, so the end >= lineStart test always passes, and lineEnd != start
        // skips a line that ends exactly where the prefix ends.
        int start = firstLineOffsetLength;
        int end = getText().length();
        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = getLayout().getLineStart(i);
            int lineEnd = getLayout().getLineEnd(i);
            if (((lineStart >= start || start <= lineEnd) && end >= lineStart) && lineEnd != start) {
                onDrawBackgroundColor(i, canvas, backgroundColor, lineStart, lineEnd);
            }
        }
    }

    private void onDrawBackgroundColor(int line, Canvas canvas, int color, int start, int end) {
        float width = (int) getPaint().measureText(getText(), start, end);

        if ((int) width == 0)
            return;

        float x = getLayout().getLineLeft(line);
        float y = getLayout().getLineTop(line);
        float startX = x;
        float endX = getLayout().getLineRight(line);
        if (line == 0) {
            // On the first line the band starts after the prefix width, so the prefix itself is
            // not covered.
            startX += (getWidthText(0, firstLineOffsetLength));
        }
        float centerY = y + (getLineHeight() > 0 ? getLineHeight() : 1) / 2;
        drawColorLine(canvas, color, startX, centerY, endX, 5 + (getLineHeight() > 0 ? getLineHeight() : 1));

    }

    /**
     * Draws the background of a colored span line by line.
     */
    protected void onDrawBackgroundSpan(Canvas canvas, int spanStart, int spanEnd, ColorUtil.ActionColor actionColor) {
        // Stored offsets count after the prefix, so both ends are shifted into layout offsets.
        spanStart += firstLineOffsetLength;
        spanEnd += firstLineOffsetLength;
        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = getLayout().getLineStart(i);
            int lineEnd = getLayout().getLineEnd(i);
            // The test reduces to spanStart < lineEnd and spanEnd >= lineStart, so a span that
            // ends exactly where a line starts still draws on that line.
            if (((lineStart >= spanStart || spanStart <= lineEnd) && spanEnd >= lineStart) && lineEnd != spanStart) {
                onDrawBackgroundSpanItem(i, canvas, actionColor, lineStart, lineEnd, spanStart, spanEnd);
            }
        }

    }

    /**
     * Sizes one line's slice of a colored span: the full line width, less leftMarginFirst on the
     * first line, cut down where the span starts or ends inside the line.
     */
    private void onDrawBackgroundSpanItem(int line, Canvas canvas, ColorUtil.ActionColor actionColor, int start, int end, int spanStart, int spanEnd) {
        float width = getPaint().measureText(getText(), start, end);

        if ((int) width == 0)
            return;

        float x = getLayout().getLineLeft(line);
        float y = getLayout().getLineTop(line);
        float startX = x;
        float endX = getLayout().getLineRight(line);
        int height = (getLineHeight() > 0 ? getLineHeight() : 1);

        if (line == 0) {
            // leftMarginFirst comes from setHighlight and is 0 when no highlight is set.
            startX += leftMarginFirst;
            width -= leftMarginFirst;

        }
        if (spanStart > start && spanStart < end) {
            // Example: for a line covering 10 to 30 and a span from 15 to 20, the slice is first
            // the width of 15 to 30, placed against the line's right edge; the block below then
            // removes the width of 20 to 30.
            width = getWidthText(spanStart, end);
            startX = endX - width;
        }
        if (spanEnd < end && spanEnd > start) {
            width -= getWidthText(spanEnd, end);
        }

        // The bitmap is drawn 5 pixels right of the computed start, from the top of the line.
        drawBitmap(canvas, actionColor, (int) width, height, startX + 5, y);
    }

    private float getWidthText(int start, int end) {
        // The cache is keyed only by offsets, for example "0::4". Entries are removed by setText().
        String key = start + "::" + end;
        if (!widthTextMap.containsKey(key))
            widthTextMap.put(key, getPaint().measureText(getText(), start, end));
        return widthTextMap.get(key);
    }

    public void onSelectedChange() {
    }

    public void destroyActionMode() {
        // The callback runs first so the line fields and flag are reset even when no action mode
        // exists; the menu is then closed and the mode finished, with failures logged.
        callback.onDestroyActionMode(modeRoot);
        if (modeRoot == null)
            return;
        try {
            modeRoot.getMenu().close();
            modeRoot.finish();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }


    /**
     * Every method receives the position set by updatePosition, and the span objects passed are
     * the ones from setSpanModels and setBookSpanModels.
     */
    public interface MarkerSpanTextViewListener {
        void onLinkClick(int position, Link link);

        void onTextSpanClick(int position, TextSpan textSpan);

        void onBookSpanClick(int position, BookSpan bookSpan);

        void onItemTextClick(int position);

        void showMarkerActionPanel(int position, String text, int min, int max);

        void hideMarkerActionPanel(int position);

        boolean isShowSelectedAction(int position);
    }
}
