/*
 * Shows the third level of the contents browser: the comments of one sub-chapter, loaded from
 * CommentsDBService, in a two-column grid under the sub-chapter's title. Each show builds a fresh
 * adapter and fills it when the query returns, unless a later show has already replaced that
 * adapter. Tapping a comment looks up its reading position, saves that position as the last page
 * in Settings, and reports the choice through onTextSelect, which closes the browser.
 */
package org.soldalio.newbible.view.content.book;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import matthew.henry.complete.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.book.ContentTextChapterBookAdapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

class ContentTextChapterViewHolder {

    @BindView(R.id.titleTextView) TextView titleTextView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * The Settings singleton is captured once, when the holder is created.
     */
    private Settings settings = Settings.getInstance();
    private ContentNavigationHandler navigationHandler;
    private ContentTextChapterBookAdapter adapter;
    private View rootView;

    public ContentTextChapterViewHolder(View rootView, ContentNavigationHandler navigationHandler) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;
        this.navigationHandler = navigationHandler;
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, ScreenUtil.getDimenPixelSize(R.dimen.indent_xsmall), getSpanCount());
    }

    private Context getContext() {
        return rootView.getContext();
    }

    public void show(long id, String title) {
        rootView.setBackgroundColor(ColorUtil.getBackgroundColor());
        rootView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new ContentTextChapterBookAdapter(this::onItemClick);
        recyclerView.setAdapter(adapter);

        // id is the sub-chapter id passed down from openTextChapterView. A list that arrives after
        // a later show has replaced the adapter is dropped.
        final ContentTextChapterBookAdapter requestAdapter = adapter;
        DaoServiceFactory.getInstance().getService(CommentsDBService.class).getCommentListObservable(id)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(comments -> {
                    if (requestAdapter == adapter) {
                        initAdapter(comments);
                    }
                });

        // The title is shown at once, before the comments arrive.
        setTitle(title);
    }

    private void initAdapter(List<Comments> comments) {
        adapter.setModels(comments);
        adapter.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        titleTextView.setText(title);
    }

    protected void onItemClick(int position) {
        Comments model = adapter.getModel(position);

        // The comment id is mapped to a reading position. That position is written with
        // setLastPage and save before onTextSelect hides the browser.
        int readCommentPosition = DaoServiceFactory.getInstance()
                .getService(CommentsDBService.class)
                .readCommentPosition(model.getId());
        settings.setLastPage(readCommentPosition);
        settings.save();
        settings.setKillProcess(false);
        navigationHandler.onTextSelect(model.getId());
    }

    /**
     * Two columns, shared by the grid and the top-space decoration.
     */
    protected int getSpanCount() {
        return 2;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

}
