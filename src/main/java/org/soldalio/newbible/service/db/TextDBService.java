package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Log;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.collector.TextCollector;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.TextService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The Bible text: one row per verse or heading of a chapter (chapter_id = book, chapter_num =
 * chapter, rank = order on the page), carrying the whole-verse marks of the user. Marks on part of
 * a verse live in TextSpanDBService.
 */
public class TextDBService extends BaseDBService<Text> {

    /** Markup that search results get around a found word; words found in it are not marked. */
    private static final String SEARCH_MARKUP = "<b><font color='#bf360c'></font></b>";
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");
    private static final Pattern SPACE_PATTERN = Pattern.compile("\\s+");
    private static final Pattern MARK_PATTERN = Pattern.compile("\\p{M}+");
    private static final String WORD_CHAR = "[\\p{L}\\p{N}]";

    protected TextDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Text, Long> getDaoObject(DaoSession session) {
        return session.getTextDao();
    }

    private TextSpanDBService getTextSpanService() {
        return DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
    }

    /*---------------------------------------- Pages ----------------------------------------*/

    public Observable<List<Text>> getPageModelsObservable(long chapterId, int chapterNum) {
        return Observable.defer(() -> Observable.just(getPageModels(chapterId, chapterNum)));
    }

    /**
     * The rows of one chapter of a book in rank order, each with its partial marks in
     * getTextSpanList. A failed read gives an empty list.
     */
    public List<Text> getPageModels(long chapterId, int chapterNum) {
        List<Text> texts;
        try {
            texts = getDaoObject(getSession()).queryBuilder()
                    .where(TextDao.Properties.Chapter_id.eq(chapterId), TextDao.Properties.Chapter_num.eq(chapterNum))
                    .orderAsc(TextDao.Properties.Rank)
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            return new ArrayList<>();
        }
        Map<Long, List<TextSpan>> spanMap = new HashMap<>();
        for (TextSpan span : getTextSpanService().readByChapterIdAndChapterNum(chapterId, chapterNum)) {
            List<TextSpan> spans = spanMap.get(span.getText_id());
            if (spans == null) {
                spans = new ArrayList<>();
                spanMap.put(span.getText_id(), spans);
            }
            spans.add(span);
        }
        for (Text text : texts) {
            text.getTextSpanList().clear();
            List<TextSpan> spans = spanMap.get(text.getId());
            if (spans != null) {
                text.getTextSpanList().addAll(spans);
            }
        }
        return texts;
    }

    public Observable<List<Integer>> getChapterTextListObservable(long chapterId) {
        return Observable.defer(() -> Observable.just(getChapterTextList(chapterId)));
    }

    /**
     * The chapter numbers of a book, ascending. A failed read gives an empty list.
     */
    public List<Integer> getChapterTextList(long chapterId) {
        List<Integer> result = new ArrayList<>();
        Cursor cursor = rawQuery("SELECT DISTINCT chapter_num FROM texts WHERE chapter_id = ? ORDER BY chapter_num",
                new String[]{Long.toString(chapterId)});
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * A cursor over the verses (not the headings) of one chapter, in rank order, with the columns
     * "_id", "position" (verse number) and "rank". The subscriber owns and closes it.
     */
    public Observable<Cursor> getContentTextCursorObservable(long chapterId, int chapterNum) {
        return Observable.defer(() -> {
            Cursor cursor = rawQuery("SELECT _id, position, rank FROM texts"
                            + " WHERE chapter_id = ? AND chapter_num = ? AND (head IS NULL OR head = 0)"
                            + " ORDER BY rank",
                    new String[]{Long.toString(chapterId), Integer.toString(chapterNum)});
            if (cursor == null) {
                cursor = new MatrixCursor(new String[]{"_id", "position", "rank"});
            }
            return Observable.just(cursor);
        });
    }

    /**
     * The first count verses of the Bible, headings skipped.
     */
    public Single<List<Text>> getFirstTextObservable(int count) {
        return Single.defer(() -> Single.just(getDaoObject(getSession()).queryBuilder()
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0))
                .orderAsc(TextDao.Properties.Chapter_id, TextDao.Properties.Chapter_num, TextDao.Properties.Rank)
                .limit(count)
                .list()));
    }

    /**
     * The verses a commentary link points to: the book named in the link (any case), its chapter,
     * and the verses from the smallest to the largest of its positions ("3-5" arrives as 3 and
     * 5). No positions give the whole chapter; an unknown book gives an empty list.
     */
    public List<Text> getText(Link link) {
        List<Text> result = new ArrayList<>();
        if (link == null || link.getChapterName() == null) {
            return result;
        }
        Chapter book = findBook(link.getChapterName());
        if (book == null) {
            return result;
        }
        QueryBuilder<Text> queryBuilder = getDaoObject(getSession()).queryBuilder()
                .where(TextDao.Properties.Chapter_id.eq(book.getId()),
                        TextDao.Properties.Chapter_num.eq(link.getChapterNum()))
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
        int[] positions = link.getPositions();
        if (positions != null && positions.length > 0) {
            int min = positions[0];
            int max = positions[0];
            for (int position : positions) {
                min = Math.min(min, position);
                max = Math.max(max, position);
            }
            queryBuilder.where(TextDao.Properties.Position.between(min, max));
        }
        try {
            result = queryBuilder.orderAsc(TextDao.Properties.Rank).list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return result;
    }

    private Chapter findBook(String name) {
        List<Chapter> books = ChapterCache.getInstance().getChapterList();
        if (books == null || books.isEmpty()) {
            books = DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll();
        }
        for (Chapter book : books) {
            if (book.getTitle() != null && book.getTitle().equalsIgnoreCase(name.trim())) {
                return book;
            }
        }
        return null;
    }

    /*---------------------------------------- Search ----------------------------------------*/

    /**
     * Finds the verses holding every word of the query (or the whole query when exactPhrase),
     * ignoring case, accents and markup. With partial a word may be part of a longer word;
     * otherwise it must stand alone. The type limits the books: OT, NT, AP by testament, CURRENT
     * to the book last read. Results are copies of the verses, in reading order, whose text is
     * plain with the found words marked bold.
     */
    public Observable<List<Text>> searchObservable(String query, SearchType searchType, boolean exactPhrase, boolean partial) {
        return Observable.defer(() -> Observable.just(search(query, searchType, exactPhrase, partial)));
    }

    /**
     * Lower case without accents, for comparing words: "Éden" gives "eden".
     */
    public static String getNormalizeWord(String word) {
        if (word == null) {
            return "";
        }
        String result = Normalizer.normalize(word, Normalizer.Form.NFD);
        result = MARK_PATTERN.matcher(result).replaceAll("");
        return result.toLowerCase(Locale.ROOT);
    }

    private List<Text> search(String query, SearchType searchType, boolean exactPhrase, boolean partial) {
        List<Text> result = new ArrayList<>();
        String cleanQuery = query == null ? "" : SPACE_PATTERN.matcher(query.trim()).replaceAll(" ");
        if (cleanQuery.isEmpty()) {
            return result;
        }
        String[] tokens = cleanQuery.split(" ");
        String[] searchWords = exactPhrase ? new String[]{cleanQuery} : tokens;

        QueryBuilder<Text> queryBuilder = getDaoObject(getSession()).queryBuilder()
                .whereOr(TextDao.Properties.Head.isNull(), TextDao.Properties.Head.eq(0));
        // A quick filter on the stored HTML; the exact test below runs on the plain text. The
        // token loses its accents, as the stored words are compared without them.
        for (String token : tokens) {
            String bare = MARK_PATTERN.matcher(Normalizer.normalize(token, Normalizer.Form.NFD)).replaceAll("");
            queryBuilder.where(new WhereCondition.StringCondition(
                    TextDao.Properties.Text.columnName + " LIKE ? ESCAPE '\\'", "%" + escapeLike(bare) + "%"));
        }
        if (!addSearchTypeCondition(queryBuilder, searchType)) {
            return result;
        }
        List<Text> candidates;
        try {
            candidates = queryBuilder
                    .orderAsc(TextDao.Properties.Chapter_id, TextDao.Properties.Chapter_num, TextDao.Properties.Rank)
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            return result;
        }

        List<Pattern> patterns = new ArrayList<>();
        List<String> boldWords = new ArrayList<>();
        for (String word : searchWords) {
            String normalized = getNormalizeWord(word);
            patterns.add(partial
                    ? Pattern.compile(Pattern.quote(normalized))
                    : Pattern.compile("(?<!" + WORD_CHAR + ")" + Pattern.quote(normalized) + "(?!" + WORD_CHAR + ")"));
            if (isMarkable(word)) {
                boldWords.add(normalized);
            }
        }
        for (Text text : candidates) {
            String plain = getPlainText(text.getText());
            String normalized = getNormalizeWord(plain);
            if (!matchesAll(normalized, patterns)) {
                continue;
            }
            Text copy = copyOf(text);
            copy.setText(normalized.length() == plain.length()
                    ? SpannedUtil.replaceSearchOnBold(plain, boldWords.toArray(new String[0]), !partial, normalized)
                    : plain);
            result.add(copy);
        }
        return result;
    }

    /**
     * Returns false when the type cannot match any book (CURRENT before any book was read).
     */
    private boolean addSearchTypeCondition(QueryBuilder<Text> queryBuilder, SearchType searchType) {
        if (searchType == null || searchType == SearchType.ALL) {
            return true;
        }
        if (searchType == SearchType.CURRENT) {
            Chapter current = ChapterCache.getInstance().getCurrentChapter();
            if (current == null || current.getId() == null) {
                return false;
            }
            queryBuilder.where(TextDao.Properties.Chapter_id.eq(current.getId()));
            return true;
        }
        int mode = searchType == SearchType.OT ? 1 : searchType == SearchType.NT ? 2 : 3;
        queryBuilder.where(new WhereCondition.StringCondition(
                TextDao.Properties.Chapter_id.columnName + " IN (SELECT _id FROM chapters WHERE mode = ?)", mode));
        return true;
    }

    private static boolean matchesAll(String text, List<Pattern> patterns) {
        for (Pattern pattern : patterns) {
            if (!pattern.matcher(text).find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Words are marked with a regular expression built from them, so only plain words and
     * phrases are marked, and none that also occur in the marking itself.
     */
    private static boolean isMarkable(String word) {
        return word.matches("[\\p{L}\\p{N}' ]+")
                && !SEARCH_MARKUP.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * The verse without tags, entities decoded for the common ones, spaces collapsed.
     */
    private static String getPlainText(String html) {
        if (html == null) {
            return "";
        }
        String plain = TAG_PATTERN.matcher(html).replaceAll("");
        plain = plain.replace("&nbsp;", " ").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        return SPACE_PATTERN.matcher(plain).replaceAll(" ").trim();
    }

    /**
     * A detached copy, so changing it leaves the verse the pages show untouched.
     */
    private static Text copyOf(Text text) {
        return new Text(text.getId(), text.getChapter_id(), text.getChapter_num(), text.getPosition(),
                text.getRank(), text.getHead(), text.getText(), text.getBookmark(), text.getBookmark_folder_id(),
                text.getBookmark_date(), text.getUnderline(), text.getUnderline_folder_id(), text.getUnderline_date(),
                text.getHighlight(), text.getHighlight_folder_id(), text.getHighlight_date(), text.getNote(),
                text.getNote_folder_id(), text.getNote_date());
    }

    /*-------------------------------------- Favourites --------------------------------------*/

    /**
     * Every mark: one entry per whole-verse mark and one per partial mark.
     */
    public List<TextViewModel> loadAllFavorites() {
        List<TextViewModel> result = Stream.of(readMarkedTexts(null)).collect(new TextCollector());
        addSpanModels(result, getTextSpanService().loadAllFavorites());
        return result;
    }

    /**
     * The marks filed in the folder with this server id.
     */
    public List<TextViewModel> getByFolderId(long folderId) {
        List<TextViewModel> result = Stream.of(readTextsByFolderId(folderId)).collect(new TextCollector(folderId));
        addSpanModels(result, getTextSpanService().getFolderModels(folderId));
        return result;
    }

    /**
     * The marks made in one Bible book.
     */
    public List<TextViewModel> getByBookId(long bookId) {
        List<TextViewModel> result = Stream.of(readMarkedTexts(bookId)).collect(new TextCollector());
        addSpanModels(result, getTextSpanService().getBookModels(bookId));
        return result;
    }

    /**
     * Emits each folder again with the number of its marks, then completes.
     */
    public Observable<FolderViewModel> folderCountObservable(List<FolderViewModel> folders) {
        return Observable.create(emitter -> {
            for (FolderViewModel folder : new ArrayList<>(folders)) {
                Long serverId = folder.getFolder().getServer_id();
                int count = getByFolderId(serverId == null ? 0L : serverId).size();
                emitter.onNext(new FolderViewModel(folder, count));
            }
            emitter.onComplete();
        });
    }

    /**
     * Emits each book again with the number of marks made in it, then completes.
     */
    public Observable<ChapterViewModel> chapterCountObservable(List<ChapterViewModel> chapters) {
        return Observable.create(emitter -> {
            for (ChapterViewModel chapter : new ArrayList<>(chapters)) {
                Long bookId = chapter.getChapter().getId();
                int count = bookId == null ? 0 : getByBookId(bookId).size();
                emitter.onNext(new ChapterViewModel(chapter, count));
            }
            emitter.onComplete();
        });
    }

    /**
     * Clears every whole-verse mark filed in the folder with this server id.
     */
    public void deleteByFolderId(long folderId) {
        List<Text> texts = readTextsByFolderId(folderId);
        for (Text text : texts) {
            if (isFolder(text.getBookmark_folder_id(), folderId)) {
                text.clearBookmark();
            }
            if (isFolder(text.getUnderline_folder_id(), folderId)) {
                text.clearUnderline();
            }
            if (isFolder(text.getHighlight_folder_id(), folderId)) {
                text.clearColor();
            }
            if (isFolder(text.getNote_folder_id(), folderId)) {
                text.clearNote();
            }
        }
        saveAll(texts);
    }

    private static boolean isFolder(Long id, long folderId) {
        return id != null && id == folderId;
    }

    /**
     * Rows with at least one whole-verse mark, of one book or (bookId null) of all.
     */
    private List<Text> readMarkedTexts(Long bookId) {
        try {
            QueryBuilder<Text> queryBuilder = getDaoObject(getSession()).queryBuilder()
                    .whereOr(TextDao.Properties.Bookmark.eq(true),
                            TextDao.Properties.Underline.eq(true),
                            TextDao.Properties.Highlight.ge(0),
                            TextDao.Properties.Note.isNotNull());
            if (bookId != null) {
                queryBuilder.where(TextDao.Properties.Chapter_id.eq(bookId));
            }
            return Stream.of(queryBuilder.list())
                    .filter(text -> text.isBookmark() || text.isUnderline() || text.isHighlight() || text.isNote())
                    .toList();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    private List<Text> readTextsByFolderId(long folderId) {
        try {
            return getDaoObject(getSession()).queryBuilder()
                    .whereOr(TextDao.Properties.Bookmark_folder_id.eq(folderId),
                            TextDao.Properties.Underline_folder_id.eq(folderId),
                            TextDao.Properties.Highlight_folder_id.eq(folderId),
                            TextDao.Properties.Note_folder_id.eq(folderId))
                    .list();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    /**
     * Adds one entry per span, with the verse it lies in; spans of a missing verse are skipped.
     */
    private void addSpanModels(List<TextViewModel> result, List<TextSpan> spans) {
        Map<Long, Text> texts = new HashMap<>();
        for (TextSpan span : spans) {
            if (span.getText_id() == null) {
                continue;
            }
            Text text = texts.get(span.getText_id());
            if (text == null) {
                text = readById(span.getText_id());
                if (text == null) {
                    continue;
                }
                texts.put(span.getText_id(), text);
            }
            result.add(new TextViewModel(span, text));
        }
    }

    /*----------------------------------------- Sync -----------------------------------------*/

    /**
     * Every verse with a whole-verse mark, in the sync form: a mark that is not set is -1 (a note
     * ""), folder -1 and date 0. Sync dates are not stored and read as 0.
     */
    public List<TextSync> readAllSyncList() {
        List<TextSync> result = new ArrayList<>();
        for (Text text : readMarkedTexts(null)) {
            result.add(toSync(text));
        }
        return result;
    }

    /**
     * Keyed by verse id.
     */
    public Observable<Map<Long, TextSync>> readAllSyncMapObservable() {
        return Observable.defer(() -> {
            Map<Long, TextSync> result = new HashMap<>();
            for (TextSync textSync : readAllSyncList()) {
                result.put(textSync.getId(), textSync);
            }
            return Observable.just(result);
        });
    }

    /**
     * Replaces all whole-verse marks with the given ones: every marked verse is cleared, then
     * each verse in the list gets its marks. Ids of missing verses are skipped.
     */
    public void rewrite(List<TextSync> list) {
        Map<Long, Text> changed = new HashMap<>();
        for (Text text : readMarkedTexts(null)) {
            text.clearAllType();
            changed.put(text.getId(), text);
        }
        for (TextSync textSync : list) {
            long id = textSync.getId();
            Text text = changed.get(id);
            if (text == null) {
                text = readById(id);
                if (text == null) {
                    continue;
                }
                changed.put(id, text);
            }
            applySync(text, textSync);
        }
        saveAll(new ArrayList<>(changed.values()));
    }

    private static TextSync toSync(Text text) {
        TextSync textSync = new TextSync();
        textSync.setId(text.getId());

        textSync.setBookmark(text.isBookmark() ? 1 : -1);
        textSync.setBookmarkDate(text.isBookmark() ? value(text.getBookmark_date()) : 0);
        textSync.setBookmarkFolderId(text.isBookmark() ? folderValue(text.getBookmark_folder_id()) : -1);
        textSync.setBookmarkDateSync(0);

        textSync.setUnderline(text.isUnderline() ? 1 : -1);
        textSync.setUnderlineDate(text.isUnderline() ? value(text.getUnderline_date()) : 0);
        textSync.setUnderlineFolderId(text.isUnderline() ? folderValue(text.getUnderline_folder_id()) : -1);
        textSync.setUnderlineDateSync(0);

        textSync.setHighlight(text.isHighlight() ? text.getHighlight() : -1);
        textSync.setHighlightDate(text.isHighlight() ? value(text.getHighlight_date()) : 0);
        textSync.setHighlightFolderId(text.isHighlight() ? folderValue(text.getHighlight_folder_id()) : -1);
        textSync.setHighlightDateSync(0);

        textSync.setNote(text.isNote() ? text.getNote() : "");
        textSync.setNoteDate(text.isNote() ? value(text.getNote_date()) : 0);
        textSync.setNoteFolderId(text.isNote() ? folderValue(text.getNote_folder_id()) : -1);
        textSync.setNoteDateSync(0);
        return textSync;
    }

    private static void applySync(Text text, TextSync textSync) {
        if (textSync.getBookmark() == 1) {
            text.setBookmark(true);
            text.setBookmark_folder_id(textSync.getBookmarkFolderId());
            text.setBookmark_date(textSync.getBookmarkDate());
        } else {
            TextService.clearBookmark(text);
        }
        if (textSync.getUnderline() == 1) {
            text.setUnderline(true);
            text.setUnderline_folder_id(textSync.getUnderlineFolderId());
            text.setUnderline_date(textSync.getUnderlineDate());
        } else {
            TextService.clearUnderline(text);
        }
        if (textSync.getHighlight() >= 0) {
            text.setHighlight(textSync.getHighlight());
            text.setHighlight_folder_id(textSync.getHighlightFolderId());
            text.setHighlight_date(textSync.getHighlightDate());
        } else {
            TextService.clearColor(text);
        }
        if (textSync.getNote() != null && !textSync.getNote().isEmpty()) {
            text.setNote(textSync.getNote());
            text.setNote_folder_id(textSync.getNoteFolderId());
            text.setNote_date(textSync.getNoteDate());
        } else {
            TextService.clearNote(text);
        }
    }

    private static long value(Long value) {
        return value == null ? 0 : value;
    }

    private static long folderValue(Long value) {
        return value == null ? -1 : value;
    }
}
