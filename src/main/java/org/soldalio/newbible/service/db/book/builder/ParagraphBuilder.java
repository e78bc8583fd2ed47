/*
 * Splits a comment's HTML text into one or more Paragraph models and puts a styled title header on
 * the first one. createModels runs the splitter and then addPageTitle on element 0. The splitter
 * hands each chunk to createParagraph, which stamps it with the comment and chapter ids, its list
 * index as position, the chunk's start offset and the book spans stored for that index.
 */
package org.soldalio.newbible.service.db.book.builder;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UrlUtil;

public class ParagraphBuilder {

    private ParagraphBuilder() {
    }

    /**
     * Returns an empty list when the comment is null, so the title step is skipped in that case.
     */
    public static List<Paragraph> createModels(Comments c, long rootId) {
        List<Paragraph> list = createModelsList(c, rootId);
        if (!list.isEmpty()) {
            addPageTitle(c, list.get(0));
        }
        return list;
    }

    private static List<Paragraph> createModelsList(Comments c, long rootId) {
        if (c == null) return new ArrayList<>();
        String text = c.getText();
        // Empty paragraphs and div tags are dropped and upper-case paragraph tags are lowered, so
        // the split below only has to look for "<p>".
        text = text.replace("<p></p>", "").replace("<P>", "<p>").replace("</P>", "</p>").replace("<div>", "").replace("</div>", "").trim();
        List<Paragraph> newList = new ArrayList<>();
        Paragraph paragraph;
        String buffer = "";
        // Text under 5000 characters becomes a single paragraph at offset 0 without any splitting.
        if (text.length() < 5000) {
            paragraph = createParagraph(c, newList.size(), 0, text, rootId);
            newList.add(paragraph);
            return newList;
        }
        String startMark = "<p>";
        int start = text.indexOf(startMark, 0);
        // An index below 1 means there is no "<p>" or one only at the very start; either way the
        // whole text stays in one paragraph.
        if (start < 1) {
            paragraph = createParagraph(c, newList.size(), 0, text, rootId);
            newList.add(paragraph);
            return newList;
        }

        // collect "<p>" blocks into chunks shorter than 5000 characters
        boolean next = true;
        int startSymbol = 0;
        // Each block runs from one "<p>" to the next. With blocks of 3000, 1500 and 2000
        // characters, 3000 and then 4500 fit, but 6500 does not. The 4500-character buffer is
        // emitted, and the buffer restarts with the 2000 block at that block's offset. Because it
        // is the last block, it is emitted too.
        while (next) {
            int end = text.indexOf(startMark, start + startMark.length());
            if (end < 0) {
                end = text.length();
                next = false;
            }
            String current = text.substring(start, end);
            int l = buffer.length() + current.length();
            if (l < 5000) {
                buffer += current;
                if (!next) {
                    paragraph = createParagraph(c, newList.size(), startSymbol, buffer, rootId);
                    newList.add(paragraph);
                }
            } else {
                paragraph = createParagraph(c, newList.size(), startSymbol, buffer, rootId);
                newList.add(paragraph);
                if (!next) {
                    paragraph = createParagraph(c, newList.size(), start, current, rootId);
                    newList.add(paragraph);
                }
                // startSymbol keeps the text offset where the new buffer begins, and the next
                // paragraph emitted from this buffer is stamped with it.
                startSymbol = start;
                buffer = current;
            }
            start = end;
        }
        return newList;
    }

    private static void addPageTitle(Comments c, Paragraph paragraph) {
        String title = c.getTitle();
        StringBuilder titleTxt = new StringBuilder();
        titleTxt.append("<br/>");
        titleTxt.append(Settings.getInstance().isDayMode() ? "<font color='#9e2d0b'><b>" : "<font color='#bfbfbf'><b>");
        titleTxt.append("<big>");
        titleTxt.append(title);
        titleTxt.append("</big>");
        titleTxt.append("</b></font>");
        titleTxt.append(UrlUtil.getLinkText(c, paragraph.getChapterRootId()));
        titleTxt.append(paragraph.getText());
        // The first paragraph's text becomes the header plus its own text, unless it already
        // starts with that whole combined string.
        if (!paragraph.getText().startsWith(titleTxt.toString()))
            paragraph.setText(titleTxt.toString());

    }

    private static Paragraph createParagraph(Comments comments, int position, int startSymbolPosition, String text, long rootId) {
        Paragraph paragraph = new Paragraph();
        paragraph.setText(text);
        paragraph.setPosition(position);
        paragraph.setCommentId(comments.getId());
        paragraph.setChapterId(comments.getChapter_id());
        paragraph.setChapterRootId(rootId);
        paragraph.setStartSymbolPosition(startSymbolPosition);
        // Spans are taken from the comment's map by list position, so each chunk gets the spans
        // stored under its own index.
        paragraph.setBookSpanList(comments.getBookSpanPositionMap().get(paragraph.getPosition()));
        return paragraph;
    }
}
