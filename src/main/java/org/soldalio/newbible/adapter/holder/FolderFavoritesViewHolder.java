/*
 * Shows one saved verse entry with its chapter and verse reference, a date, and a folder name. The
 * entry is either a bookmark, note, underline or highlight color, or else a saved text span.
 * updateView first resets the per-action views. It then calls prepareActionView when the item has
 * an action type and prepareSpanView otherwise. Both methods fill the verse text, set the folder
 * label and return the date that updateView formats. The showFolder flag is fixed at construction
 * and decides whether the folder row is shown.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.iconView)
    View iconView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Fixed per holder; when false, the folders row is hidden on every bind.
     */
    private boolean showFolder;

    public FolderFavoritesViewHolder(View itemView, LongClickListener longClickListener, boolean showFolder) {
        super(itemView);

        this.showFolder = showFolder;

        // Reports the current adapter position and returns false, so the long press is not marked
        // as consumed.
        itemView.setOnLongClickListener(v -> {
            if (longClickListener != null)
                longClickListener.onLongItemClick(getAdapterPosition());

            return false;
        });

        int colorRes = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorRes));

        prepareSettingsTextViewsColor(chapterTextView, dateTextView, textTextView);
    }

    @Override
    public void updateView(Object item) {
        // Holders are reused, so the icons, note view and highlight left by the previous item are
        // reset before anything else is shown.
        clearView();

        TextViewModel textViewModel = (TextViewModel) item;
        // A null item leaves the row cleared, but the reference and date from the previous bind
        // stay on screen.
        if (textViewModel == null) return;

        long date;
        if (textViewModel.getActionType() != null) {
            date = prepareActionView(textViewModel);
        } else {
            date = prepareSpanView(textViewModel);
        }

        // E.g. a chapter id whose cached name is "John", with chapter_num 3 and position 16, gives
        // "John 3:16".
        String chapterAndVerse = ChapterCache.getInstance().getChapterNameById(textViewModel.getText().getChapter_id()) + " " +
                textViewModel.getText().getChapter_num() + ":" + textViewModel.getText().getPosition();
        chapterTextView.setText(chapterAndVerse);
        // date is whatever value the chosen prepare method returned.
        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(date, itemView.getContext()));

        foldersView.setVisibility(showFolder ? View.VISIBLE : View.GONE);
        // The folder name text was already set by the prepare method; only the icon is set here.
        if (!showFolder) return;

        folderImageView.setImageResource(R.drawable.ic_folder_large);
    }

    private long prepareActionView(TextViewModel textViewModel) {
        // Action rows show no saved spans, so any span list left from a span-row bind is replaced
        // with an empty one.
        textTextView.setSpanModels(new ArrayList<>());

        SpannableString spannable = SpannedUtil.fromHtml(textViewModel.getText().getText());
        // Stays 0 if the action type matches none of the cases below.
        long dateLong = 0;
        switch (textViewModel.getActionType()) {
            case BOOKMARK: {
                iconView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                dateLong = textViewModel.getText().getBookmark_date();
                // Each case requires its folder id to be non-null, because longValue() is called
                // on it.
                setFolderName(textViewModel.getText().getBookmark_folder_id().longValue());
            }
            break;
            case NOTE: {
                noteView.setVisibility(View.VISIBLE);
                dateLong = textViewModel.getText().getNote_date();
                noteTextView.setText(SpannedUtil.fromHtml("<i>" + textViewModel.getText().getNote() + "</i>"));
                setFolderName(textViewModel.getText().getNote_folder_id().longValue());
            }
            break;
            case UNDERLINE: {
                UnderlineSpan underlineSpan = new UnderlineSpan();
                // Underlines the whole verse, from 0 to its length; inclusive on both ends, so
                // text inserted at either edge is underlined too.
                spannable.setSpan(underlineSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                dateLong = textViewModel.getText().getUnderline_date();
                setFolderName(textViewModel.getText().getUnderline_folder_id().longValue());
            }
            break;
            case COLOR: {
                // Passes the stored highlight with offset 0; clearView undoes this on the next
                // bind by passing null.
                textTextView.setHighlight(textViewModel.getText().getHighlight(), 0);
                dateLong = textViewModel.getText().getHighlight_date();
                setFolderName(textViewModel.getText().getHighlight_folder_id().longValue());
            }
            break;
        }

        // The text is set after the switch so that the UNDERLINE case's span on spannable is
        // included.
        textTextView.setText(spannable);

        return dateLong;
    }

    /**
     * Used when the item has no action type. The item's single TextSpan is handed to the marker
     * view and is also drawn as an UnderlineSpan if its type is UNDERLINE. Returns the span's own
     * date.
     */
    private long prepareSpanView(TextViewModel textViewModel) {
        SpannableString spannable = SpannedUtil.fromHtml(textViewModel.getText().getText());
        List<TextSpan> textSpans = new ArrayList<>();
        textSpans.add(textViewModel.getTextSpan());
        textTextView.setSpanModels(textSpans);
        textTextView.setFirstLineOffsetLength(0);
        // Span positions are used as stored, with no paragraph offset added.
        updateUnderlineSpanList(spannable, textSpans, 0);
        textTextView.setText(spannable);
        setFolderName(textViewModel.getTextSpan().getFolder_id().longValue());

        return textViewModel.getTextSpan().getDate();
    }

    /**
     * Adds an UnderlineSpan for each UNDERLINE entry in spans. Each entry's positions are shifted
     * by prevParagraphOffset and then clamped to the text.
     */
    private void updateUnderlineSpanList(SpannableString spannable, List<TextSpan> spans, int prevParagraphOffset) {
        List<TextSpan> underlineSpan = Stream.of(spans).filter(textSpan -> ((textSpan.getActionType() == ActionType.UNDERLINE))).toList();
        for (TextSpan textSpan : underlineSpan) {
            UnderlineSpan span = new UnderlineSpan();

            int startOffset = textSpan.getStart_position().intValue() + prevParagraphOffset;
            int endOffset = textSpan.getEnd_position().intValue() + prevParagraphOffset;
            // E.g. for a 10-character text, start -2 and end 15 become 0 and 9, and start 12
            // becomes 9.
            if (startOffset < 0) {
                startOffset = 0;
            }
            if (startOffset > spannable.length()) {
                startOffset = spannable.length() - 1;
            }
            if (endOffset < 0 || endOffset > spannable.length()) {
                endOffset = spannable.length() - 1;
            }

            // setSpan throws when start lies after end (e.g. 8 and 5), or when clamping on an
            // empty text gives -1. The exception is logged, that span is skipped, and the
            // remaining spans are still applied.
            try {
                spannable.setSpan(span, startOffset, endOffset, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    /**
     * Resets only the highlight and the visibility of the icon, bookmark and note views; the text
     * views are overwritten by the next bind.
     */
    private void clearView() {
        textTextView.setHighlight(null, 0);

        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * Looks up the folder's name by id in FolderCache, then shows it.
     */
    private void setFolderName(long id) {
        String name = FolderCache.getInstance().getNameById(id);
        setFolderName(name);
    }

    private void setFolderName(String name) {
        // Wrapping the name in <i> makes fromHtml render it in italics.
        foldersTextView.setText(SpannedUtil.fromHtml("<i>" + name + "</i>"));
    }
}
