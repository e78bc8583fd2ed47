/*
 * Shows one chapter's items as a grid and loads them from the text database through a cursor;
 * tapping an item records the chosen page in Settings and BackStackService, then hands control
 * back through the navigation handler. show must run before any click, because it creates the
 * adapter and stores the chapter id and number that onItemClick reads. Each show replaces the
 * adapter, and a cursor that arrives for an earlier adapter is closed instead of used. hide and
 * isShow only set and read the root view's visibility.
 */
package org.soldalio.newbible.view.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.ContentTextChapterAdapter;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentTextChapterViewHolder {

    private Settings settings = Settings.getInstance();
    private View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    private ContentNavigationHandler navigationHandler;
    private ContentTextChapterAdapter textChapterAdapter;
    /**
     * Set by show and read by onItemClick to look up the chapter's page position in ChapterCache.
     */
    private long chapterId;
    private int chapterNum;

    public ContentTextChapterViewHolder(View view, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, view);
        rootView = view;
        this.navigationHandler = navigationHandler;

        // The decoration and the GridLayoutManager made in show both take getSpanCount, so
        // overriding that method changes both together.
        int margin = ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, margin, getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long chapterId, int chapterNum, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;

        rootView.setVisibility(View.VISIBLE);
        navigationHandler.setToolbarTitle(R.string.contents_title_verse);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A fresh adapter each time means no cursor from a previous chapter is ever shown here.
        textChapterAdapter = new ContentTextChapterAdapter(this::onItemClick);
        recyclerView.setAdapter(textChapterAdapter);

        // The cursor is loaded on the schedulers from RxUtil, and initAdapter gets it when it is
        // delivered, unless a later show has replaced the adapter in the meantime.
        final ContentTextChapterAdapter requestAdapter = textChapterAdapter;
        DaoServiceFactory
                .getInstance()
                .getService(TextDBService.class)
                .getContentTextCursorObservable(chapterId, chapterNum)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(cursor -> {
                    if (requestAdapter == textChapterAdapter) {
                        initAdapter(cursor);
                    } else {
                        // No adapter owns this stale cursor, so it has to be closed here or it
                        // would stay open.
                        cursor.close();
                    }
                });

        setTitle(title);
    }

    private void initAdapter(Cursor cursor) {
        // notifyDataSetChanged redraws the whole grid, since the adapter had no rows before this
        // cursor.
        textChapterAdapter.setCursor(cursor);
        textChapterAdapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        // closeCursor runs at the end of a handled click, so a second tap after that returns at
        // once and cannot navigate twice.
        if (textChapterAdapter.isCloseCursor()) {
            return ;
        }

        // The chapter's position is saved as the last page before switching to the chosen item.
        int lastPagePosition = ChapterCache.getInstance().getPosition(chapterId, chapterNum);
        settings.setLastPage(lastPagePosition);
        settings.save();

        // ranks are 1-based, page positions 0-based
        int rank = textChapterAdapter.getRank(position);
        // For example, a tapped item of rank 3 opens page position 2.
        BackStackService.getInstance().setTextPagePosition(rank - 1);
        BackStackService.getInstance().setAnimate(true);

        settings.setKillProcess(false);
        // The cursor is closed before navigating away, which also arms the guard at the top of
        // this method.
        textChapterAdapter.closeCursor();
        navigationHandler.onTextSelect();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    protected int getSpanCount() {
        // Six columns both for the grid layout and for the top-space decoration.
        return 6;
    }

}
