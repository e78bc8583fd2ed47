/*
 * Shows one chapter's verses as a vertical list inside a pager page and lets the user select whole
 * verses or a text range inside one verse, then color, mark, annotate or clear them through a
 * sliding action panel. A bottom panel holds a read-complete button and a sound button. Setup runs
 * in two stages. initActions resolves the page and chapter and starts an asynchronous load. Only
 * when the verse list arrives does initAdapter attach the adapter and call postInit, which creates
 * the database services and the panel holders, so many handlers null-check those fields. Selection
 * lives in the PageAdapter's selected set, which the action panel, bottom panel, back handling and
 * sound playback all read and clear. Bus events and sound callbacks keep the highlighted verse in
 * step with playback, and onDestroy releases listeners, views and fields.
 */
package org.soldalio.newbible.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PageAdapter;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.HidePageSelectionsEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PlaySoundEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.SyncCompleteEvent;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundInitListener;
import org.soldalio.newbible.sound.listener.page.SoundPlayListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.sound.model.SoundButtonModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.animation.ScreenSlidePageBackgroundAnimator;
import org.soldalio.newbible.view.holder.BottomPanelHolder;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * Implements every panel, navigation and sound callback interface itself, so the same instance is
 * passed as the listener to the bottom panel holder, the action panel, the activity's back
 * handling, the sound button holder and the note dialog.
 */
public class PageFragment extends BaseFragment implements BottomPanelHolder.BottomPanelListener,
        ActionPanelListener, BaseFragment.NavigationHandler.BackPressedListener, SoundInitListener,
        SoundVerseListener, SoundPlayListener, SoundButtonHolder.SoundButtonHolderListener {

    /**
     * Created before loadData runs, because loadData passes it into each new PageAdapter. It is
     * set to null in onDestroy.
     */
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;
    private SoundButtonHolder soundButtonHolder;
    private BottomPanelHolder bottomPanelHolder;
    private LinearLayoutManager layoutManager;
    private TextSpanDBService textSpanDBService;
    private StatisticsDBService statisticsDBService;
    private TextDBService textDBService;
    /**
     * Built in loadData's doOnNext with an empty list, which initAdapter later fills. It stays
     * null until a chapter is emitted and becomes null again in onDestroy, so callbacks must
     * tolerate null.
     */
    private PageAdapter pageAdapter;
    /**
     * Read synchronously from the cache in initActions, then overwritten by each chapter the cache
     * observable emits.
     */
    private Chapter chapter;
    /**
     * Page index from the fragment arguments. It is -1 when the argument is absent. It keys the
     * sound listener registration, the read statistics, and the filtering of page-specific bus
     * events.
     */
    private int positionPage;
    /**
     * Keeps the decorations added in initActions so onDestroy can remove exactly those from the
     * RecyclerView.
     */
    private List<RecyclerView.ItemDecoration> decorationList;

    /**
     * Bound views. onDestroy detaches this panel from pageContainer and clears its listeners.
     */
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;

    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;

    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;

    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;

    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.bottomPanel)
    View bottomPanel;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    /**
     * Deliberately empty, so no background color is applied to this page.
     */
    @Override
    protected void prepareBackgroundColor(View background) {
    }

    /**
     * Reads the page index and stops early when it is negative. In that case no service, layout
     * manager or adapter is created, and the later handlers rely on their null checks.
     */
    @Override
    protected void initActions() {
        if (getArguments() != null) {
            // Missing argument yields -1, which the next check treats as invalid.
            positionPage = getArguments().getInt("positionPage", -1);
        }
        if (positionPage < 0) {
            return;
        }

        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        chapter = ChapterCache.getInstance().getByPagePosition(positionPage);

        // Must precede loadData, whose adapter construction captures markerListener.
        initMarkerSpanTextViewListener();
        loadData();

        // Runs while the load is still in flight, so the list has a layout manager before
        // initAdapter attaches the adapter.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pageRecyclerView.setLayoutManager(layoutManager);
        decorationList = new ArrayList<>();

        decorationList.add(BaseRecyclerViewAdapter.addTopSpaceDecoration(pageRecyclerView, getDimenPixelSize(R.dimen.page_top_space)));
        // Bottom spacing is the action button size plus the xlarge and xmedium indents, so the
        // last verse can scroll clear of the bottom buttons.
        decorationList.add(BaseRecyclerViewAdapter.addButtonSpaceDecoration(pageRecyclerView,
                getDimenPixelSize(R.dimen.button_action_size) +
                        getDimenPixelSize(R.dimen.indent_xlarge) +
                        getDimenPixelSize(R.dimen.indent_xmedium)
        ));
    }

    /**
     * Chains the cached chapter lookup into a text query. Null chapters are filtered out. For each
     * emitted chapter, doOnNext creates a fresh adapter and stores the chapter, and switchMap
     * drops any text query still running for an earlier chapter. On error the failure is logged
     * and the spinner hidden; no adapter is attached, so postInit never runs for this page.
     */
    private void loadData() {
        showProgress();

        Disposable disposable = ChapterCache.getInstance().getByPagePositionObservable(positionPage)
                .compose(RxUtil.<Chapter>applyBgSchedulers())
                .filter(chapter -> chapter != null)
                .doOnNext(chapter -> {
                    pageAdapter = new PageAdapter(null, PageFragment.this::onItemClick, markerListener);
                    this.chapter = chapter;
                })
                .switchMap(chapter -> TextDataService.getTextListObservable(this.chapter.getId(), this.chapter.getNum()))
                .compose(RxUtil.<List<Text>>applyNetSchedulers())
                .subscribe(this::initAdapter, throwable -> {
                    Log.e(throwable.getMessage(), throwable.getMessage(), throwable);
                    hideProgress();
                });
        // Registered with the base fragment so the subscription is tracked with the fragment's
        // others.
        addDisposable(disposable);
    }

    /**
     * Tolerates an unbound progress bar because SyncCompleteEvent can arrive at any point in the
     * fragment's life.
     */
    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Second stage of setup, reached only from initAdapter once the adapter holds data. The bottom
     * panel can therefore read a real item count, and the action panel gets a populated
     * RecyclerView.
     */
    private void postInit() {
        initScroller();
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);

        // The sound model starts at rank 0 for this page. onItemTextClick and the playback
        // callbacks later update the rank through setRank.
        soundButtonHolder = SoundButtonHolder.create(bottomPanel, new SoundButtonModel(positionPage, 0), this, this);
        soundButtonHolder.setSoundPlayListener(this);
        updateSoundListener();
        bottomPanelHolder = new BottomPanelHolder(bottomPanel, completeButton, this, chapter);

        // First pass sets the button from the current layout; updateCompleteReadButton then
        // fetches the stored read flag asynchronously.
        updateCompleteButtonState();
        updateCompleteReadButton();
        // Recomputes the complete button on every scroll, since its state depends on which item is
        // first visible.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateCompleteButtonState();
            }
        });
    }

    /**
     * Registers this page with SoundHelper under positionPage. It is called again on each verse
     * click, and onDestroy clears the registration by the same key.
     */
    private void updateSoundListener() {
        SoundHelper.getInstance().addSoundVerseListener(positionPage, this);
    }

    /**
     * Fetches whether this page is marked read and feeds the flag into the boolean overload, which
     * also schedules a layout-based refresh.
     */
    private void updateCompleteReadButton() {
        Disposable disposable = statisticsDBService.isReadObservable(positionPage)
                .compose(RxUtil.<Boolean>applyNetSchedulers())
                .subscribe(this::updateCompleteButtonState);
        addDisposable(disposable);
    }

    /**
     * Layout-based overload. It skips until postInit has created the bottom panel, and reports
     * zero items, position 0 and a full page when there is no data.
     */
    private void updateCompleteButtonState() {
        if (bottomPanelHolder == null || layoutManager == null) {
            return;
        }
        if (pageAdapter == null || pageAdapter.getItemCount() < 1) {
            bottomPanelHolder.updateCompleteButtonState(0, 0, true);
            return;
        }
        // findFirstCompletelyVisibleItemPosition returns -1 when no item fits wholly on screen,
        // for example a verse taller than the viewport, so the first partly visible item is used
        // instead.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition() < 0
                ? layoutManager.findFirstVisibleItemPosition()
                : layoutManager.findFirstCompletelyVisibleItemPosition();

        bottomPanelHolder.updateCompleteButtonState(pageAdapter.getItemCount(), position, isFullPageContent());
    }

    /**
     * Applies the read flag only when the adapter has items. The layout-based overload always runs
     * 300 ms later, including for an empty adapter.
     */
    private void updateCompleteButtonState(boolean isRead) {
        if (bottomPanelHolder == null) {
            return;
        }
        if (pageAdapter != null && pageAdapter.getItemCount() > 0) {
            bottomPanelHolder.setRead(isRead);
        }
        bottomPanel.postDelayed(this::updateCompleteButtonState, 300);
    }

    /**
     * Returns false only when the first visible item is within the first four and the last item is
     * visible, meaning nearly the whole chapter fits. For example, with 10 items: first 0 and last
     * 9 gives false, first 5 and last 9 gives true, and first 0 and last 6 gives true.
     */
    private boolean isFullPageContent() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        return !(firstPosition <= 3 && lastPosition == pageAdapter.getItemCount() - 1);
    }

    /**
     * Bridges taps and text selections from the verse text views to the fragment. It reads
     * pageAdapter at call time rather than capturing it, because the adapter is created after this
     * listener.
     */
    private void initMarkerSpanTextViewListener() {
        markerListener = new MarkerSpanTextViewListenerImpl() {

            @Override
            public boolean isShowSelectedAction(int position) {
                // Reports an active selection action only for an existing row while the action
                // panel is showing.
                if (pageAdapter == null || pageAdapter.getModel(position) == null) {
                    return false;
                }
                return actionPanelViewScroller.isShow();
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int start, int end) {
                markerListenerShowMarkerActionPanel(position, start, end);
            }

            // Chooses among four outcomes. With nothing selected, the panels are hidden. If the
            // tapped verse is not selected, it is handled as a tap that adds it. If it is the only
            // selected verse, the whole selection is cancelled. Otherwise, only that verse is
            // removed through hideItem.
            @Override
            public void hideMarkerActionPanel(int position) {
                if (pageAdapter == null) {
                    return;
                }
                if (pageAdapter.getSelectedSet().isEmpty()) {
                    markerListenerHideMarkerActionPanel();
                    return;
                }
                if (!pageAdapter.isSelectByPosition(position)) {
                    onItemTextClick(position);
                    adapterNotifyDataSetChanged();
                    return;
                }
                if (pageAdapter.getSelectedSet().size() == 1 && pageAdapter.isSelectByPosition(position)) {
                    onActionCancel();
                    return;
                }
                hideItem(position);
            }

            @Override
            public void onTextSpanClick(int position, TextSpan span) {
                markerListenerTextSpanClick(position, span);
            }

            // In selectable mode the tap is delayed 700 ms and dropped if the action panel opened
            // meanwhile, so a text-range selection that shows the panel wins over a plain tap.
            // Resetting the range to -1,-1 makes the following actions apply to whole verses,
            // because the onAction handlers treat start and end both at or below zero as
            // whole-verse mode.
            @Override
            public void onItemTextClick(int position) {
                if (actionPanelViewScroller == null) {
                    return;
                }
                if (actionPanelViewScroller.isSelectableMode()) {
                    actionPanelViewScroller.postDelayed(() -> {
                        // The fragment may be detached during the delay, in which case the tap is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!actionPanelViewScroller.isShow()) {
                            actionPanelViewScroller.updateSelectionPositions(-1, -1);
                            onItemClick(position, false);
                        }
                    }, 700);
                } else {
                    actionPanelViewScroller.updateSelectionPositions(-1, -1);
                    onItemClick(position, false);
                }
            }

            // Link taps have no effect on this page.
            @Override
            public void onLinkClick(int position, Link link) {
            }
        };
    }

    /**
     * Clears the selected look directly on the visible view holders without notifying the adapter.
     * The scan extends one position past each visible end to reach holders laid out just off
     * screen. Positions without a TextPageViewHolder are skipped, and an exception on one holder
     * is logged without stopping the loop.
     */
    private void hideSelectedVisibleRange() {
        if (layoutManager == null) {
            return;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        RecyclerView.ViewHolder viewHolder;
        for (int i = firstVisible - 1; i <= lastVisible + 1; i++) {
            try {
                viewHolder = pageRecyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder == null || !(viewHolder instanceof TextPageViewHolder)) {
                    continue;
                }
                TextPageViewHolder holder = (TextPageViewHolder) viewHolder;
                if (holder.isSelected()) {
                    holder.updateSelectionState(false);
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }

        }
    }

    /**
     * Handles a text range chosen inside one verse. Other highlighted rows are cleared, the range
     * is handed to the panel and the bottom panel is hidden. If the verse is not yet selected, it
     * is selected through onItemClick. That call's updateBottomPanelHolderState shows the bottom
     * panel for a non-empty set, and showAdd runs in between, so the range and the hidden panel
     * are applied again afterwards.
     */
    private void markerListenerShowMarkerActionPanel(int position, int start, int end) {
        hideSelectedVisibleRange();
        if (actionPanelViewScroller == null) {
            return;
        }
        pageAdapter.clearSelectSet(false);
        actionPanelViewScroller.updateSelectionPositions(start, end);
        bottomPanelHolder.hidePanel();

        if (!pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
            onItemClick(position, false);
            actionPanelViewScroller.updateSelectionPositions(start, end);
            bottomPanelHolder.hidePanel();
            updateCursorsForShow();
        }
    }

    /**
     * Gated to a single device brand and model by matching the concatenated Build fields.
     */
    private void updateCursorsForShow() {
        // workaround only for Samsung SM-G920 devices
        if (!(Build.BRAND + Build.MODEL).contains("samsungSM-G920")) {
            return;
        }
        // After 300 ms, issues four one-pixel smooth scrolls in alternating directions; their
        // offsets are built from getScrollY, so they cancel out when it stays constant.
        pageRecyclerView.postDelayed(() -> {
            if (getActivity() == null || pageRecyclerView == null) {
                return;
            }
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() - 1);
            pageRecyclerView.smoothScrollBy(0, pageRecyclerView.getScrollY() + 1);
        }, 300);
    }

    /**
     * Does nothing when no verse is selected. Otherwise it claims back presses and hides both
     * panels, while leaving the adapter's selected set intact.
     */
    private void markerListenerHideMarkerActionPanel() {
        hideSelectedVisibleRange();
        if (pageAdapter == null || pageAdapter.getSelectedSet().isEmpty()) {
            return;
        }
        updateBackPressedListener();
        bottomPanelHolder.hidePanel();
        actionPanelViewScroller.hide();
    }

    /**
     * Tapping an existing span clears the whole-verse selection. Note spans open the note dialog
     * with this fragment as its callback, and any other type opens the panel's remove view for
     * that span.
     */
    private void markerListenerTextSpanClick(int position, TextSpan span) {
        if (pageAdapter == null) {
            return;
        }
        updateBackPressedListener();
        pageAdapter.getSelectedSet().clear();
        if (span.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), position, span, this);
        } else {
            pageAdapter.clearSelectSet();
            actionPanelViewScroller.showRemoveSpanView(position, span);
        }
    }

    /**
     * Returns before postInit when the view is already destroyed, so holders and services stay
     * null for that fragment.
     */
    private void initAdapter(List<Text> textList) {
        hideProgress();
        if (pageRecyclerView == null) {
            return;
        }
        pageAdapter.setTextList(textList);
        pageRecyclerView.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        postInit();
    }

    /**
     * Applies a pending scroll target from BackStackService only on the page recorded as last in
     * settings. The target is reset to -1 before scrolling so it is consumed once.
     */
    private void updatePagePosition() {
        if (settings.getLastPage() != positionPage || BackStackService.getInstance().getTextPagePosition() < 0) {
            return;
        }
        LastChaptersService.getInstance().clearFirstChapter();
        int position = BackStackService.getInstance().getTextPagePosition();
        BackStackService.getInstance().setTextPagePosition(-1);
        if (position >= 0) {
            scrollToPosition(position, BackStackService.getInstance().isAnimate(), false);
        }
    }

    /**
     * Scrolls only when animate is true, with a 20 px offset. The highlight runs 750 ms later so
     * it finds the item's view after layout. The action panel adjustment is independent of
     * animate.
     */
    public void scrollToPosition(final int position, final boolean animate, boolean isScrollActionPanel) {
        if (animate) {
            layoutManager.scrollToPositionWithOffset(position, 20);
            pageRecyclerView.postDelayed(() -> animateItem(position), 750);
        }
        if (isScrollActionPanel) {
            scrollActionPanel(position);
        }
    }

    /**
     * Scrolls so the item sits below the action panel. For position 2 or more, the offset is the
     * panel height plus 20. For positions 0 and 1, the next item is used with half the height plus
     * 20: with a 400 px panel, position 5 gets offset 420, and position 1 becomes position 2 with
     * offset 220. It skips when the first visible item is more than two past the target, for
     * example first visible 10 and target 7.
     */
    private void scrollActionPanel(int position) {
        if (actionPanelViewScroller == null) {
            return;
        }
        int panelMeasuredHeight = actionPanelViewScroller.getMeasuredHeight();
        if (position > 1) {
            panelMeasuredHeight += 20;
        } else {
            position += 1;
            panelMeasuredHeight = panelMeasuredHeight / 2 + 20;
        }
        final int lastItemTop = panelMeasuredHeight;
        if (layoutManager == null) {
            return;
        }
        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItemPosition - 2 > position) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(position, lastItemTop);
    }

    /**
     * Child index is the adapter position minus the first visible position; for example, position
     * 12 with first visible 10 is child 2. The returned view is null when the item is not laid
     * out, and then nothing is animated.
     */
    private void animateItem(int position) {
        if (layoutManager == null || pageRecyclerView == null) {
            return;
        }
        final int positionFirst = layoutManager.findFirstVisibleItemPosition();
        View view = pageRecyclerView.getChildAt(position - positionFirst);
        if (view == null) {
            return;
        }

        final ScreenSlidePageBackgroundAnimator animator = new ScreenSlidePageBackgroundAnimator(view);
        animator.start();

        // Cancels the highlight as soon as the first visible item changes, then removes itself so
        // the listener does not pile up.
        pageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (positionFirst != layoutManager.findFirstVisibleItemPosition()) {
                    animator.cancel();
                    recyclerView.removeOnScrollListener(this);
                }
            }
        });
    }

    /**
     * If inflating the panel layout throws, it returns before the listener is set, and no panel
     * actions reach this fragment. Otherwise the panel starts hidden.
     */
    private void initScroller() {
        if (actionPanelViewScroller == null) {
            return;
        }
        try {
            actionPanelViewScroller.setViewsToUse(R.layout.panel_page_action);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            return;
        }
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelViewScroller.setRecyclerView(pageRecyclerView);
        actionPanelViewScroller.hide();
    }

    private void onItemClick(int position) {
        onItemClick(position, true);
    }

    /**
     * Ignores missing rows and rows whose head is set and non-zero, so only rows with no head
     * value or head 0 can be selected.
     */
    private void onItemClick(int position, boolean useSetCheck) {
        Text text = pageAdapter.getModel(position);
        if (text == null || text.getHead() != null && text.getHead() != 0) {
            return;
        }
        ScreenUtil.hideKeyboard(getActivity());
        onItemTextClick(position, useSetCheck);
    }

    /**
     * Pauses sound, then flips the verse's selection. With useSetCheck true, an already selected
     * verse is left as it is and the list is always refreshed. With false, the flip always happens
     * and the refresh runs only if the verse ended up unselected. An empty set hides the panel;
     * otherwise the panel is anchored to this verse, or to the last selected one if this verse was
     * just deselected.
     */
    private void onItemTextClick(int position, boolean useSetCheck) {
        updateSoundListener();
        SoundHelper.getInstance().pause();
        updateSoundButtons();

        if (!useSetCheck || !pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
            pageAdapter.onItemClickEvent(pageAdapter.getModel(position).getRank());
        }
        boolean isSelect = pageAdapter.isSelect(pageAdapter.getModel(position).getRank());
        if (!useSetCheck && !isSelect || useSetCheck) {
            adapterNotifyDataSetChanged();
        }

        updateBackPressedListener();
        if (pageAdapter.isEmptySelectedSet()) {
            actionPanelViewScroller.hide();
        } else {
            if (!pageAdapter.isSelect(pageAdapter.getModel(position).getRank())) {
                position = pageAdapter.getLastSelectPosition();
            }
            Text lastSelectedModel = pageAdapter.getActionModel();
            actionPanelViewScroller.showAdd(position, lastSelectedModel, pageAdapter.getSelectedSet());
            actionPanelViewScroller.setSelectTextModel(pageAdapter.getModel(position));
            actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());
            // Keeps the sound button's rank on the verse the panel acts on, so playback starts
            // there.
            soundButtonHolder.setRank(lastSelectedModel.getRank());
        }

        updateBottomPanelHolderState();
    }

    /**
     * Any exception thrown while notifying is logged instead of propagated.
     */
    private void adapterNotifyDataSetChanged() {
        try {
            pageAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * Deselects one verse while others stay selected. The panel is then re-anchored to the last
     * selected position, and the sound rank follows the new action model.
     */
    private void hideItem(int position) {
        final int rank = pageAdapter.getModel(position).getRank();
        if (!pageAdapter.isSelect(rank)) {
            adapterNotifyDataSetChanged();
            return;
        }
        pageAdapter.onItemClickEvent(rank);

        adapterNotifyDataSetChanged();

        pageAdapter.getLastSelectPosition();
        Text lastSelectedModel = pageAdapter.getActionModel();

        actionPanelViewScroller.showAdd(pageAdapter.getLastSelectPosition(), lastSelectedModel, pageAdapter.getSelectedSet());
        actionPanelViewScroller.updateSelectColor(pageAdapter.getSelectColor());
        soundButtonHolder.setRank(lastSelectedModel.getRank());
    }

    /**
     * Takes the activity as navigation handler on first use. Registering this fragment makes
     * skipBackPressed decide whether back clears a selection.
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
     * Acts only when panel visibility disagrees with the selection: a non-empty set with a hidden
     * panel shows it, and an empty set with a shown panel hides it.
     */
    private void updateBottomPanelHolderState() {
        if (!pageAdapter.isEmptySelectedSet() && bottomPanelHolder.isShow()) {
            return;
        }
        if (pageAdapter.isEmptySelectedSet() && !bottomPanelHolder.isShow()) {
            return;
        }

        if (pageAdapter.isEmptySelectedSet()) {
            bottomPanelHolder.hidePanel();
        } else {
            showButtonPanel();
        }
    }

    /**
     * An empty list stands in for a missing adapter or an empty selection.
     */
    @Override
    public List<Text> getSelectedList() {
        if (pageAdapter == null || pageAdapter.getSelectedList().isEmpty()) {
            return Collections.emptyList();
        }
        return pageAdapter.getSelectedList();
    }

    /**
     * Writes the inverse of the panel's current read flag and feeds the saved result back into the
     * boolean overload.
     */
    @Override
    public void onCompleteReadClick() {
        Disposable disposable = statisticsDBService.setReadObservable(positionPage, chapter.getId(), !bottomPanelHolder.isRead())
                .compose(RxUtil.<Boolean>applyNetSchedulers())
                .subscribe(this::updateCompleteButtonState);
        addDisposable(disposable);
    }

    /**
     * Opens settings with a flag asking it to scroll to the sound section. It does nothing when
     * the activity is not a NavigationHandler.
     */
    @Override
    public void onOpenSettingsClick() {
        if (mNavigationHandler == null && getActivity() instanceof NavigationHandler) {
            mNavigationHandler = (NavigationHandler) getActivity();
        }
        if (mNavigationHandler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("scrollToSoundSettings", true);
        mNavigationHandler.openFragment(SettingsFragment.class, true, bundle);
    }

    /**
     * Consumes the back press when the action panel is showing or any verse is selected, clearing
     * both. Otherwise back proceeds normally.
     */
    @Override
    public boolean skipBackPressed() {
        if (pageAdapter == null) {
            return false;
        }
        if (actionPanelViewScroller.isShow() || !pageAdapter.isEmptySelectedSet()) {
            pageAdapter.clearSelectSet();
            actionPanelViewScroller.hide();
            bottomPanelHolder.hidePanel();
            return true;
        }
        return false;
    }

    /**
     * Has no page filter, so every live page clears its set, without refreshing rows, and hides
     * its panels. The bottom panel skips its animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HidePageSelectionsEvent event) {
        if (pageAdapter != null) {
            pageAdapter.getSelectedSet().clear();
        }
        if (actionPanelViewScroller != null && actionPanelViewScroller.isShow()) {
            actionPanelViewScroller.hide();
        }
        if (bottomPanelHolder != null && bottomPanelHolder.isShow()) {
            bottomPanelHolder.hidePanelWithoutAnimation();
        }
    }

    /**
     * Only the page that contains the edited verse saves it and refreshes its row. Texts with ids
     * below 1 and texts not found in this page's adapter are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateNoteTextEvent event) {
        if (getActivity() == null || pageAdapter == null || event.getText() == null || event.getText().getId() < 1) {
            return;
        }
        int position = pageAdapter.getPositionById(event.getText().getId());
        if (position < 0) {
            return;
        }

        textDBService.save(event.getText());
        pageAdapter.notifyItemChanged(position);
    }

    /**
     * Start and end both at or below zero mean whole-verse mode: every span type is cleared on the
     * selected verses and saved. In range mode, all spans of the last selected verse are deleted
     * from the database and from its in-memory list.
     */
    @Override
    public void onActionClearTypeAll(int start, int end) {
        if (pageAdapter == null) {
            return;
        }

        if (start <= 0 && end <= 0) {
            pageAdapter.setSelectionActionClearAll();
            textDBService.saveAll(pageAdapter.getSelectedList());
            pageAdapter.notifyDataSetChanged();
            onActionCancel();
            return;
        }

        final Text lastText = pageAdapter.getLastSelectModel();
        actionPanelViewScroller.hide();

        if (lastText != null) {
            textSpanDBService.removeAllByTextId(lastText.getId());
            lastText.getTextSpanList().clear();
        }
        hidePanelsBySpan();
    }

    /**
     * Clearing color ends the selection through hidePanelsBySpan. Other types keep the panel open
     * and refresh it with the current action model.
     */
    @Override
    public void onActionClearType(ActionType type) {
        pageAdapter.setSelectionActionClearType(type);
        textDBService.saveAll(pageAdapter.getSelectedList());

        if (type == ActionType.COLOR) {
            hidePanelsBySpan();
        } else {
            pageAdapter.notifyDataSetChanged();
            actionPanelViewScroller.updateModel(pageAdapter.getActionModel());
        }
    }

    /**
     * Start and end both at or below zero apply the type to every selected verse and save them.
     * Otherwise a span is added to the single verse at position.
     */
    @Override
    public void onActionAddType(int position, ActionType actionType, long spanId, int start, int end) {
        if (start <= 0 && end <= 0) {
            pageAdapter.setSelectionActionAddType(actionType, spanId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            postSelectType();
            onActionCancel();

            return;
        }
        addItemSpan(position, spanId, start, end, actionType, null, null);
    }

    /**
     * Replaces the verse's in-memory span list with the list addSpan returns, then closes the
     * panel and the selection.
     */
    private void addItemSpan(int position, long spanId, int start, int end, ActionType actionType, ColorUtil.ActionColor actionColor, String noteText) {
        Text text = pageAdapter.getModel(position);

        if (text == null) {
            if (position < 0) {
                return;
            }
            text = pageAdapter.getModel(position);
        }
        text.getTextSpanList().clear();
        text.getTextSpanList().addAll(textSpanDBService.addSpan(text, start, end, spanId, actionType, actionColor, noteText));
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
    }

    /**
     * Cancels at once, then repeats the cleanup 300 ms later on a Handler bound to the calling
     * thread's looper. The delayed pass is skipped if onDestroy has already released the adapter.
     */
    private void hidePanelsBySpan() {
        onActionCancel();
        new Handler().postDelayed(() -> {
            if (pageAdapter == null) {
                return;
            }
            pageAdapter.clearSelectSet();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
            onActionCancel();
        }, 300);
    }

    /**
     * Same whole-verse versus range rule as onActionAddType, with the color passed to the span.
     */
    @Override
    public void onActionAddColor(int position, ColorUtil.ActionColor color, long spanId, int start, int end) {
        if (start <= 0 && end <= 0) {
            pageAdapter.setSelectionActionAddColor(color, spanId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            postSelectType();
            onActionCancel();
            return;
        }
        addItemSpan(position, spanId, start, end, ActionType.COLOR, color, null);
    }

    /**
     * The whole-verse note path clears the selection and hides the panel before refreshing all
     * rows.
     */
    @Override
    public void onActionAddNote(int position, String noteText, long spanId, int start, int end) {
        if (pageAdapter == null) {
            return;
        }
        if (start <= 0 && end <= 0) {
            pageAdapter.setSelectionActionAddNote(noteText, spanId);
            textDBService.saveAll(pageAdapter.getSelectedList());
            clearSelected();
            actionPanelViewScroller.hide();
            pageAdapter.notifyDataSetChanged();
            onActionCancel();
            return;
        }
        addItemSpan(position, spanId, start, end, ActionType.NOTE, null, noteText);
    }

    /**
     * Spans with ids below 1 are ignored. The verse is the last selected one, or the row at
     * position when nothing is selected, and its span list is replaced with what saveNoteSpan
     * returns.
     */
    @Override
    public void onActionSaveSpanNote(int position, TextSpan span) {
        if (span == null || span.getId() < 1) {
            return;
        }

        Text text = pageAdapter.getLastSelectModel();

        if (text == null) {
            if (position < 0) {
                return;
            }
            text = pageAdapter.getModel(position);
        }
        text.getTextSpanList().clear();

        actionPanelViewScroller.hide();

        text.getTextSpanList().addAll(textSpanDBService.saveNoteSpan(span));

        hidePanelsBySpan();
    }

    /**
     * Scans the same extended visible range as hideSelectedVisibleRange, but hides each holder's
     * text selection whether or not the row is selected.
     */
    @Override
    public void onHideCursors() {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        RecyclerView.ViewHolder viewHolder;
        for (int i = firstVisible - 1; i <= lastVisible + 1; i++) {
            try {
                viewHolder = pageRecyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder == null || !(viewHolder instanceof TextPageViewHolder)) {
                    continue;
                }
                TextPageViewHolder holder = (TextPageViewHolder) viewHolder;
                holder.hideTextSelection();
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    /**
     * The background view is shown while the panel is in full mode and hidden again by
     * onHideFullMode.
     */
    @Override
    public void onShowFullMode() {
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideFullMode() {
        actionPanelBackground.setVisibility(View.GONE);
    }

    /**
     * If no action model remains, the selection is cleared and both panels hidden. Otherwise the
     * panel is refreshed with the remaining model. Rows are rebound in either case.
     */
    private void postSelectType() {
        Text lastSelectedModel = pageAdapter.getActionModel();
        if (lastSelectedModel == null) {
            pageAdapter.getSelectedSet().clear();
            updateBackPressedListener();
            bottomPanelHolder.hidePanel();
            actionPanelViewScroller.hide();
        } else {
            actionPanelViewScroller.updateModel(lastSelectedModel);
        }
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionCancel() {
        clearSelected();
        actionPanelViewScroller.hide();
    }

    /**
     * Resets the selected look on visible holders first, then empties the adapter's set and hides
     * the bottom panel.
     */
    private void clearSelected() {
        hideSelectedVisibleRange();
        pageAdapter.clearSelectSet();
        bottomPanelHolder.hidePanel();
    }

    @Override
    public void onRemoveSpan(TextSpan span) {
        onRemoveSpan(span, true);
    }

    /**
     * Finds the row by the span's text id and replaces its spans with what removeSpan returns.
     * With action true, the panels and selection close as well. With false, only that row is
     * rebound and the selection stays.
     */
    @Override
    public void onRemoveSpan(TextSpan span, boolean action) {

        int position = pageAdapter.getPositionById(span.getText_id());
        Text text = pageAdapter.getModel(position);
        text.getTextSpanList().clear();
        if (action) {
            actionPanelViewScroller.hide();
        }
        text.getTextSpanList().addAll(textSpanDBService.removeSpan(span));

        if (action) {
            hidePanelsBySpan();
        } else {
            pageAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Sound callbacks may arrive off the main thread, so work is posted to the UI thread. Showing
     * the spinner is then delayed 300 ms on the button, and any exception from it is logged.
     */
    @Override
    public void startInitService(int page) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder == null || soundButtonHolder.getSoundButton() == null) {
                return;
            }
            soundButtonHolder.getSoundButton().postDelayed(() -> {
                try {
                    soundButtonHolder.showProgress();
                } catch (Exception e) {
                    Log.e(e.getMessage(), e.getMessage(), e);
                }
            }, 300);
        });
    }

    /**
     * Mirror of startInitService that hides the spinner, with the holder checked again on the UI
     * thread because it may have been released meanwhile.
     */
    @Override
    public void completeInitService(int page) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (getActivity() == null || soundButtonHolder == null) {
                return;
            }
            if (soundButtonHolder == null || soundButtonHolder.getSoundButton() == null) {
                return;
            }
            soundButtonHolder.getSoundButton().postDelayed(() -> {
                try {
                    soundButtonHolder.hideProgress();
                } catch (Exception e) {
                    Log.e(e.getMessage(), e.getMessage(), e);
                }
            }, 300);
        });
    }

    /**
     * Marks the verse with this rank as the only selection, hides the action panel and shows the
     * playing state. An unknown rank leaves everything unchanged.
     */
    public void onNextVerse(int page, int rank) {
        getActivity().runOnUiThread(() -> {
            if (pageAdapter.getModelBySelectRank(rank) == null) {
                return;
            }
            pageAdapter.clearSelectSet();
            pageAdapter.onItemClickEvent(rank);

            final Text lastSelectedModel = pageAdapter.getActionModel();
            actionPanelViewScroller.hide();
            soundButtonHolder.setRank(lastSelectedModel.getRank());
            pageAdapter.notifyDataSetChanged();
            soundButtonHolder.preparePlayBackground();
        });
    }

    /**
     * Switches the button and repeat background to the paused look after 300 ms. The holder is
     * checked again inside the delayed task, since onDestroy may have released it.
     */
    @Override
    public void onPauseSound(int page) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (soundButtonHolder == null) {
                return;
            }
            if (soundButtonHolder != null && soundButtonHolder.getSoundButton() != null) {
                soundButtonHolder.getSoundButton().postDelayed(() -> {
                    try {
                        if (soundButtonHolder != null) {
                            soundButtonHolder.preparePauseBackground();
                            soundButtonHolder.prepareRepeatPauseBackground();
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage(), e.getMessage(), e);
                    }
                }, 300);
            }
        });
    }

    /**
     * Clears the selection and panels on the UI thread when playback stops on this page.
     */
    public void onStopPage(int page) {
        getActivity().runOnUiThread(() -> {
            clearSelected();
            actionPanelViewScroller.hide();
            pageAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Unregisters from SoundHelper first so no sound callback reaches a released page. Holders,
     * adapter, decorations and the panel view are then released, and fields are nulled so delayed
     * tasks that check them return early.
     */
    @Override
    public void onDestroy() {
        SoundHelper.getInstance().clearSoundVerseListener(positionPage);

        if (bottomPanelHolder != null) {
            bottomPanelHolder.clearAnimations();
            bottomPanelHolder.clearListeners();
            bottomPanelHolder.setPanelListener(null);
            bottomPanelHolder = null;
        }

        if (soundButtonHolder != null) {
            soundButtonHolder.setSoundInitListener(null);
            soundButtonHolder.setSoundPlayListener(null);
            soundButtonHolder.clearClickListeners();
            soundButtonHolder = null;
        }

        markerListener = null;

        if (pageAdapter != null) {
            pageAdapter.clear();
            pageAdapter.notifyDataSetChanged();
            pageAdapter = null;
        }
        if (pageRecyclerView != null) {
            // decorationList is still null when initActions returned early for an invalid page.
            if (decorationList == null) {
                decorationList = new ArrayList<>();
            }
            for (RecyclerView.ItemDecoration decoration : decorationList) {
                pageRecyclerView.removeItemDecoration(decoration);
            }
            decorationList.clear();
            pageRecyclerView.setAdapter(null);
            pageRecyclerView.destroyDrawingCache();
            pageRecyclerView.removeAllViewsInLayout();
        }

        if (actionPanelViewScroller != null) {
            actionPanelViewScroller.clearListeners();
            actionPanelViewScroller.setActionPanelListener(null);
            actionPanelViewScroller.setRecyclerView(null);
            pageContainer.removeView(actionPanelViewScroller);
        }

        pageRecyclerView = null;
        actionPanelViewScroller = null;
        textDBService = null;
        statisticsDBService = null;
        layoutManager = null;
        chapter = null;
        super.onDestroy();
    }

    /**
     * Has no page filter, so starting playback hides the action panel on every live page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaySoundEvent event) {
        hideActionPanelByPlay();
    }

    private void hideActionPanelByPlay() {
        if (actionPanelViewScroller == null) {
            return;
        }
        actionPanelViewScroller.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        if (getActivity() == null || event.getPage() != positionPage) {
            return;
        }
        onStopPage(event.getPage());
    }

    /**
     * Only the page the event names reacts. Work runs on the UI thread, and any failure is logged
     * instead of propagated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        if (getActivity() == null || event.getPage() != positionPage) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (getActivity() == null) {
                return;
            }
            try {
                onSoundNextVerseEvent(event);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        });
    }

    /**
     * The event's next position is used as a rank for selection and, minus one, as the list
     * position. The list scrolls with a 40 px offset only when that position is outside first
     * visible through first visible plus three. With first visible 10, next position 16 gives 15,
     * which scrolls; next position 12 gives 11, which does not.
     */
    private void onSoundNextVerseEvent(SoundNextVerseEvent event) {
        updateBackPressedListener();
        scrollByEvent(event);

        final int nextPosition = event.getNextPosition();
        pageAdapter.clearSelectSet();
        pageAdapter.onItemClickEvent(nextPosition);

        final Text lastSelectedModel = pageAdapter.getActionModel();
        actionPanelViewScroller.hide();
        soundButtonHolder.setRank(lastSelectedModel.getRank());
        pageAdapter.notifyDataSetChanged();

        showButtonPanel();
        soundButtonHolder.preparePlayBackground();
        // onNextVerse repeats the single selection for the same rank on the UI thread.
        onNextVerse(event.getPage(), nextPosition);

        int fVisible = layoutManager.findFirstVisibleItemPosition();

        final int realPos = nextPosition - 1;

        if (realPos > fVisible + 3 || realPos < fVisible) {
            layoutManager.scrollToPositionWithOffset(realPos, 40);
        }
    }

    /**
     * Shows the sound buttons before revealing the bottom panel that holds them.
     */
    private void showButtonPanel() {
        updateSoundButtons();
        bottomPanelHolder.showPanel();
    }

    private void updateSoundButtons() {
        soundButtonHolder.showButton();
        // show the button again after a delay
        bottomPanel.postDelayed(() -> {
            // Skipped when the fragment is detached or the holder was released by onDestroy.
            if (isDetached() || bottomPanel == null || soundButtonHolder == null) {
                return;
            }
            soundButtonHolder.showButton();
        }, 3500);
    }

    /**
     * When the event moves to another page, that page's list is reset to its top after 600 ms.
     */
    private void scrollByEvent(SoundNextVerseEvent event) {
        if (event.isNextPage()) {
            pageRecyclerView.postDelayed(() -> {
                if (getActivity() == null || pageRecyclerView == null) {
                    return;
                }
                pageRecyclerView.scrollToPosition(0);
                pageRecyclerView.setScrollY(0);
            }, 600);
        }
    }

    /**
     * Selects only the verse now playing and hides the action panel, so the highlight follows
     * playback.
     */
    @Override
    public void onSoundPlay(int rank) {
        if (getActivity() == null || pageAdapter == null) {
            return;
        }
        pageAdapter.clearSelectSet();
        pageAdapter.onItemClickEvent(rank);

        final Text lastSelectedModel = pageAdapter.getActionModel();
        actionPanelViewScroller.hide();
        soundButtonHolder.setRank(lastSelectedModel.getRank());
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Book spans do not apply to this page, so both BookSpan overloads do nothing.
     */
    @Override
    public void onActionSaveSpanNote(int position, BookSpan span) {

    }

    @Override
    public void onRemoveSpan(BookSpan span) {

    }

    /**
     * Repeat playback uses the adapter's selected verse set.
     */
    @Override
    public Set<Integer> getSelectedSoundRepeatSet() {
        return pageAdapter.getSelectedSet();
    }


    /**
     * Only the page the event names reacts, and only when it has a selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        if (positionPage == event.getCurrentPage()) {
            if (pageAdapter == null || pageAdapter.isEmptySelectedSet()) {
                return;
            }
            hideSelected();
        }
    }

    /**
     * Selection is kept while sound plays, because during playback it marks the playing verse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnOpenFragmentEvent event) {
        if (SoundHelper.getInstance().isPlay()) {
            return;
        }
        hideSelected();
    }

    /**
     * Requires both the panel and bottom holder; before postInit or after onDestroy this does
     * nothing.
     */
    private void hideSelected() {
        if (actionPanelViewScroller == null || bottomPanelHolder == null) {
            return;
        }
        actionPanelViewScroller.hide();
        hidePanelsBySpan();
        bottomPanelHolder.hidePanel();
    }

    /**
     * Rebinds every row so the changed settings show.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        updatePagePosition();
    }

    /**
     * After a sync, the page's texts are reloaded from the database and the read state is
     * refreshed. The result goes to updateAdapter, which also applies any pending scroll target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncCompleteEvent event) {
        showProgress();
        updateCompleteButtonState();
        updateCompleteReadButton();
        Disposable disposable = textDBService.getPageModelsObservable(chapter.getId(), chapter.getNum())
                .compose(RxUtil.<List<Text>>applyNetSchedulers())
                .subscribe(this::updateAdapter);
        addDisposable(disposable);
    }

    /**
     * Keeps the existing adapter and swaps its list, returning early when the view or adapter was
     * released.
     */
    private void updateAdapter(List<Text> list) {
        hideProgress();
        if (pageRecyclerView == null || pageAdapter == null) {
            return;
        }
        pageAdapter.setTextList(list);
        pageAdapter.notifyDataSetChanged();
        updatePagePosition();
    }

    /**
     * Refreshes rows only when the panel is not in selectable mode and the bottom panel is
     * showing. Exceptions from notifying are ignored.
     */
    @Override
    public void updateSoundPlay(boolean isPlay) {
        if (getActivity() == null || pageAdapter == null) {
            return;
        }
        if (actionPanelViewScroller.isSelectableMode() || bottomPanelHolder == null || !bottomPanelHolder.isShow()) {
            return;
        }
        try {
            pageAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    /**
     * Every page with an open action panel hides its selection 300 ms after a page change. Only
     * the page now shown, and only if it is not scrolled to its first item, then disables nested
     * scrolling and enables it again 300 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {
        if (actionPanelViewScroller != null && actionPanelViewScroller.isShow()) {
            pageRecyclerView.postDelayed(() -> {
                if (pageRecyclerView == null) {
                    return;
                }
                hideSelected();
            }, 300);
        }
        if (layoutManager == null || positionPage != event.getPosition()) {
            return;
        }
        // briefly disable nested scrolling while the page is not at its top
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position == 0) {
            return;
        }
        pageRecyclerView.setNestedScrollingEnabled(false);
        pageRecyclerView.postDelayed(() -> {
            if (pageRecyclerView == null) {
                return;
            }
            pageRecyclerView.setNestedScrollingEnabled(true);
        }, 300);
    }
}
