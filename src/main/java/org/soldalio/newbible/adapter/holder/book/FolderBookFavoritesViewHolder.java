/*
 * Renders one saved book passage as a favorites row, showing the chapter title, the date of its
 * action and the passage text marked by its span. updateView resets the per-row indicators before
 * binding. getText then cuts the passage from the HTML-stripped text using the span's stored start
 * and end. prepareSpanView resets that span to run from zero across the excerpt before
 * MarkerSpanTextView and UnderlineUtil use it. Long clicks report the adapter position to the
 * optional LongClickListener.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.builder.UnderlineUtil;

public class FolderBookFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.iconView)
    View iconView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.divider)
    View divider;

    public FolderBookFavoritesViewHolder(View itemView, LongClickListener longClickListener) {
        super(itemView);

        // Returns false so this listener does not consume the long click; getAdapterPosition can
        // be RecyclerView.NO_POSITION if the holder is not bound at that moment.
        itemView.setOnLongClickListener(v -> {
            if (longClickListener!=null){
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return false;
        });

        // The divider color is picked once per holder from the day or night setting, so it is not
        // refreshed on rebinding.
        int dividerColor = Settings.getInstance().isDayMode()? R.color.content_divider: R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),dividerColor));
        prepareSettingsTextViewsColor(chapterTextView, dateTextView, textTextView);
    }

    @Override
    public void updateView(Object model) {
        // Hiding the indicators and clearing the highlight undoes whatever the recycled holder
        // showed for its previous item.
        clearView();
        BookTextViewModel bookTextViewModel = new BookTextViewModel((BookTextViewModel)model);

        if (bookTextViewModel==null){
            return;
        }

        prepareSpanView(bookTextViewModel);
        foldersView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
        chapterTextView.setText(bookTextViewModel.getTitle());

        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(bookTextViewModel.getBookSpan().getDate(), itemView.getContext()));
    }

    private void prepareSpanView(BookTextViewModel bookTextViewModel) {
        boolean isSpace = bookTextViewModel.getBookSpan().getActionType()==ActionType.BOOKMARK ||  bookTextViewModel.getBookSpan().getActionType()==ActionType.NOTE;
        String textText = getText(bookTextViewModel);
        SpannableString pagerText = new SpannableString(isSpace ? textText + " " : textText);
        List<BookSpan> bookSpans = new ArrayList<>();
        // This runs after getText has read the span's stored start and end, which it needs for
        // cutting; from here they are replaced by offsets into the shown excerpt.
        bookTextViewModel.getBookSpan().setStart_position(0);
        int lastIndex = textText.length();
        if (isSpace){
            lastIndex = textText.length()-1;
        }
        // Example: an empty excerpt for a bookmark gives lastIndex -1, so the text becomes two
        // spaces and the span covers index 0 to 1, keeping a span of at least one character.
        if (lastIndex<1){
            pagerText = new SpannableString("  ");
            lastIndex = 1;
        }
        bookTextViewModel.getBookSpan().setEnd_position(lastIndex);
        bookSpans.add(bookTextViewModel.getBookSpan());

        textTextView.setBookSpanModels(bookSpans);
        textTextView.setFirstLineOffsetLength(0);
        UnderlineUtil.updateUnderlineBookSpanList(pagerText, bookSpans);
        textTextView.setText(pagerText);
    }

    protected String getText(BookTextViewModel bookTextViewModel){
        if (TextUtils.isEmpty(bookTextViewModel.getText())){
            return "";
        }
        String text = Html.fromHtml(bookTextViewModel.getText()).toString();
        BookSpan bookSpan = bookTextViewModel.getBookSpan();
        // Offsets are into the HTML-stripped text. A start outside it falls back to 0, and an end
        // not strictly between 0 and the length falls back to length - 1. Example: plain text
        // "Hello world" with start 0 and end 5 gives "Hello".
        int firstIndex = bookSpan.getStart_position()>=0 && bookSpan.getStart_position()<text.length()? bookSpan.getStart_position():0;
        int lastIndex = text.length()-1;
        if (bookSpan.getEnd_position()<text.length() && bookSpan.getEnd_position()>0){
            lastIndex = bookSpan.getEnd_position();
        }
        return text.substring(firstIndex, lastIndex);
    }



    private void clearView(){
        textTextView.setHighlight(null, 0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }
}
