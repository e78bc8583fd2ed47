/*
 * Singleton holding the last loaded list of marked texts and a list of book spans, with Rx
 * wrappers that run each load or filter when subscribed. The reload and load methods replace
 * textViewModels from TextDBService, sorted by ChapterTextComparator. getPageModels then filters
 * that cached list by action type, highlight colour and chapter-title search without touching the
 * database. The book methods read spans for folder id 0 from BookSpanDBService, and until a load
 * has run the filters return an empty list.
 */
package org.soldalio.newbible.service.db.cache;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.comparator.ChapterTextComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageCache {
    private List<TextViewModel> textViewModels;
    private List<BookTextViewModel> bookViewModels;

    private FolderPageCache() {
    }

    public static FolderPageCache getInstance() {
        return FolderPageCache.SingletonHelper.INSTANCE;
    }

    /**
     * Deferred, so the database work happens on whatever scheduler subscribes. The emitted Object
     * carries no data and only signals that the reload finished.
     */
    public Observable<Object> reloadObservable(long folderId, boolean byFolder, boolean isAll) {
        return Observable.defer(() -> Observable.just(reload(folderId, byFolder, isAll)));
    }

    public Observable<Object> reloadBookObservable() {
        return Observable.defer(() -> Observable.just(reloadBook()));
    }

    /**
     * isAll takes priority over byFolder, and when both are false the id is passed on as a book
     * id.
     */
    private Object reload(long folderId, boolean byFolder, boolean isAll) {
        // Clearing in place also empties any list previously returned to callers, because the
        // loaders hand out this same list object.
        if (textViewModels != null) {
            textViewModels.clear();
        }
        if (isAll) {
            loadAllFavorites();
        } else if (byFolder) {
            loadModelsByFolderId(folderId);
        } else {
            loadModelsByBookId(folderId);
        }
        return new Object();
    }

    private Object reloadBook() {
        if (bookViewModels != null) {
            bookViewModels.clear();
        }
        BookSpanDBService bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        bookViewModels = bookSpanDBService.getViewByFolderId(0L);
        return new Object();
    }

    public Single<List<TextViewModel>> loadAllFavoritesObservable() {
        return Single.defer(() -> Single.just(loadAllFavorites()));
    }

    /**
     * A null result from the service becomes an empty list, so the sort and the later filters
     * never see null.
     */
    private List<TextViewModel> loadAllFavorites() {
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        this.textViewModels = textDBService.loadAllFavorites();
        if (textViewModels == null) {
            this.textViewModels = new ArrayList<>();
        }
        Collections.sort(this.textViewModels, new ChapterTextComparator());
        return this.textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByFolderIdObservable(long folderId) {
        return Single.defer(() -> Single.just(loadModelsByFolderId(folderId)));
    }

    private List<TextViewModel> loadModelsByFolderId(long folderId) {
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        this.textViewModels = textDBService.getByFolderId(folderId);
        if (textViewModels == null) {
            this.textViewModels = new ArrayList<>();
        }
        Collections.sort(this.textViewModels, new ChapterTextComparator());
        return this.textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByBookIdObservable(long bookId) {
        return Single.defer(() -> Single.just(loadModelsByBookId(bookId)));
    }

    private List<TextViewModel> loadModelsByBookId(long bookId) {
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        this.textViewModels = textDBService.getByBookId(bookId);
        if (textViewModels == null) {
            this.textViewModels = new ArrayList<>();
        }
        Collections.sort(this.textViewModels, new ChapterTextComparator());
        return this.textViewModels;
    }

    /**
     * Always reads spans for folder id 0 and, like the text loaders, turns null into an empty
     * list.
     */
    private List<BookTextViewModel> loadBookModelsByFolderId() {
        BookSpanDBService bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        bookViewModels = bookSpanDBService.getViewByFolderId(0L);
        if (bookViewModels == null) {
            this.bookViewModels = new ArrayList<>();
        }
        return this.bookViewModels;
    }

    /**
     * Reads the database again on every call instead of returning the cached list.
     */
    private List<BookTextViewModel> getBookPageModels() {
        if (bookViewModels == null) {
            bookViewModels = new ArrayList<>();
        }
        return loadBookModelsByFolderId();
    }

    /**
     * With isAll only the title search applies; otherwise an entry must also match the action type
     * and colour. The filtered copy is sorted by ChapterTextComparator, and the cached list is
     * left unchanged.
     */
    private List<TextViewModel> getPageModels(boolean isAll, ActionType actionType, int selectColor, String query) {
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }
        List<TextViewModel> list;
        if (isAll) {
            list = Stream.of(textViewModels).filter(model ->
                    filterBySearch(model, query)).toList();
        } else {
            list = Stream.of(textViewModels).filter(model ->
                    filterByType(model, actionType, selectColor)).filter(model ->
                    filterBySearch(model, query)).toList();
        }
        Collections.sort(list, new ChapterTextComparator());
        return list;
    }

    /**
     * The action type comes from the model, or from its text span when the model's is null.
     * Non-colour types match on type alone. For COLOR, a span-based entry must carry the colour
     * ColorUtil returns for colorIndex, while a text-based entry must be highlighted with
     * highlight equal to colorIndex itself.
     */
    private boolean filterByType(TextViewModel viewModel, ActionType type, int colorIndex) {
        ActionType actionTypeEnum;
        if (viewModel.getActionType() == null) {
            actionTypeEnum = viewModel.getTextSpan().getActionType();
        } else {
            actionTypeEnum = viewModel.getActionType();
        }
        if (actionTypeEnum == type && type != ActionType.COLOR) {
            return true;
        }
        if (type == ActionType.COLOR && actionTypeEnum == type) {
            if (viewModel.getActionType() == null) {
                if (viewModel.getTextSpan().getActionColor() != ColorUtil.getColorByPosition(colorIndex)) {
                    return false;
                }
            } else {
                if (viewModel.getText().isHighlight() && viewModel.getText().getHighlight() == colorIndex) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a label from the chapter name and number, such as "John 3", and keeps the entry when
     * the label contains the query, ignoring case. A null or empty query keeps everything, and an
     * unknown chapter gives the label " 3".
     */
    private boolean filterBySearch(TextViewModel viewModel, String query) {
        if (query == null || query.isEmpty()) {
            return true;
        }
        String title = ChapterCache.getInstance().getChapterNameById(viewModel.getText().getChapter_id()) + " " + viewModel.getText().getChapter_num();
        if (title.toLowerCase().startsWith(query.toLowerCase()) || title.toLowerCase().contains(query.toLowerCase())) {
            return true;
        }
        return false;
    }

    public Single<List<TextViewModel>> getPageModelsSingle(boolean isAll, ActionType actionType, int selectColor, String query) {
        return Single.defer(() -> Single.just(getPageModels(isAll, actionType, selectColor, query)));
    }

    public Single<List<BookTextViewModel>> getBookPageModelsSingle() {
        return Single.defer(() -> Single.just(getBookPageModels()));
    }


    private static class SingletonHelper {
        private static final FolderPageCache INSTANCE = new FolderPageCache();
    }
}
