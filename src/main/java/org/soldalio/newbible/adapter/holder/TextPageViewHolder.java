/*
 * Shows one row of a text page. A row is either a header line, when head is non-zero, or a verse:
 * a coloured position prefix plus HTML text, with underline spans, highlight, bookmark icon, note
 * preview and folder names. Marker events from MarkerSpanTextView go straight to the supplied
 * listener. Item-text clicks also toggle the row's selection. isSelected is changed by
 * updateSelectionState only when clickableBg is true; that path also shows the clickable overlay,
 * tints the text background and rewires the container click listeners. Callers use
 * updateView(Text, boolean); the Object overload does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.comparator.StringComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextPageViewHolder extends BasePageViewHolder {

    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.headerRelativeLayout)
    View headerRelativeLayout;
    @BindView(R.id.clickableContainer)
    View clickableContainer;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;
    @BindView(R.id.headerTextView)
    TextView headerTextView;
    @BindView(R.id.contentRelativeLayout)
    View contentRelativeLayout;
    @BindView(R.id.bookmarkView)
    ImageView bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;
    @BindView(R.id.spaceView)
    View spaceView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;
    @BindView(R.id.foldersView)
    View foldersView;

    /**
     * Receives forwarded marker events and item clicks; onItemClick calls it directly, so it must
     * be non-null.
     */
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    /**
     * Length of the verse's position prefix, kept so updateSelectionState can reapply the
     * first-line offset.
     */
    private int positionStringLen;

    private boolean textIsSelectable;
    private boolean isSelected;
    private Settings settings = Settings.getInstance();
    /**
     * When false, the container click listeners are removed and updateSelectionState neither
     * changes isSelected nor tints the background. setClickableBg only stores the flag; it takes
     * effect the next time updateClickableContainerListener runs.
     */
    private boolean clickableBg = true;

    public TextPageViewHolder(View itemView, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(false, markerListener);
    }

    public TextPageViewHolder(View itemView, boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(textIsSelectable, markerListener);
    }

    private void init(boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
        this.textIsSelectable = textIsSelectable;
        textTextView.setMarkerListener(new MarkerSpanTextViewListenerImpl() {
            @Override
            public boolean isShowSelectedAction(int position) {
                return markerListener.isShowSelectedAction(position);
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int start, int end) {
                markerListener.showMarkerActionPanel(position, text, start, end);
            }

            @Override
            public void onLinkClick(int position, Link link) {
                markerListener.onLinkClick(position, link);
            }

            @Override
            public void hideMarkerActionPanel(int position) {
                markerListener.hideMarkerActionPanel(position);
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                markerListener.onTextSpanClick(position, textSpan);
            }

            // Not forwarded straight on: onItemClick notifies the listener and toggles selection,
            // and then the container listeners are rewired to match clickableBg.
            @Override
            public void onItemTextClick(int position) {
                TextPageViewHolder.this.onItemClick(position);
                TextPageViewHolder.this.updateClickableContainerListener();
            }
        });

        updateClickableContainerListener();
    }

    private void updateClickableContainerListener() {
        if(!clickableBg) {
            clickableContainer.setOnClickListener(null);
            clickableBgContainer.setOnClickListener(null);
            return;
        }
        // The position is read at click time, not captured at bind time, so a recycled row reports
        // its current adapter position.
        clickableContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
        clickableBgContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
    }

    @Override
    public void updateView(Object o) {
    }

    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
    }

    /**
     * Toggles selection after notifying the listener. With clickableBg false, updateSelectionState
     * leaves isSelected alone, so no toggle happens.
     */
    private void onItemClick(int position) {
        markerListener.onItemTextClick(position);
        updateSelectionState(!isSelected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void updateView(Text text, boolean isSelected) {
        // Resets the bookmark and note views before anything else, so a recycled row drops icons
        // from its previous verse, even when text is null.
        spaceMode();
        this.isSelected = isSelected;
        if(text == null) return;
        // A null or zero head means a verse. prepareHeadState renders 1 in bold and any other
        // non-zero value in italic.
        if(text.getHead() != null && text.getHead() != 0) {
            prepareHeadState(text);
        } else {
            //show text view
            contentRelativeLayout.setVisibility(View.VISIBLE);
            headerRelativeLayout.setVisibility(View.GONE);
            if(text.isBookmark()) {
                leftPanelMode();
            }
            prepareNoteView(text);
            prepareFoldersView(text);
            SettingsTextStyleUtil.prepareSettingsText(textTextView);

            // The prefix from SpannedUtil, a space and the verse text are joined and parsed as
            // HTML together.
            String resultText = SpannedUtil.prepareTextPositionText(text.getPosition(), itemView.getContext(), R.color.colorPrimary) + " " + text.getText();
            SpannableString spannable = SpannedUtil.fromHtml(resultText);

            // Applied before the text is set, so the background and first-line offset are in place
            // when the new text draws.
            updateSelectionState(this.isSelected);

            textTextView.updatePosition(getAdapterPosition());
            textTextView.setTextIsSelectable(textIsSelectable);
            textTextView.setSpanModels(text.getTextSpanList());
            if(text.isUnderline()) {
                // Underlines the whole verse from the end of the prefix to the end of the text.
                spannable.setSpan(new UnderlineSpan(), text.getPositionStringLen(), spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Pixel width of the prefix characters; setHighlight gets it so the highlight can
            // start after the verse number.
            float x = textTextView.getPaint().measureText(spannable, 0, text.getPositionStringLen());
            textTextView.setHighlight(text.getHighlight(), x);
            positionStringLen = text.getPositionStringLen();
            textTextView.setFirstLineOffsetLength(positionStringLen);

            // A failure while applying span underlines is logged, and the verse text is still set
            // below.
            try {
                updateUnderlineSpanList(spannable, text.getTextSpanList(), text.getPositionStringLen());
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }

            textTextView.setText(spannable);
        }
    }

    /**
     * Span offsets count from the start of the verse text, so each is shifted by the prefix
     * length: with a prefix of 3, a span 0–5 becomes 3–8. Each end is clamped to [0, length]. A
     * failing setSpan is logged per span, so the other spans are still applied.
     */
    private void updateUnderlineSpanList(SpannableString spannable, List<TextSpan> textSpanList, int positionStringLen) {
        List<TextSpan> underlineSpans = Stream.of(textSpanList).filter(value -> value.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : underlineSpans) {
            int start = textSpan.getStart_position() + positionStringLen;
            int end = textSpan.getEnd_position() + positionStringLen;
            if(start < 0) start = 0;
            if(end > spannable.length()) end = spannable.length();
            try {
                spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    /**
     * Starts from transparent. Only when clickableBg is true does it store the new state, show or
     * hide the overlay container and choose the day or night selection colour.
     */
    public void updateSelectionState(boolean isSelected) {
        int color = ContextCompat.getColor(itemView.getContext(), android.R.color.transparent);
        if(clickableBg) {
            this.isSelected = isSelected;
            clickableContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            updateClickableContainerListener();
            int resourceId = settings.isDayMode() ? R.color.text_secondary2 : R.color.text_secondary2_n;
            color = ContextCompat.getColor(itemView.getContext(), isSelected ? resourceId : android.R.color.transparent);
        }
        // Reapplies the prefix offset, then redraws and notifies the view of the selection change.
        textTextView.setFirstLineOffsetLength(positionStringLen);
        textTextView.setBackgroundColor(color);
        textTextView.invalidate();
        textTextView.onSelectedChange();
    }

    private void prepareHeadState(Text text) {
        contentRelativeLayout.setVisibility(View.GONE);
        headerRelativeLayout.setVisibility(View.VISIBLE);
        // Header colour follows day or night mode, as the selection colour does.
        headerTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), settings.isDayMode() ? R.color.page_text_header : R.color.page_text_header_n));
        SettingsTextStyleUtil.prepareSettingsText(headerTextView);

        if(text.getHead() == 1) {
            headerTextView.setText(SpannedUtil.fromHtml("<b>"+text.getText()+"</b>"));
        } else {
            headerTextView.setText(SpannedUtil.fromHtml("<i>"+text.getText()+"</i>"));
        }
    }

    private void prepareNoteView(Text text) {
        // Only noteView's listener is cleared here; visibility was already reset by spaceMode. The
        // click listener below goes on noteTextView.
        noteView.setOnClickListener(null);
        if(!text.isNote()) return;

        noteView.setVisibility(View.VISIBLE);
        noteImageView.setImageResource(R.drawable.ic_note_add_white);
        noteTextView.setText(SpannedUtil.fromHtml("<i>"+text.getNote()+"</i>"));

        // Opens the note dialog with position -1 and selection -1, -1. Saving stores the note,
        // folder and current time on the Text and posts UpdateNoteTextEvent.
        noteTextView.setOnClickListener(v -> NoteDialog.show(itemView.getContext(), -1, text, new ActionPanelListenerImpl() {
            @Override
            public void onActionAddNote(int position, String note, long folderId, int selectionStart, int selectionEnd) {
                text.setNote(note);
                text.setNote_folder_id(folderId);
                text.setNote_date(System.currentTimeMillis());

                EventBus.getDefault().post(new UpdateNoteTextEvent(text));
            }

            @Override
            public void onActionClearType(ActionType actionType) {
                // Always clears the NOTE type, whatever action type is passed in, then posts the
                // same update event.
                text.clearActionType(ActionType.NOTE);
                EventBus.getDefault().post(new UpdateNoteTextEvent(text));

            }
        }, -1, -1));
    }

    /**
     * Gathers folder names from the bookmark, note, underline and highlight flags and from every
     * span. The HashSet drops repeats; the names are sorted and joined with " | ", each in
     * italics. Example: a bookmark and a note both in "Faith" plus a span in "Hope" gives "Faith |
     * Hope". The view is hidden only when there are no flags and no spans.
     */
    private void prepareFoldersView(Text text) {
        Set<String> stringSet = new HashSet<>();
        if(text.isBookmark()) stringSet.add(FolderCache.getInstance().getNameById(text.getBookmark_folder_id()));
        if(text.isNote()) stringSet.add(FolderCache.getInstance().getNameById(text.getNote_folder_id()));
        if(text.isUnderline()) stringSet.add(FolderCache.getInstance().getNameById(text.getUnderline_folder_id()));
        if(text.isHighlight()) stringSet.add(FolderCache.getInstance().getNameById(text.getHighlight_folder_id()));
        if(stringSet.isEmpty() && (text.getTextSpanList() == null || text.getTextSpanList().isEmpty())) {
            foldersView.setVisibility(View.GONE);
            return;
        }

        if(text.getTextSpanList() != null) {
            for (TextSpan span : text.getTextSpanList()) {
                stringSet.add(FolderCache.getInstance().getNameById(span.getFolder_id()));
            }
        }
        List<String> folders = new ArrayList<>();
        folders.addAll(stringSet);

        Collections.sort(folders, new StringComparator());

        StringBuilder builder = new StringBuilder();
        for (String folder : folders) {
            // Adds the separator only before the second and later names.
            if(!builder.toString().isEmpty()) builder.append(" | ");
            builder.append("<i>").append(folder).append("</i>");
        }

        foldersView.setVisibility(View.VISIBLE);
        folderImageView.setImageResource(R.drawable.ic_folder_large);
        foldersTextView.setText(SpannedUtil.fromHtml(builder.toString()));
    }

    public void hideTextSelection() {
        // Only a focused text view can hold an active selection, so an unfocused one is left
        // alone.
        if(!textTextView.isFocused()) return;
        textTextView.destroyActionMode();
        textTextView.clearFocus();
    }

    private void leftPanelMode() {
        // Errors while switching to the bookmark icon are logged and do not stop the rest of
        // updateView.
        try {
            spaceView.setVisibility(View.GONE);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setImageResource(R.drawable.ic_bookmark_white);
        } catch(Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * Default verse layout: the spacer is shown and the bookmark and note views are hidden.
     * updateView runs it first and then re-enables what the current Text needs.
     */
    private void spaceMode() {
        spaceView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }
}
