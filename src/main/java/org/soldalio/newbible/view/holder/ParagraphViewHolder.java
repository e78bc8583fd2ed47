/*
 * Renders one paragraph of a book page in a RecyclerView row. updateView styles the text view and
 * turns the paragraph's HTML into a SpannableString. It then adds underline spans for the
 * paragraph's book spans, highlights each occurrence of the current search text, and shows the
 * header row for the paragraph at position 0. A BookPageHeaderHolder built over headerContainer
 * handles the header's bookmark toggle.
 */
package org.soldalio.newbible.view.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.builder.UnderlineUtil;

public class ParagraphViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.headerContainer)
    View headerContainer;
    @BindView(R.id.item_text)
    MarkerSpanTextView textTextView;

    private BookPageHeaderHolder headerHolder;

    private int position;
    private Paragraph paragraph;
    /**
     * An empty string means no highlighting; setSearchText sets it.
     */
    private String searchText = "";
    private boolean exactPhrase;

    public ParagraphViewHolder(View view, int position) {
        super(view);
        this.position = position;
        // headerContainer must already be bound at this point, or BookPageHeaderHolder fails in
        // findViewById.
        headerHolder = new BookPageHeaderHolder(headerContainer);
    }

    public void setModel(Paragraph model) {
        this.paragraph = model;
    }

    public void setMarkerListener(MarkerSpanTextView.MarkerSpanTextViewListener listener) {
        if (textTextView != null) {
            textTextView.setMarkerListener(listener);
        }
    }

    /**
     * setModel must be called first, since this method reads paragraph directly.
     */
    public void updateView() {
        SettingsTextStyleUtil.prepareSettingsText(textTextView);

        SpannableString spannedText = SpannedUtil.fromHtml(paragraph.getText());
        textTextView.updatePosition(position);
        textTextView.setTextIsSelectable(true);
        textTextView.setFirstLineOffsetLength(0);
        textTextView.setBookSpanModels(paragraph.getBookSpanList());

        // Underlines and search highlights go onto the same SpannableString before setText, so
        // both appear together.
        UnderlineUtil.updateUnderlineBookSpanList(spannedText, paragraph.getBookSpanList());
        
        if(searchText.length() > 0){
            initSearch(spannedText);
        }

        textTextView.setText(spannedText);
        if (paragraph.getPosition() == 0) {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateView(Object model) {
        updateView();
    }

    public void hideTextSelection(){
        // Acts only when the text view has focus, and logs any error from ending the action mode.
        if(!textTextView.isFocused()) return;
        try {
            textTextView.destroyActionMode();
            textTextView.clearFocus();
        } catch (Exception ex){
            Log.e(ex.getMessage(), ex.getMessage(), ex);
        }
    }

    public TextView getTextSpan() {
        return textTextView;
    }

    public void setSearchText(String searchText, boolean exactPhrase) {
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
    }

    private void initSearch(SpannableString spannable) {
        int color;
        boolean isDay = Settings.getInstance().isDayMode();

        // With exactPhrase the whole string is one term; otherwise each space-separated word is
        // highlighted on its own, so "grace of God" gives the terms "grace", "of" and "God".
        String[] searchTextArray = exactPhrase ? new String[]{searchText} : searchText.split(" ");

        for (String one : searchTextArray) {
            int indexto = -1;
            do {
                color = mContext.getResources().getColor(isDay ? R.color.day_title_book : R.color.night_title_book);
                int colorTamirTranslater = mContext.getResources().getColor(isDay ? R.color.night_title_book : R.color.day_title_book);
                // Matching ignores case, and each search starts one past the last hit, so
                // overlapping hits are found: "aa" in "aaa" marks offsets 0 and 1. The loop ends
                // when indexOf returns -1.
                indexto = spannable.toString().toLowerCase().indexOf(one.toLowerCase(), indexto + 1);

                // mark search word in paragraph text:
                if (indexto >= 0) {
                    // The foreground takes the title colour of the opposite day or night mode, and
                    // the background takes the current mode's.
                    spannable.setSpan(new ForegroundColorSpan(colorTamirTranslater), indexto, indexto + one.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new BackgroundColorSpan(color), indexto, indexto + one.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            } while (indexto < spannable.toString().length() && indexto >= 0);
        }
    }

    public void initHeader(Comments comments, long position) {
        headerHolder.initHeader(comments, position);
    }
}
