/*
 * Shows one page of a commentary as a vertical stack of paragraph views and lets the reader mark
 * selected text with types, colors and notes. initActions loads the comment and root chapter for
 * the pager position passed in the arguments. initList then builds paragraph models and inflates
 * one holder per paragraph, and initScroller wires the action panel. Selection callbacks record
 * lastSelectPosition, and each span handler replaces that paragraph's span list with the database
 * result, rebinds all holders through updateParagraphs and restores the scroll offset read before
 * the change. EventBus handlers drive search and span scrolling, settings and sync reloads, and
 * most compare mPagerPosition with the last or current page so only the visible page reacts.
 */
package org.soldalio.newbible.fragment.book;

import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.BookUrlDialog;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.BookDeleteFavoritesEvent;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnBookSearchEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.event.OnOpenSpanEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.OnStartScrollEvent;
import org.soldalio.newbible.event.SavePagePositionEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.book.BookPageScrollModel;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.book.PositionReturn;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.builder.ParagraphBuilder;
import org.soldalio.newbible.service.db.cache.SearchCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.PageScrollView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.actionpanel.BookActionPanelBottomListener;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;
import org.soldalio.newbible.view.holder.BottomBookPanelHolder;
import org.soldalio.newbible.view.holder.ParagraphViewHolder;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * The action panel reports add, clear, remove and note actions back through ActionPanelListener;
 * as BackPressedListener the fragment gets the first chance to close an open panel on back.
 */
public class BookPageFragment extends BaseFragment implements ActionPanelListener, BaseFragment.NavigationHandler.BackPressedListener {

    /**
     * Passed to getLastSelectParagraph as "no fallback index", so it returns null when the
     * paragraph at lastSelectPosition is null.
     */
    private static final int NO_POSITION = -1;

    @BindView(R.id.pbList)
    ProgressBar progressBar;

    @BindView(R.id.pageLinearLayout)
    LinearLayout pageLinearLayout;

    @BindView(R.id.pageScrollView)
    PageScrollView pageScrollView;

    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;

    @BindView(R.id.bottomPanel)
    View bottomPanel;

    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;

    /**
     * Page index within the pager, read from the "positionPage" argument; it selects the comment
     * to load and is compared with settings and currentPage to decide whether events apply to this
     * page.
     */
    private int mPagerPosition;
    /**
     * Id of the root parent chapter for this position; paragraph models and headers are built with
     * it.
     */
    private long rootChapterId;

    private CommentsDBService mCommentsDBService;
    private CchapterDBService mCchapterDBService;
    private BookSpanDBService bookSpanDBService;

    private Comments mComment;
    private List<Paragraph> mParagraphList;
    /**
     * Keyed by paragraph index, matching mParagraphList; updateParagraphs, updateBySearch and
     * onHideCursors look holders up or iterate them through this map.
     */
    private Map<Integer, ParagraphViewHolder> mParagraphViewHolders;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;

    /**
     * Index in mParagraphList of the paragraph whose selection last showed the action panel;
     * getSelectText and every span edit read it.
     */
    private int lastSelectPosition;
    /**
     * Page the pager currently shows, taken from settings at start and from OnPageChangeEvent
     * afterwards.
     */
    private int currentPage;
    private BottomBookPanelHolder bottomPanelHolder;
    /**
     * Static, so the one-second throttle in saveScrollPosition is shared by every instance of this
     * fragment.
     */
    private static long lastSave;

    @Override
    protected void prepareBackgroundColor(View route) {

    }

    @Override
    protected void initActions() {

        mCommentsDBService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        mCchapterDBService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        bookSpanDBService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);

        actionPanelViewScroller.setHideSelectableContainer(true);
        mPagerPosition = 0;
        // Without an arguments bundle the page stays at position 0.
        if (getArguments() != null) {
            mPagerPosition = getArguments().getInt("positionPage", 0);
        }

        currentPage = settings.getLastPage();

        mComment = mCommentsDBService.readCommentByPosition(mPagerPosition);
        Cchapter rootParentByPosition = mCchapterDBService.readRootParentByPosition(mPagerPosition);

        // Returning here skips initList and initScroller and leaves bottomPanelHolder null, which
        // hideSelected checks before acting.
        if (rootParentByPosition == null) {
            return;
        }

        rootChapterId = rootParentByPosition.getId();

        initList();
        initScroller();

        // Copy and share both act on the current selection, then hide the bottom panel and cancel
        // so cursors and the action panel close too.
        bottomPanelHolder = new BottomBookPanelHolder(bottomPanel, new BottomBookPanelHolder.BottomPanelListener() {
            @Override
            public void onCopyClick() {
                ShareTextUtil.copyText(getContext(), getSelectText());
                bottomPanelHolder.hidePanel();
                onActionCancel();
            }

            @Override
            public void onShareClick() {
                ShareTextUtil.shareText(getContext(), getSelectText());
                bottomPanelHolder.hidePanel();
                onActionCancel();
            }
        });
    }

    /**
     * Renders the selected paragraph's HTML to plain text and cuts the scroller's start to end
     * range; for "In the beginning" with start 3 and end 6 it returns "the". Any exception, such
     * as a range past the text, yields an empty string.
     */
    private String getSelectText() {
        try {
            return Html.fromHtml(mParagraphList.get(lastSelectPosition).getText()).toString().substring(actionPanelViewScroller.getStartPosition(),
                    actionPanelViewScroller.getEndPosition());
        }catch (Exception e){
            return "";
        }
    }

    private void initList() {
        // With no comment nothing is built and mParagraphList stays null, which updateParagraphs
        // tolerates.
        if (mComment == null) {
            return;
        }
        // Scrolling is held off while views are inflated and turned back on one second later, once
        // layout has had time to measure them.
        pageScrollView.setEnableScrolling(false, 0);
        initMarkerListener();
        showProgress();

        mParagraphList = ParagraphBuilder.createModels(mComment, rootChapterId);
        mParagraphViewHolders = new ArrayMap<>();

        mParagraphViewHolders = new HashMap<>();

        // Each holder gets its index, model, header and the shared marker listener, and its view
        // is appended to the page layout in paragraph order.
        for (int i = 0; i < mParagraphList.size(); i++) {
            View viewItem = LayoutInflater.from(getContext()).inflate(R.layout.item_book_page, null, false);
            ParagraphViewHolder paragraphViewHolder = new ParagraphViewHolder(viewItem, i);
            paragraphViewHolder.setModel(mParagraphList.get(i));
            paragraphViewHolder.initHeader(mComment, rootChapterId);
            paragraphViewHolder.setMarkerListener(markerListener);
            mParagraphViewHolders.put(i, paragraphViewHolder);
            pageLinearLayout.addView(paragraphViewHolder.itemView);
            paragraphViewHolder.updateView();
        }

        hideProgress();
        pageScrollView.postDelayed(() -> pageScrollView.setEnableScrolling(true, 0), 1000);
    }

    /**
     * Rebinds every holder to its current model plus the search text and exact-phrase flag held in
     * SearchCache; it expects a holder for every index of mParagraphList, as initList creates.
     */
    private void updateParagraphs() {
        if (mParagraphList == null || mParagraphList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mParagraphList.size(); i++) {
            ParagraphViewHolder paragraphViewHolder = mParagraphViewHolders.get(i);
            paragraphViewHolder.setModel(mParagraphList.get(i));
            paragraphViewHolder.setSearchText(SearchCache.getInstance().getSearchText(), SearchCache.getInstance().isExactPhrase());
            paragraphViewHolder.updateView();
            paragraphViewHolder.initHeader(mComment, rootChapterId);
        }
    }

    /**
     * Scroll target is the summed height of the holders before lastFullLoadPosition plus the
     * offset coefficient times that holder's height; heights 400, 300 and 500 with position 2 and
     * coefficient 0.5 give 400 + 300 + 250 = 950.
     */
    private void updateBySearch() {
        updateParagraphs();
        String searchText = SearchCache.getInstance().getSearchText();
        boolean exactPhrase = SearchCache.getInstance().isExactPhrase();

        PositionReturn positionSearch = BookParagraphBuilder.getPositionSearch(mParagraphList, searchText, pageLinearLayout.getWidth(), exactPhrase);

        float offset = 0;
        for (int i = 0; i < positionSearch.getLastFullLoadPosition(); i++) {
            View view = mParagraphViewHolders.get(i).itemView;
            offset += view.getHeight();
        }

        View view = mParagraphViewHolders.get(positionSearch.getLastFullLoadPosition()).itemView;
        offset += (positionSearch.getOffsetCoefficient() * view.getHeight());

        // Scrolling is switched on before the jump, since earlier steps may have frozen it.
        pageScrollView.setEnableScrolling(true, 0);

        scrollYDefault((int) offset);
        // The search text is cleared after the jump so later rebinds stop applying it.
        SearchCache.getInstance().setBookSearchText("", false);
    }

    /**
     * Scroll to position
     *
     * @param bookPageScrollModel - scroll model
     */
    public void scrollToPosition(BookPageScrollModel bookPageScrollModel) {
        if (getActivity() == null) {
            return;
        }
        // The 650 ms delay is added before the model's own delay in scrollY, giving the views time
        // to lay out.
        pageScrollView.postDelayed(() -> scroll(bookPageScrollModel), 650);
    }

    private BookPageScrollModel createBookPageScrollModel(PositionReturn positionReturn, int delay, boolean aminShow) {
        BookPageScrollModel bookPageScrollModel = new BookPageScrollModel(positionReturn, delay);
        bookPageScrollModel.setAminShow(aminShow);
        bookPageScrollModel.setScrollToNote(false);
        return bookPageScrollModel;
    }

    /**
     * Converts the model's paragraph position and coefficient into a pixel offset and animates
     * from that paragraph when aminShow is set.
     */
    private void scroll(BookPageScrollModel bookPageScrollModel) {
        int lastFullLoadPosition = bookPageScrollModel.getPositionReturn().getLastFullLoadPosition();
        scrollY(getScrollYByPosition(lastFullLoadPosition, bookPageScrollModel.getPositionReturn().getOffsetCoefficient()),
                lastFullLoadPosition, bookPageScrollModel.isAminShow(), bookPageScrollModel.getDelay());
    }

    private void scrollYDefault(int yDestination) {
        scrollY(yDestination, 0, false, 300);
    }

    /**
     * Activity and view are checked before posting, and the activity again inside the runnable,
     * because the fragment can detach during the delay.
     */
    private void scrollY(int yDestination, int aminFirstPosition, boolean aminShow, long delay) {
        if (getActivity() == null || getActivity().isFinishing() || pageScrollView == null) {
            return;
        }

        pageScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                pageScrollView.setScrollY(yDestination);

                hideProgress();

                if (aminShow) {
                    // The animated child is taken at aminFirstPosition + 2 of the page layout.
                    new ScreenSlidePageBackgroundAnimator(pageLinearLayout.getChildAt(aminFirstPosition + 2)).start();
                }
            }
        }, delay);
    }

    /**
     * Sums the heights of layout children 1 through lastFullLoadPosition, then adds the
     * coefficient times the height of child lastFullLoadPosition + 2. With position 2, children 1
     * and 2 at 200 and 300 px, child 4 at 400 px and coefficient 0.25, the result is 600.
     */
    private int getScrollYByPosition(int lastFullLoadPosition, float offsetCoefficient) {
        int scroll = 0;
        for (int i = 1; i <= lastFullLoadPosition; i++) {
            scroll += pageLinearLayout.getChildAt(i).getHeight();
        }

        try {
            View child = pageLinearLayout.getChildAt(lastFullLoadPosition + 2);
            scroll += (int) (child.getHeight() * offsetCoefficient);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        return scroll;
    }

    /**
     * The position is lowered by one here and raised by one inside getPositionBookSpan; for event
     * position 5 the coefficient comes from paragraph 5's text and the PositionReturn holds 4. The
     * scroll is animated with a 300 ms delay.
     */
    private void scrollToSpan(int position, int selStart) {
        BookPageScrollModel model = createBookPageScrollModel(getPositionBookSpan(position - 1, selStart), 300, true);
        scrollToPosition(model);
    }

    /**
     * Get position by current span position
     *
     * @param position - span position
     * @param selStart - start text position
     * @return PositionReturn object
     */
    public PositionReturn getPositionBookSpan(int position, int selStart) {
        // Stays 0 when the paragraph lookup or measurement fails, so the scroll lands at the start
        // of that paragraph.
        float offsetCoefficient = 0;

        try {
            String text = mParagraphList.get(position + 1).getText();
            offsetCoefficient = BookParagraphBuilder.getSearchOffsetCoefficient(text, selStart, pageLinearLayout.getWidth(), false);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        return new PositionReturn(position, offsetCoefficient);
    }

    private void initMarkerListener() {

        // One listener is shared by all paragraph holders and forwards each callback to the
        // fragment with the paragraph index.
        markerListener = new MarkerSpanTextViewListenerImpl() {
            @Override
            public boolean isShowSelectedAction(int position) {
                // Ignores the position and reports only whether the action panel is showing.
                return actionPanelViewScroller.isShow();
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int start, int end) {
                markerListenerShowMarkerActionPanel(position, start, end);
            }

            @Override
            public void onLinkClick(int position, Link linkModel) {
                showLinkDialog(position, linkModel);
            }

            @Override
            public void hideMarkerActionPanel(int position) {
                markerListenerHideMarkerActionPanel();
            }

            @Override
            public void onBookSpanClick(int pos, BookSpan spanModel) {
                markerListenerTextSpanClick(pos, spanModel);
            }

            @Override
            public void onItemTextClick(int paragraphPosition) {
                actionPanelViewScroller.hide();
            }
        };
    }

    private void markerListenerTextSpanClick(int position, BookSpan spanModel) {
        // Note spans open NoteDialog with this fragment as its listener, so saving comes back
        // through onActionSaveSpanNote; other spans show the panel's removal view.
        if (spanModel.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, spanModel, this);
        } else {
            actionPanelViewScroller.showRemoveSpanView(position, spanModel);
        }
    }

    private void showLinkDialog(int pos, Link linkModel) {
        // A currentPage of 0 on a page past index 3 is treated as not yet known and re-read from
        // settings.
        if (currentPage == 0 && mPagerPosition > 3) {
            currentPage = settings.getLastPage();
        }

        // Only the page the pager shows stores its position and opens the link dialog.
        if (mPagerPosition != currentPage) {
            return;
        }

        EventBus.getDefault().post(new SavePagePositionEvent());
        // Stores the paragraph index and the scroll Y as a fraction of content height before the
        // dialog opens.
        settings.setFirstVisibleItemPositionBook(pos);
        // For example, scrollY 1500 over 6000 px of content stores 0.25.
        settings.setFirstVisibleLinePositionBook(getFirstVisibleLinePosition() / (float) getScrollHeight());

        BookUrlDialog.show(getContext(), linkModel);


    }

    private float getFirstVisibleLinePosition() {
        return pageScrollView.getScrollY();
    }

    /**
     * Remembers the paragraph, registers for back presses so back can close the panel, and hands
     * the selection bounds to the panel.
     */
    private void markerListenerShowMarkerActionPanel(int position, int selectionStart, int selectionEnd) {

        if (actionPanelViewScroller == null) {
            return;
        }

        lastSelectPosition = position;
        updateBackPressedListener();

        actionPanelViewScroller.updateSelectionPositions(selectionStart, selectionEnd);
        actionPanelViewScroller.updateSelectionPositions(selectionStart, selectionEnd);
    }

    private void markerListenerHideMarkerActionPanel() {
        bottomPanelHolder.hidePanel();
        actionPanelViewScroller.hide();
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void initScroller() {
        if (actionPanelViewScroller == null) {
            return;
        }

        actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(null);
        actionPanelViewScroller.hide();
        // Ties the bottom copy and share panel to the action panel's show and hide.
        actionPanelViewScroller.setBottomListener(new BookActionPanelBottomListener() {
            @Override
            public void showBottomPanel() {
                bottomPanelHolder.showPanel();
            }

            @Override
            public void hideBottomPanel() {
                bottomPanelHolder.hidePanel();
            }
        });
    }

    /**
     * Delete all spans of the selected paragraph in the given text range
     */
    @Override
    public void onActionClearTypeAll(int startPosition, int endPosition) {

        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);

        Paragraph currentParagraph = getLastSelectParagraph(NO_POSITION);
        if (currentParagraph == null) {
            return;
        }
        // The in-memory span list is replaced by whatever the service returns, so views show the
        // database's result.
        currentParagraph.getBookSpanList().clear();
        currentParagraph.getBookSpanList().addAll(bookSpanDBService.deleteSpans(currentParagraph, startPosition, endPosition));

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();

        scrollToY(scroll);
    }

    @Override
    public void onActionClearType(ActionType actionType) {
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);

        Paragraph currentParagraph = getLastSelectParagraph(NO_POSITION);
        if (currentParagraph == null) {
            return;
        }
        currentParagraph.getBookSpanList().clear();
        currentParagraph.getBookSpanList()
                .addAll(bookSpanDBService.deleteSpan(currentParagraph, actionPanelViewScroller.getStartPosition(), actionPanelViewScroller.getEndPosition(),
                        actionType));

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();

        scrollToY(scroll);
    }

    /**
     * On select action
     *
     * @param startTextPosition - start select text position
     * @param endTextPosition   - end select text position
     * @param actionType        - select action type
     */
    @Override
    public void onActionAddType(int pos, ActionType actionType, long iconId, int startTextPosition, int endTextPosition) {
        // Both bounds at or below 0 count as no selection and only cancel; a selection from 0 with
        // a positive end still adds the span.
        if (startTextPosition <= 0 && endTextPosition <= 0) {
            onActionCancel();
            return;
        }
        addItemSpan(iconId, startTextPosition, endTextPosition, actionType, null);
    }

    @Override
    public void onActionAddColor(int pos, ColorUtil.ActionColor actionColor, long iconId, int startTextPosition, int endTextPosition) {
        if (startTextPosition <= 0 && endTextPosition <= 0) {
            onActionCancel();
            return;
        }
        addItemSpan(iconId, startTextPosition, endTextPosition, ActionType.COLOR, actionColor);
    }

    @Override
    public void onActionAddNote(int pos, String note, long iconId, int startTextPosition, int endTextPosition) {
        // Besides cancelling, the note variant hides the panel explicitly.
        if (startTextPosition <= 0 && endTextPosition <= 0) {
            actionPanelViewScroller.hide();
            onActionCancel();
            return;
        }

        // Unlike type and color, the note path passes the caller's paragraph index as the fallback
        // for getLastSelectParagraph.
        addItemSpan(pos, iconId, startTextPosition, endTextPosition, ActionType.NOTE, null, note);
    }

    @Override
    public void onActionCancel() {
        onHideCursors();
        actionPanelViewScroller.hide();
    }

    @Override
    public void onRemoveSpan(BookSpan spanModel) {
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);

        Paragraph currentParagraph = getLastSelectParagraph(lastSelectPosition);
        if (currentParagraph == null) {
            return;
        }

        currentParagraph.getBookSpanList().clear();
        currentParagraph.getBookSpanList().addAll(bookSpanDBService.removeSpan(currentParagraph.getCommentId(), currentParagraph.getPosition(), spanModel));

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();

        scrollToY(scroll);
    }

    @Override
    public void onRemoveSpan(TextSpan edit) {

    }

    @Override
    public void onRemoveSpan(TextSpan spanModel, boolean isRemoveAll) {

    }

    @Override
    public void onActionSaveSpanNote(int position, BookSpan editSpan) {
        // A null span or an id below 1 returns before scrolling is frozen.
        if (editSpan == null || editSpan.getId() < 1) {
            return;
        }
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);

        Paragraph currentParagraph = getLastSelectParagraph(position);
        if (currentParagraph == null) {
            return;
        }

        currentParagraph.getBookSpanList().clear();

        actionPanelViewScroller.hide();
        currentParagraph.getBookSpanList().addAll(bookSpanDBService.saveNoteSpan(currentParagraph, editSpan));

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();

        scrollToY(scroll);
    }

    @Override
    public void onActionSaveSpanNote(int pos, TextSpan edit) {

    }

    @Override
    public void onHideCursors() {
        // Clears the selection cursors in every paragraph holder.
        for (Map.Entry<Integer, ParagraphViewHolder> entry : mParagraphViewHolders.entrySet()) {
            entry.getValue().hideTextSelection();
        }
    }

    @Override
    public void onShowFullMode() {
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }

    private void addItemSpan(long itemId, int startTextPosition, int endTextPosition, ActionType actionType, ColorUtil.ActionColor actionColor) {
        addItemSpan(NO_POSITION, itemId, startTextPosition, endTextPosition, actionType, actionColor, null);
    }

    /**
     * Returns the paragraph at lastSelectPosition; only if that entry is null does it fall back to
     * the given position, and a negative position then gives null.
     */
    private Paragraph getLastSelectParagraph(int position) {
        Paragraph currentParagraph = mParagraphList.get(lastSelectPosition);

        if (currentParagraph == null) {
            if (position < 0) {
                return null;
            }
            currentParagraph = mParagraphList.get(position);
        }

        return currentParagraph;
    }

    private void addItemSpan(int position, long itemId, int startTextPosition, int endTextPosition, ActionType actionType, ColorUtil.ActionColor actionColor,
            String note) {
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);

        Paragraph currentParagraph = getLastSelectParagraph(position);
        if (currentParagraph == null) {
            return;
        }

        currentParagraph.getBookSpanList().clear();
        currentParagraph.getBookSpanList()
                .addAll(bookSpanDBService.addSpan(currentParagraph, startTextPosition, endTextPosition, itemId, actionType, actionColor, note));

        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();

        scrollToY(scroll);
    }

    private void scrollToY(int scroll) {
        scrollToY(scroll, 300);
    }

    /**
     * Runs after the delay, re-enables scrolling at the saved offset and moves there; the view is
     * checked in case it was released meanwhile.
     */
    private void scrollToY(int scroll, long dalay) {
        pageScrollView.postDelayed(() -> {
            if (pageScrollView == null) {
                return;
            }

            pageScrollView.setEnableScrolling(true, scroll);
            pageScrollView.setScrollY(scroll);
        }, dalay);
    }

    /**
     * Cancels the selection now and again 300 ms later through a Handler on the calling thread,
     * which is the main thread for these callers.
     */
    private void hidePanelsBySpan() {
        onActionCancel();
        new Handler().postDelayed(() -> {
            actionPanelViewScroller.hide();
            onActionCancel();
        }, 300);
    }

    /**
     * Opening the drawer or another fragment clears any selection on this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        hideSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenFragmentEvent event) {
        hideSelected();
    }

    private void hideSelected() {
        // bottomPanelHolder is null when initActions returned early, so nothing is hidden then.
        if (actionPanelViewScroller == null || bottomPanelHolder == null) {
            return;
        }


        pageScrollView.setEnableScrolling(false, pageScrollView.getScrollY());
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        bottomPanelHolder.hidePanel();

        // Scrolling stays frozen at the current offset while the panels close and is re-enabled
        // 500 ms later.
        pageScrollView.postDelayed(() -> pageScrollView.setEnableScrolling(true, pageScrollView.getScrollY()), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnBookSearchEvent event) {
        // Only the page stored as last page in settings runs the search scroll, 500 ms after the
        // event.
        if (mPagerPosition != settings.getLastPage()) {
            return;
        }

        pageScrollView.postDelayed(() -> updateBySearch(), 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenSpanEvent event) {
        // Span jumps likewise apply only to the page stored as last page.
        if (mPagerPosition != settings.getLastPage()) {
            return;
        }

        scrollToSpan(event.getPosition(), event.getSelStart());
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_book_page;
    }

    /**
     * The navigation handler is taken from the activity on first need, then this fragment is
     * registered to receive back presses.
     */
    private void updateBackPressedListener() {
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        if (mNavigationHandler != null) {
            mNavigationHandler.setBackPressedListener(this);
        }
    }

    /**
     * Returns true to consume back only while the action panel shows, after closing it and
     * rebinding the paragraphs; otherwise back proceeds normally.
     */
    @Override
    public boolean skipBackPressed() {
        if (actionPanelViewScroller == null) {
            return false;
        }
        if (!actionPanelViewScroller.isShow()) {
            return false;
        }
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        updateParagraphs();
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        // pageScrollView is null when views are not bound, and the refresh is skipped.
        if (pageScrollView == null){
            return;
        }
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);
        updateParagraphs();
        scrollToY(scroll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent event) {
        if (pageScrollView == null){
            return;
        }
        int scroll = pageScrollView.getScrollY();
        pageScrollView.setEnableScrolling(false, scroll);
        // After a sync the comment is re-read and the paragraph list refilled in place, so the
        // same list object and the existing holders are kept and rebound.
        mComment = mCommentsDBService.readCommentByPosition(mPagerPosition);
        // The shared root carries the toolbar title of the page read last; the verse link needs
        // this page's.
        mCchapterDBService.readRootParentByPosition(mPagerPosition);
        mParagraphList.clear();
        mParagraphList.addAll(ParagraphBuilder.createModels(mComment, rootChapterId));

        updateParagraphs();
        scrollToY(scroll);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnStartScrollEvent event) {
        // The event's scrollY is a fraction of content height; 0.25 over 6000 px becomes 1500,
        // applied after the 300 ms default delay.
        if (mPagerPosition != settings.getLastPage() || pageScrollView == null) {
            return;
        }

        pageScrollView.setEnableScrolling(true, 0);
        int y = (int) (event.getScrollY() * getScrollHeight());

        scrollYDefault(y);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookDeleteFavoritesEvent event) {
        updateParagraphs();
    }

    @Override
    public void onPause() {
        // The scroll fraction is saved before the superclass pause handling runs.
        saveScrollPosition();
        super.onPause();
    }

    /**
     * Skips a save within one second of the previous one from any instance; with lastSave 10000
     * ms, a call at 10600 ms returns early. Only the page matching the book's last page writes, as
     * a fraction of content height.
     */
    private void saveScrollPosition() {
        long time = System.currentTimeMillis();
        if (lastSave + 1000 > time) {
            return;
        }
        lastSave = time;
        if (mPagerPosition == settings.getBookLastPage() && pageScrollView != null) {
            float position = getFirstVisibleLinePosition() / (float) getScrollHeight();
            settings.setFirstVisibleLinePositionBook(position);
            settings.save();
        }
    }

    /**
     * Height of the scroll view's first child, used as the full content height for the stored
     * fractions.
     */
    private int getScrollHeight() {
        return pageScrollView.getChildAt(0).getHeight();
    }

    /**
     * currentPage is updated at once; after 350 ms only the page equal to it rebinds its
     * paragraphs, and a detached fragment does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {
        currentPage = event.getPosition();
        new Handler().postDelayed(() -> {
            if (getActivity() == null) {
                return;
            }
            if (currentPage == mPagerPosition) {
                updateParagraphs();
            }
        }, 350);
    }


}
