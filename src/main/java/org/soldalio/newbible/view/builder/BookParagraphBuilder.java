/*
 * Helpers for book pages: one builds a bookmark span for a chapter heading, and one finds the
 * first paragraph that contains a search term and estimates how far down that paragraph the hit
 * lies. The offset comes from inflating the page item layout off screen, letting
 * ParagraphViewHolder fill it with the text, measuring it at the window width and locating the
 * line that holds the match.
 */
package org.soldalio.newbible.view.builder;

import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.book.PositionReturn;
import org.soldalio.newbible.view.holder.ParagraphViewHolder;

public class BookParagraphBuilder {
    /**
     * The layout is inflated with no parent, so the view is never attached; it exists only to be
     * measured.
     */
    private static ParagraphViewHolder getItemHolder(Paragraph model, int position, String searchWord, boolean isPhraseSearch) {
        View view = View.inflate(BaseApplication.getContext(), R.layout.item_book_page, null);
        ParagraphViewHolder holder = new ParagraphViewHolder(view, position);
        holder.setSearchText(searchWord, isPhraseSearch);
        holder.setModel(model);
        holder.updateView();
        return holder;
    }

    /**
     * Position -1 and an empty 0..0 range tie the span to the heading rather than to text, and the
     * creation time also serves as the server id.
     */
    public static BookSpan createHeaderBookSpan(long comment_id, long chapter_id, long chapter_root_id) {
        BookSpan headerBookSpan = new BookSpan();
        headerBookSpan.setComment_id(comment_id);
        headerBookSpan.setPosition(-1);
        headerBookSpan.setChapter_id(chapter_id);
        headerBookSpan.setChapter_root_id(chapter_root_id);
        headerBookSpan.setDate(System.currentTimeMillis());
        headerBookSpan.setStart_position(0);
        headerBookSpan.setEnd_position(0);
        headerBookSpan.setFolder_id(0L);
        headerBookSpan.setBookSpanType(BookSpanType.BOOKMARK);
        headerBookSpan.setServer_id(headerBookSpan.getDate());
        return headerBookSpan;
    }

    /**
     * Returns the index of the first paragraph whose plain text contains any term, with the line
     * fraction of the match. It returns -1 and 0 when the list is null or nothing matches.
     */
    public static PositionReturn getPositionSearch(List<Paragraph> paragraphs, String s, int windowWidth, boolean isPhraseSearch) {
        if (paragraphs == null) {
            return new PositionReturn(-1, 0f);
        }
        String[] textSearch;
        if (isPhraseSearch) {
            textSearch = new String[]{s.toLowerCase()};
        } else {
            // Word search splits on single spaces, so double spaces produce empty terms, which the
            // loop skips.
            textSearch = s.toLowerCase().split(" ");
        }
        int position = -1;
        int positionInSearch = -1;
        for (int i = 0; i < paragraphs.size(); i++) {
            int pos = Integer.MAX_VALUE;
            for (int j = 0; j < textSearch.length; j++) {
                if (textSearch[j].isEmpty()) {
                    continue;
                }
                // HTML is converted to plain text before the search, so the index counts displayed
                // characters, not markup.
                int curPos = Html.fromHtml(paragraphs.get(i).getText()).toString().toLowerCase()
                        .indexOf(textSearch[j].toLowerCase());
                // Keeps the earliest hit among all terms: if "lamb" is found at 40 and "god" at
                // 12, pos becomes 12.
                if (curPos < pos && curPos >= 0) {
                    pos = curPos;
                }
            }

            // pos stays MAX_VALUE when no term matched. positionInSearch then keeps -1, because it
            // only becomes non-negative just before the break, so the paragraph is skipped.
            positionInSearch = pos == Integer.MAX_VALUE ? positionInSearch : pos;
            if (positionInSearch < 0) {
                continue;
            }

            position = i;
            break;
        }

        float currentCoefficientOffset = 0;

        if (position >= 0 && position < paragraphs.size()) {
            currentCoefficientOffset = getSearchOffsetCoefficient(paragraphs.get(position).getText(), positionInSearch, windowWidth, isPhraseSearch);
        }

        // The offset is measured on the matched paragraph itself; with no match it stays 0.
        return new PositionReturn(position, currentCoefficientOffset);
    }

    public static float getSearchOffsetCoefficient(String text, int positionInSearch, int windowWidth, boolean isPhraseSearch) {
        Paragraph paragraph = new Paragraph();
        paragraph.setText(text);
        ParagraphViewHolder holder = getItemHolder(paragraph, 0, "", isPhraseSearch);
        int w = View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY);
        holder.itemView.measure(w, 0);
        TextView textSpan = holder.getTextSpan();
        Layout layout = textSpan.getLayout();
        int positionLine = 0;
        for(int i = 0; i < textSpan.getLineCount(); i++) {
            if(layout.getLineEnd(i) >= positionInSearch && positionInSearch >= layout.getLineStart(i)) {
                positionLine = i;
                break;
            }
        }
        // Prevents a division by zero when the text lays out to no lines.
        if (textSpan.getLineCount() < 1) {
            return 0;
        }
        return positionLine/(float) textSpan.getLineCount();
    }
}
