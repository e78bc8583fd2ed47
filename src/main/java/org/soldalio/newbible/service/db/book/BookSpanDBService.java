/*
 * Stores and queries text spans laid over the paragraphs of comment pages. Each row holds a span's
 * start and end offsets, its paragraph position, action type and folder. The paragraph-level add,
 * delete, remove and note-save methods change rows and then re-read the spans of that comment and
 * position, so the caller gets the paragraph's current list back. Folder views collect a folder's
 * spans, load their comments through CommentsDBService, rebuild paragraphs with ParagraphBuilder,
 * resolve chapter titles through CchapterDBService, and sort the resulting view models.
 * Whole-table reads keyed by server id, together with rewrite, let the full span set be read or
 * replaced.
 */
package org.soldalio.newbible.service.db.book;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.model.BookSpanDao;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.comparator.BookTextViewModelComparator;
import org.soldalio.newbible.service.db.BaseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.builder.ParagraphBuilder;
import org.soldalio.newbible.util.ColorUtil;

public class BookSpanDBService extends BaseDBService<BookSpan> {
    /**
     * Comment title that getTitle leaves out of the combined title, so such pages show only the
     * chapter part.
     */
    private static final String INTRO_TITLE = "Intro.";

    protected BookSpanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<BookSpan, Long> getDaoObject(DaoSession session) {
        return session.getBookSpanDao();
    }

    /**
     * Returns the first span of the comment whose position is -1, or null when there is none,
     * since greenDAO's unique() yields null on an empty result.
     */
    public BookSpan getRootByCommentId(long commentId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(commentId), BookSpanDao.Properties.Position.eq(-1))
                .limit(1)
                .unique();
    }

    /**
     * Builds a span for the paragraph and saves it only when the comment has no span with the same
     * type string and exactly the same start and end; that duplicate check ignores paragraph
     * position. Either way it returns the paragraph's spans as re-read from the database.
     */
    public List<BookSpan> addSpan(Paragraph paragraph, int startIndex, int endIndex, long folderId, ActionType actionType, ColorUtil.ActionColor actionColor, String text) {
        // Before storing, each single quote is doubled and each question mark gets a slash in
        // front of it, so it's? is stored as it''s/?.
        if (text != null) {
            text = text.replace("'", "''");
            text = text.replace("?", "/?");
        }
        BookSpan bookSpan = new BookSpan();
        bookSpan.setChapter_id(paragraph.getChapterId());
        bookSpan.setChapter_root_id(paragraph.getChapterRootId());
        bookSpan.setStart_position(startIndex);
        bookSpan.setEnd_position(endIndex);
        bookSpan.setActionType(actionType, actionColor);
        bookSpan.setText(text);
        bookSpan.setDate(System.currentTimeMillis());
        bookSpan.setComment_id(paragraph.getCommentId());
        bookSpan.setPosition(paragraph.getPosition());
        // Both position and commentPosition take the paragraph position: queries here filter on
        // position, while getSpanText and CommentsDBService index or group by commentPosition.
        bookSpan.setCommentPosition(paragraph.getPosition());
        bookSpan.setFolder_id(folderId);
        // The server id is the creation time in milliseconds taken from the date just set;
        // readAllMap keys spans by this value.
        bookSpan.setServer_id(bookSpan.getDate());
        List<BookSpan> oldBookSpanList = getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(paragraph.getCommentId()),
                        BookSpanDao.Properties.Type_str.eq(bookSpan.getType_str()),
                        BookSpanDao.Properties.Start_position.eq(startIndex),
                        BookSpanDao.Properties.End_position.eq(endIndex))
                .list();
        // A repeated add of the same range and type therefore leaves a single row.
        if (oldBookSpanList == null || oldBookSpanList.isEmpty()) {
            super.save(bookSpan);
        }
        return getParagraphSpans(paragraph.getCommentId(), paragraph.getPosition());
    }

    /**
     * Deletes spans of the given action type that lie wholly inside startIndex..endIndex of this
     * paragraph; a span that only overlaps stays. With range 5..20, a span 8..12 is removed and a
     * span 3..12 is kept.
     */
    public List<BookSpan> deleteSpan(Paragraph paragraph, int startIndex, int endIndex, ActionType actionType) {
        List<BookSpan> oldBookSpanList = getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(paragraph.getCommentId()),
                        BookSpanDao.Properties.Position.eq(paragraph.getPosition()),
                        BookSpanDao.Properties.Start_position.ge(startIndex),
                        BookSpanDao.Properties.End_position.le(endIndex),
                        // Colour spans store COLOR_1..COLOR_10, never the bare ActionType name.
                        BookSpanDao.Properties.Type_str.like(actionType == ActionType.COLOR ? "COLOR_%" : actionType.name()))
                .list();
        if (oldBookSpanList != null && !oldBookSpanList.isEmpty()) {
            super.deleteAll(oldBookSpanList);
        }
        return getParagraphSpans(paragraph.getCommentId(), paragraph.getPosition());
    }

    /**
     * Same containment rule as deleteSpan, but removes spans of every type.
     */
    public List<BookSpan> deleteSpans(Paragraph paragraph, int startIndex, int endIndex) {
        List<BookSpan> bookSpanList = getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(paragraph.getCommentId()),
                        BookSpanDao.Properties.Position.eq(paragraph.getPosition()),
                        BookSpanDao.Properties.Start_position.ge(startIndex),
                        BookSpanDao.Properties.End_position.le(endIndex))
                .list();
        if (bookSpanList != null && !bookSpanList.isEmpty()) {
            super.deleteAll(bookSpanList);
        }
        return getParagraphSpans(paragraph.getCommentId(), paragraph.getPosition());
    }

    /**
     * Saves the caller-built span as it is, with no duplicate check, then returns the spans for
     * the paragraph's comment and position.
     */
    public List<BookSpan> saveNoteSpan(Paragraph paragraph, BookSpan bookSpan) {
        super.save(bookSpan);
        return getParagraphSpans(paragraph.getCommentId(), paragraph.getPosition());
    }

    /**
     * Spans of one paragraph, matched on the stored position column.
     */
    public List<BookSpan> getParagraphSpans(long commentId, int position) {
        return getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(commentId),
                        BookSpanDao.Properties.Position.eq(position))
                .list();
    }

    /**
     * All spans of a comment across its paragraphs; readCommentByPosition groups this list by
     * commentPosition.
     */
    public List<BookSpan> getParagraphSpans(long commentId) {
        return getDaoObject(getSession()).queryBuilder()
                .where(BookSpanDao.Properties.Comment_id.eq(commentId))
                .list();
    }

    /**
     * Counting runs on the subscribing thread at subscription. Each folder's spans are counted by
     * its server id, using 0 when that id is null. Only folders with at least one span are
     * emitted, in input order, before completion.
     */
    public Observable<FolderViewModel> folderCountObservable(List<FolderViewModel> folders) {
        return Observable.create(emitter -> {
            for (int i = 0; i < folders.size(); i++) {
                int size = getByFolderId(folders.get(i).getFolder().getServer_id() != null ? folders.get(i).getFolder().getServer_id() : 0).size();
                if (size >= 1) {
                    emitter.onNext(new FolderViewModel(folders.get(i), size));
                }
            }
            emitter.onComplete();
        });
    }

    /**
     * Any query failure yields an empty list, so the folder count and the folder delete treat that
     * folder as having no spans.
     */
    public List<BookSpan> getByFolderId(long folderId) {
        try {
            return getDaoObject(getSession()).queryBuilder().where(BookSpanDao.Properties.Folder_id.eq(folderId)).list();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Collects distinct comment ids so that each comment is loaded and split into paragraphs only
     * once. Each span then gets its paragraph's text and a title, and the list is sorted by the
     * comparator.
     */
    public List<BookTextViewModel> getViewByFolderId(long folderId) {
        Set<Long> commentIdSet = new HashSet<>();
        List<BookSpan> bookSpanList
                = getByFolderId(folderId);
        for (BookSpan bookSpan : bookSpanList) {
            commentIdSet.add(bookSpan.getComment_id());
        }
        CommentsDBService commentsDBService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        List<Comments> commentsList = commentsDBService.getComments(commentIdSet);
        Map<Long, List<Paragraph>> paragraphsMap = new HashMap<>();
        Map<Long, String> titleMap = new HashMap<>();
        CchapterDBService cchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        for (Comments comments : commentsList) {
            // Built as the page builds them (with the root, so the verse link line is there too):
            // span offsets index the page's text. The paragraph list index must match BookSpan
            // commentPosition.
            Cchapter root = cchapterDBService.readRootParentByChapterId(comments.getChapter_id());
            paragraphsMap.put(comments.getId(), ParagraphBuilder.createModels(comments, root == null ? -1L : root.getId()));
            titleMap.put(comments.getId(), comments.getTitle());
        }
        // A span whose comment was not loaded gets a null paragraph list, which getSpanText turns
        // into empty text.
        List<BookTextViewModel> bookTextViewModelList = Stream.of(bookSpanList)
                .map(bookSpan -> new BookTextViewModel(bookSpan, getSpanText(bookSpan, paragraphsMap.get(bookSpan.getComment_id())), getTitle(bookSpan, titleMap)))
                .toList();
        //------Sort
        Collections.sort(bookTextViewModelList, new BookTextViewModelComparator());
        return bookTextViewModelList;
    }

    /**
     * Joins the root chapter's toolbar title and the comment title with a space. For example,
     * toolbar title Book 3 and comment title Verses 1-4 give Book 3 Verses 1-4, while a comment
     * titled Intro. gives just Book 3. With no root the result starts with the space, and a
     * comment missing from the map adds nothing. The root is looked up again for every span.
     */
    protected String getTitle(BookSpan bookSpan, Map<Long, String> titleMap) {
        CchapterDBService cchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        String chapterTitle = "";
        String commentsString = "";
        Cchapter root = cchapterDBService.readRootParentByChapterId(bookSpan.getChapter_id());
        if (root != null) {
            chapterTitle = root.getToolbarTitle();
        }
        if (titleMap.containsKey(bookSpan.getComment_id())) {
            if (!titleMap.get(bookSpan.getComment_id()).equals(INTRO_TITLE)) {
                commentsString = " " + titleMap.get(bookSpan.getComment_id());
            }
        }
        return chapterTitle + commentsString;
    }

    /**
     * Returns the full text of the paragraph at the span's commentPosition, not the spanned
     * substring. A negative commentPosition, or no paragraphs, gives an empty string.
     */
    private String getSpanText(BookSpan bookSpan, List<Paragraph> paragraphList) {
        if (paragraphList == null || paragraphList.isEmpty() || bookSpan.getCommentPosition() < 0) {
            return "";
        } else {
            return paragraphList.get(bookSpan.getCommentPosition()).getText();
        }
    }

    @Override
    public void save(BookSpan model) {
        super.save(model);
    }

    /**
     * Deletes the given span and returns the spans whose position column equals commentPosition,
     * the same way getParagraphSpans matches them.
     */
    public List<BookSpan> removeSpan(long commentId, int commentPosition, BookSpan bookSpan) {
        super.delete(bookSpan);
        return getParagraphSpans(commentId, commentPosition);
    }

    /**
     * Deletes exactly the rows getByFolderId returns, so a failed lookup deletes nothing.
     */
    public void deleteAllSpanByFolderId(long folderId) {
        super.deleteAll(getByFolderId(folderId));
    }

    /**
     * defer delays the full-table read until subscription and repeats it for each subscriber.
     */
    public Observable<Map<Long, BookSpan>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Keys spans by server id; when two spans share an id, the later one in the list replaces the
     * earlier.
     */
    private Map<Long, BookSpan> readAllMap() {
        List<BookSpan> bookSpanList = readAllList();
        Map<Long, BookSpan> bookSpanMap = new HashMap<>();
        for (BookSpan bookSpan : bookSpanList) {
            bookSpanMap.put(bookSpan.getServer_id(), bookSpan);
        }
        return bookSpanMap;
    }

    public List<BookSpan> readAllList() {
        return super.readAll();
    }

    /**
     * Removes every row first and then saves the given list, so the table ends up holding only
     * these spans.
     */
    public void rewrite(List<BookSpan> bookSpans) {
        deleteAll();
        saveAll(bookSpans);
    }

}
